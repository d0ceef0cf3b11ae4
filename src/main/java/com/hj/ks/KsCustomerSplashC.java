/*
 * Adapts a KsAdSDK splash screen ad to the WindMill custom splash adapter, taking its app id from
 * KsCustomerProxyC.Storage. loadAd rejects a null context and passes the placement id to load,
 * which goes through ReLoadUtil so the SDK is running under that app id before it requests an ad,
 * retrying once on code 10020. A loaded ad is stored and marked ready, with its eCPM reported as
 * the bid when bidding type is 1. showAd places the ad's view in the container and registers this
 * object as its listener. The SDK's show events are then forwarded as callSplashAd* calls.
 */
package com.hj.ks;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmetra.libs.log.TraceLog;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomSplashAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.Map;

public class KsCustomerSplashC extends WMCustomSplashAdapter implements KsSplashScreenAd.SplashScreenAdInteractionListener {
    private KsSplashScreenAd splashAd;

    private String TAG = getClass().getSimpleName();
    /**
     * True only between a successful load and the next loadAd, showAd or destroyAd; isReady() adds
     * the SDK's own enabled check.
     */
    private boolean isReady = false;

    @Override
    public void destroyAd() {
        // Once the ad is dropped, isReady() is false and showAd reports a show error until a later
        // load succeeds.
        if (splashAd != null) {
            splashAd = null;
            isReady = false;
        }
    }

    @Override
    public boolean isReady() {
        return isReady && splashAd != null && splashAd.isAdEnable();
    }

    @Override
    public void loadAd(Context activity, ViewGroup container, Map<String, Object> map, Map<String, Object> serverData) {
        try {
            isReady = false;
            new StringBuilder().append("KsCustomerSplashC appid: ").append(KsCustomerProxyC.Storage.getInstance().getAppId());

            // With no context the load fails immediately and no SDK request is made.
            if (activity == null) {
                callLoadFail(new WMAdapterError((WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode()),
                        "activity is null"));
                return;
            }
            // placementId is read as a String; a value of another type throws and ends in
            // callLoadFail through the catch below.
            String placementId = (String) serverData.get("placementId");
            new StringBuilder().append("KsCustomerSplashC loadAd ").append(placementId);

            // Passing 1 permits a single retry, and only for SDK error code 10020.
            load(activity,placementId,1);
        } catch (Exception e) {
            callLoadFail(new WMAdapterError((WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode()),
                    e.getMessage()));
        }
    }

    private void load(Context activity, String placementId, int reLoad) {
        // The lambda runs at once when the SDK already uses this app id; otherwise ReLoadUtil
        // first re-initialises and starts the SDK and fails the load if that start fails.
        ReLoadUtil.reLoadChannelKs(activity, KsCustomerProxyC.Storage.getInstance().getAppId(), this, () -> {
            long splashAdId = Long.parseLong(placementId);
            KsScene scene = new KsScene.Builder(splashAdId).build();
            TraceLog.begin("KsCustomerSplashC appid2: ").append(KsAdSDK.getAppId());
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int code, String msg) {
                    new StringBuilder().append("onSplashLoadFail:").append(msg).append("appId:").append(KsAdSDK.getAppId()).append(" code:").append(code);
                    // Example: the first call has reLoad 1, so a 10020 leads to load(..., 0); if
                    // that also returns 10020, callLoadFail gets WMAdapterError(10020, msg).
                    if (code == 10020 && reLoad > 0) {
                        load(activity, placementId, 0);
                    } else {
                        callLoadFail(new WMAdapterError(code, msg));
                    }
                }

                @Override
                public void onRequestResult(int adNumber) {
                    new StringBuilder().append("onRequestResult，广告填充数量：").append(adNumber);
                }

                @Override
                public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
                    TraceLog.begin("onSplashRenderSuccess: ").append(KsAdSDK.getAppId());
                    splashAd = splashScreenAd;
                    isReady = true;

                    // With bidding type 1 the eCPM is sent as the bid ahead of callLoadSuccess, so
                    // an eCPM of 120 becomes BidPrice("120").
                    if (splashAd != null && getBiddingType() == 1) {
                        callLoadBiddingSuccess(new BidPrice(String.valueOf(splashAd.getECPM())));
                    }
                    callLoadSuccess();
                }
            });
        });
    }


    @Override
    public void showAd(Activity activity, ViewGroup container, Map<String, Object> map) {
        try {
            // Checks readiness the same way isReady() does, so a stale or destroyed ad leads to a
            // show error.
            if (isReady && splashAd != null && splashAd.isAdEnable()) {
                //View 只能展示一次 不能复用。
                View view = splashAd.getView(activity, KsCustomerSplashC.this);
                // The container is emptied so that the full-size splash view ends up as its only
                // child.
                container.removeAllViews();
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                container.addView(view);
            } else {
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mSplashAD is null"));
            }
            // Reset after every show attempt, so showing again needs a fresh load.
            isReady = false;

        } catch (Exception e) {
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }


    @Override
    public void onDownloadTipsDialogShow() {

    }


    @Override
    public void onDownloadTipsDialogDismiss() {

    }

    @Override
    public void onDownloadTipsDialogCancel() {

    }

    @Override
    public void onAdShowError(int i, String s) {
        new StringBuilder().append("onAdShowError: ").append(s);
        // Show failures from the SDK use the same callback as the readiness check in showAd, with
        // the SDK's code and message.
        callSplashAdShowError(new WMAdapterError(i, s));
    }

    @Override
    public void onAdShowStart() {
        KsCustomerSplashC.this.callSplashAdShow();
    }

    @Override
    public void onAdShowEnd() {
        KsCustomerSplashC.this.callSplashAdClosed();
    }

    @Override
    public void onAdClicked() {
        KsCustomerSplashC.this.callSplashAdClick();
    }

    @Override
    public void onSkippedAd() {
        // A skip is reported as a close, just like onAdShowEnd, so either way of leaving the
        // splash ends with callSplashAdClosed.
        KsCustomerSplashC.this.callSplashAdClosed();

    }

}
