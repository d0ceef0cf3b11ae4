package com.quatatix.octopus;

import android.app.Activity;
import android.content.Context;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Octopus interstitial adapter: loads a full-screen video for interstitial ad types 1 and 2, a
 * plain interstitial otherwise, and shows it.
 */
public class OctopusInterstitialAdapter extends WMCustomInterstitialAdapter {

    private OctopusInterstitialAdapterBase ad;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            int interstitialAdType = getInterstitialAdType();
            SigmobLog.i(getClass().getSimpleName() + " loadAd:" + serverExtras.get("placementId") + ":" + interstitialAdType);
            // Types 1 and 2 load a full-screen video; any other value, including 0, loads a plain
            // interstitial.
            if (interstitialAdType == 1 || interstitialAdType == 2) {
                ad = new OctopusFullScreenVideoAdAdapter();
            } else {
                ad = new OctopusInterstitialAdAdapter();
            }
            // This adapter is passed along so the chosen ad can report its results through it.
            ad.loadAd(context, this, serverExtras);
        } catch (Throwable e) {
            // Any Throwable, such as the NullPointerException from a null serverExtras in the log
            // line, ends as a load failure.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> localExtras, Map<String, Object> serverExtras) {
        try {
            if (ad != null && ad.isReady()) {
                ad.show(activity);
            } else {
                // A show before a finished load, or after destroyAd, is reported as a play error.
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "ad is not ready"));
            }
        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public boolean isReady() {
        return ad != null && ad.isReady();
    }

    @Override
    public void destroyAd() {
        if (ad != null) {
            ad.destroy();
            // Cleared after destroy, so isReady is false and getChannelObject returns null from
            // then on.
            ad = null;
        }
    }

    @Override
    public Object getChannelObject() {
        return ad != null ? ad.getAd() : null;
    }
}
