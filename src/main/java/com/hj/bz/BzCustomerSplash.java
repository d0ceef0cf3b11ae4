/*
 * Loads a BeiZi splash ad sized to the full screen and shows it in a host container. getScreenSize
 * gets the pixel size, and load converts it to dp before asking the SDK to load at that size. The
 * SDK callbacks are forwarded to the base class's splash call* methods. isReady is set by
 * onAdLoaded and cleared on load start and on destroy. When the bidding type is 1, the SDK's eCPM
 * is reported as the bid price before load success.
 */
package com.hj.bz;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomSplashAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.Map;

public class BzCustomerSplash extends WMCustomSplashAdapter implements AdListener {
    private String TAG = getClass().getSimpleName();

    private SplashAd splashAd;

    private boolean isReady = false;

    /**
     * For an Activity, the pixel size comes from the window's default display; any other Context
     * falls back to the resource display metrics. Index 0 holds the width and index 1 the height.
     */
    private int[] getScreenSize(Context activity) {
        int[] size = new int[2];

        if (activity instanceof Activity) {
            Activity activity1 = (Activity) activity;
            DisplayMetrics dm = new DisplayMetrics();
            activity1.getWindowManager().getDefaultDisplay().getMetrics(dm);
            size[0] = dm.widthPixels;
            size[1] = dm.heightPixels;
        } else {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            size[0] = dm.widthPixels;
            size[1] = dm.heightPixels;
        }

        return size;
    }

    private void load(final Context activity, String appId) {
        int[] size = getScreenSize(activity);
        // Pixels become dp by dividing by the density and truncating. For example, 1080 px at
        // density 3.0 gives 360 dp, and 2340 px gives 780 dp.
        int dp_width = (int) (size[0] / activity.getResources().getDisplayMetrics().density);
        int dp_height = (int) (size[1] / activity.getResources().getDisplayMetrics().density);

        // The adapter is passed as the SDK listener, and the dp size computed above is given to
        // loadAd.
        splashAd = new SplashAd(activity, null, appId, this, 5000);
        splashAd.loadAd(dp_width, dp_height);
    }

    @Override
    public void destroyAd() {
        // Releases the reference and resets readiness. After this, showAd does nothing because
        // splashAd is null.
        if (splashAd != null) {
            splashAd = null;
            isReady = false;
        }
    }

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public void loadAd(Context activity, ViewGroup viewGroup, Map<String, Object> requestArguments, Map<String, Object> serverParams) {
        try {
            isReady = false;
            new StringBuilder().append("KsCustomerSplash appid: ")
                    .append(BzCustomerProxy.Storage.getInstance().getAppId());
            // A null context is rejected with its own message before load, which needs the context
            // for the display metrics.
            if (activity == null) {
                this.callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null"));
                return;
            }
            String pid = (String) serverParams.get("placementId");
            new StringBuilder().append("KsCustomerSplash loadAd ").append(pid);
            load(activity, pid);
        } catch (Exception e) {
            this.callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }


    @Override
    public void onAdClicked() {
        this.callSplashAdClick();
    }

    @Override
    public void onAdClosed() {
        this.callSplashAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        new StringBuilder().append("onAdFailedToLoad=").append(i);
        // The SDK code is passed through as the error code, with an empty message.
        this.callLoadFail(new WMAdapterError(i, ""));
    }

    @Override
    public void onAdLoaded() {
        isReady = true;
        if (splashAd != null) {
            // A bid price is reported only for bidding type 1, using the String.valueOf form of
            // the SDK's eCPM.
            if (this.getBiddingType() == 1) {
                String ecpm = String.valueOf(splashAd.getECPM());
                this.callLoadBiddingSuccess(new BidPrice(ecpm));
            }
        }
        // Load success follows any bid report and is sent in both bidding cases.
        this.callLoadSuccess();
    }

    @Override
    public void onAdShown() {
        this.callSplashAdShow();
    }

    @Override
    public void onAdTick(long l) {
        // The tick value only goes into a local builder; nothing is forwarded to the host.
        new StringBuilder().append("onAdTick=").append(l);
    }

    @Override
    public void showAd(Activity activity, ViewGroup container, Map<String, Object> extra) {
        if (splashAd != null) {
            // With no container, the SDK is told through reportNotShow instead. When there is no
            // ad object at all, nothing is reported.
            if (null != container) {
                splashAd.show(container);
            } else {
                splashAd.reportNotShow();
            }
        }
    }
}
