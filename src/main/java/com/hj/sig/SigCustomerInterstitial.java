/*
 * Adapts an SDK new-interstitial ad to the mediation's custom interstitial adapter. loadAd reads
 * the placement id from serverExtras and hands ReLoadUtil.reLoadChannelSig a task that builds,
 * listens to and loads a WindNewInterstitialAd. The SDK then reports through the listener methods
 * on this same object, and each forwards to the matching call* method of the base adapter. The app
 * id comes from SigCustomerProxy.Storage, so the proxy's initializeADN has to store it before a
 * load. showAd plays the held ad only when the SDK says it is ready.
 */
package com.hj.sig;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.velmetra.libs.log.TraceLog;
import com.quatatix.vivasg.WindAdError;
import com.quatatix.vivasg.newInterstitial.WindNewInterstitialAd;
import com.quatatix.vivasg.newInterstitial.WindNewInterstitialAdListener;
import com.quatatix.vivasg.newInterstitial.WindNewInterstitialAdRequest;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class SigCustomerInterstitial extends WMCustomInterstitialAdapter implements WindNewInterstitialAdListener {
    private String TAG = getClass().getSimpleName();
    private boolean isReady = false;
    /**
     * Replaced on each load and set to null by destroyAd; isReady and showAd test it for null
     * before using it.
     */
    private WindNewInterstitialAd windNewInterstitialAd;
    @Override
    public void onInterstitialAdLoadError(WindAdError windAdError, String s) {
        TraceLog.message("onInterstitialAdLoadError:").append(windAdError.getErrorCode()).append(":").append(windAdError.getMessage());
        // SDK load errors keep their own code and message when passed on as a load failure.
        callLoadFail(new WMAdapterError(windAdError.getErrorCode(), windAdError.getMessage()));
    }

    @Override
    public void onInterstitialAdShowError(WindAdError windAdError, String s) {
        TraceLog.message("onInterstitialAdShowError:").append(windAdError.getErrorCode()).append(":").append(windAdError.getMessage());
        // Show errors keep the SDK's own code and message, unlike showAd's own failures, which use
        // the adapter play code.
        callVideoAdPlayError(new WMAdapterError(windAdError.getErrorCode(), windAdError.getMessage()));
    }

    private void load(Context context, String mPlacementId) {
        // The ad is built inside the task, so it exists only once the reload helper runs the task;
        // the app id passed is whatever the proxy last stored, or null if initializeADN never ran.
        ReLoadUtil.reLoadChannelSig(context, SigCustomerProxy.Storage.getInstance().getAppId(), this, () -> {
            WindNewInterstitialAdRequest interstitialAdRequest = new WindNewInterstitialAdRequest(mPlacementId,
                    "", new HashMap<>());
            windNewInterstitialAd = new WindNewInterstitialAd(interstitialAdRequest);
            // Registering this adapter as listener before loadAd is what routes the load result to
            // the callbacks below.
            windNewInterstitialAd.setWindNewInterstitialAdListener(SigCustomerInterstitial.this);
            windNewInterstitialAd.loadAd();
        });
    }

    @Override
    public void destroyAd() {
        if (windNewInterstitialAd != null) {
            windNewInterstitialAd = null;
            isReady = false;
        }
    }

    @Override
    public boolean isReady() {
        // Readiness is the SDK's own answer; it is false before any load and after destroyAd.
        return windNewInterstitialAd != null && windNewInterstitialAd.isReady();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            isReady = false;
            Log.i(TAG, "KsCustomerInterstitial appid: " + SigCustomerProxy.Storage.getInstance().getAppId());
            // A missing key yields null, and a non-String value makes the cast throw
            // ClassCastException, which the catch below reports as a load failure; a null
            // serverExtras ends there too.
            String mPlacementId = (String) serverExtras.get("placementId");
            Log.i(TAG, "KsCustomerInterstitial loadAd " + mPlacementId);
            load(context, mPlacementId);
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void onInterstitialAdClicked(String s) {
        this.callVideoAdClick();
    }

    @Override
    public void onInterstitialAdClosed(String s) {
        this.callVideoAdClosed();

    }

    @Override
    public void onInterstitialAdLoadSuccess(String s) {
        isReady = true;
        if(windNewInterstitialAd != null) {
            // Only bidding type 1 reports a price; for other types the load is reported through
            // callLoadSuccess alone.
            if (this.getBiddingType() == 1){
                String  ecpm = windNewInterstitialAd.getEcpm();
                // A null or empty eCPM is sent as "0", so a load with no price still yields a
                // BidPrice.
                if(ecpm == null || "".equals(ecpm)) {
                    ecpm = "0";
                }
                // The bid price is reported before callLoadSuccess below.
                this.callLoadBiddingSuccess(new BidPrice(ecpm));
            }
        }

        this.callLoadSuccess();
    }

    @Override
    public void onInterstitialAdPreLoadFail(String s) {
        // A preload failure is reported as a load failure with code 0 and a fixed message.
        this.callLoadFail(new WMAdapterError(0, "新插屏广告数据返回失败"));
    }

    @Override
    public void onInterstitialAdPreLoadSuccess(String s) {

    }

    @Override
    public void onInterstitialAdShow(String s) {
        this.callVideoAdShow();
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> info, Map<String, Object> localExtras) {
        try {
            if (windNewInterstitialAd != null && windNewInterstitialAd.isReady()) {
                windNewInterstitialAd.show(info);
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告未就绪"));
            }
            // Cleared after every show attempt, whether the ad played or failed as not ready.
            isReady = false;
        } catch (Throwable tr) {
            // Any Throwable from show, Errors included, is reported as a play error instead of
            // propagating.
            this.callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), tr.getMessage()));
        }
    }
}
