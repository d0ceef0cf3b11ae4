/*
 * Connects the Ks ad SDK's interstitial ad to the mediation interstitial adapter contract. loadAd
 * clears readiness, reads the placement id from localExtras and calls load, which hands the actual
 * request as a callback to ReLoadUtil.reLoadChannelKs together with the app id held in
 * KsCustomerProxy.Storage. When the SDK returns ads, the first one is kept, readiness is set, a
 * bid price is reported for bidding type 1, and load success follows. showAd plays that ad only
 * while ready and then clears readiness. Because the class registers itself as the ad's listener,
 * SDK show, click, skip, close and playback events reach the base class's callVideoAd methods.
 */
package com.hj.ks;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KsCustomerInterstitial extends WMCustomInterstitialAdapter implements KsInterstitialAd.AdInteractionListener {
    private String TAG = this.getClass().getSimpleName();
    /**
     * Set true only in onInterstitialAdLoad; loadAd, showAd and destroyAd set it back to false.
     */
    private boolean isReady = false;
    /**
     * The first ad from the latest successful load; a new load replaces it and destroyAd sets it
     * to null.
     */
    private KsInterstitialAd interstitialAD;

    private void load(Context context, String placementId) {
        // The app id is read from KsCustomerProxy.Storage, so it is null until
        // KsCustomerProxy.initializeADN has stored one.
        ReLoadUtil.reLoadChannelKs(context, KsCustomerProxy.Storage.getInstance().getAppId(), this, () -> {
            // The placement id must be a decimal number, e.g. "12345" becomes 12345L; a null or
            // non-numeric id makes Long.parseLong throw inside this callback instead of reaching
            // onError.
            KsScene scene = new KsScene.Builder(Long.parseLong(placementId)).build();
            KsLoadManager loadManager = KsAdSDK.getLoadManager();
            loadManager.loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
                @Override
                public void onError(int code, String msg) {
                    android.util.Log.d(TAG, "KsCustomerInterstitial:" + msg +  "appId:" + KsAdSDK.getAppId() + " code:" + code);
                    // The SDK's own code and message are passed on unchanged as the load failure.
                    callLoadFail(new WMAdapterError(code, msg));
                }

                @Override
                public void onRequestResult(int adNumber) {
                    // Only logs the fill count; success or failure is decided in
                    // onInterstitialAdLoad.
                    android.util.Log.d(TAG, "onRequestResult，广告填充数量：" + adNumber);
                }

                @Override
                public void onInterstitialAdLoad(List<KsInterstitialAd> ksInterstitialAds) {
                    android.util.Log.d(TAG, "getBiddingType:" + getBiddingType());
                    if (ksInterstitialAds != null && ksInterstitialAds.size() > 0) {
                        // The loop breaks after its first pass, so from a list of three ads only
                        // the first is kept.
                        for (KsInterstitialAd rewardVideoAd : ksInterstitialAds) {
                            interstitialAD = rewardVideoAd;
                            break;
                        }

                        isReady = true;

                        // Registering this adapter as the listener sends the ad's show, click,
                        // skip, close and playback events to the overrides below.
                        interstitialAD.setAdInteractionListener(KsCustomerInterstitial.this);
                        if (interstitialAD != null) {
                            // For bidding type 1 the price is the ad's eCPM turned into a string
                            // (e.g. 150 becomes "150"), and it is reported before callLoadSuccess.
                            if (getBiddingType() == 1) {
                                callLoadBiddingSuccess(new BidPrice(String.valueOf(interstitialAD.getECPM())));
                            }
                        }
                        callLoadSuccess();
                    } else {
                        // A null or empty list is reported as a load failure with a "no fill"
                        // message.
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "广告无填充"));
                    }
                }
            });
        });
    }

    @Override
    public void destroyAd() {
        // Only drops the reference and the flag; no SDK method is called on the ad.
        if (interstitialAD != null) {
            interstitialAD = null;
            isReady = false;
        }
    }

    @Override
    public boolean isReady() {
        return isReady && interstitialAD != null;
    }

    @Override
    public void loadAd(final Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        try {
            // Cleared first so an ad from an earlier load is not reported as ready while the new
            // request is pending.
            isReady = false;
            android.util.Log.d(TAG, "KsCustomerInterstitial appid: " + KsCustomerProxy.Storage.getInstance().getAppId());

            // A missing key yields null, and a value that is not a String throws
            // ClassCastException, which the catch below reports as a load failure.
            String placementId = (String) localExtras.get("placementId");
            android.util.Log.d(TAG, "KsCustomerInterstitial loadAd" + " " + placementId);
            load(context, placementId);
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),
                    e.getMessage()));
        }
    }


    @Override
    public void onAdShow() {
        callVideoAdShow();
    }

    @Override
    public void onAdClicked() {
        callVideoAdClick();
    }

    @Override
    public void onPageDismiss() {
    }

    @Override
    public void onSkippedAd() {
        callVideoAdSkipped();
    }


    @Override
    public void onAdClosed() {
        callVideoAdClosed();
    }

    @Override
    public void onVideoPlayStart() {
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        // The SDK's play error code is kept, the extra value is not passed on, and the message is
        // fixed.
        callVideoAdPlayError(new WMAdapterError(code, "广告渲染失败！"));
    }

    @Override
    public void onVideoPlayEnd() {
        callVideoAdPlayComplete();
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> hashMap, Map<String, Object> localExtras) {
        try {
            // Both the ad and the flag must be present; otherwise a play error with a "not ready"
            // message is reported.
            if (interstitialAD != null && isReady) {
                KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                        .build();
                interstitialAD.showInterstitialAd(activity, config);
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告未就绪"));
            }
            // Cleared after every attempt, whether it showed or not, so a second showAd without a
            // new load reports "not ready".
            isReady = false;
        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }
}
