/*
 * Connects the Ks ad SDK's reward video ad to the mediation reward adapter contract. loadAd resets
 * readiness and the reward flag, then load passes the request to ReLoadUtil.reLoadChannelKs with
 * the app id from KsCustomerProxy.Storage. onRewardVideoAdLoad keeps the first ad, registers this
 * adapter as its listener, reports a bid price for bidding type 1, and then load success. isReady
 * and showAd also require the SDK to report the ad as enabled, and showAd plays it with the shared
 * rewardVideoConfig from HjKsManager. Both reward-verify callbacks share one flag, so the reward
 * is reported at most once per load.
 */
package com.hj.ks;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomRewardAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
激励视频广告
 */
public class KsCustomerReward extends WMCustomRewardAdapter implements KsRewardVideoAd.RewardAdInteractionListener {
    private String TAG = this.getClass().getSimpleName();
    /**
     * Set only after a non-empty load; cleared by loadAd, showAd and destroyAd.
     */
    private boolean isReady = false;
    /**
     * Records that a reward was already reported; reset only in loadAd.
     */
    private boolean isRewardVerify = false;
    /**
     * The first ad from the latest successful load; destroyAd sets it to null.
     */
    private KsRewardVideoAd rewardVideoAd;

    private void load(Context context, String placementId) {
        ReLoadUtil.reLoadChannelKs(context, KsCustomerProxy.Storage.getInstance().getAppId(), this, ()->{
            // A null or non-numeric placement id makes Long.parseLong throw here; e.g. "98765"
            // becomes 98765L.
            KsScene scene = new KsScene.Builder(Long.parseLong(placementId)).build();
            KsLoadManager loadManager = KsAdSDK.getLoadManager();
            loadManager.loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    android.util.Log.d(TAG, "onError:" + msg + "appId:" + KsAdSDK.getAppId() + " code:" + code);
                    callLoadFail(new WMAdapterError(code, msg));
                }

                @Override
                public void onRewardVideoResult(List<KsRewardVideoAd> list) {
                    // Only logs the result size; success or failure is decided in
                    // onRewardVideoAdLoad.
                    android.util.Log.d(TAG, "onRewardVideoResult");
                    if (list == null || list.size() == 0) {
                        android.util.Log.d(TAG, "onRewardVideoResult list null");
                    } else {
                        android.util.Log.d(TAG, "onRewardVideoResult" + " list size" + list.size());
                    }

                }

                @Override
                public void onRewardVideoAdLoad(List<KsRewardVideoAd> ksRewardVideoAds) {
                    android.util.Log.d(TAG, "onRewardVideoAdLoad:" + KsAdSDK.getAppId());
                    android.util.Log.d(TAG, "getBiddingType:" + getBiddingType());
                    // A null or empty list is reported as a load failure with the adapter load
                    // error code.
                    if (ksRewardVideoAds == null || ksRewardVideoAds.size() == 0) {
                        android.util.Log.d(TAG, "onRewardVideoAdLoad list null");
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),
                                "onRewardVideoAdLoad list null"));
                    } else {
                        android.util.Log.d(TAG, "onRewardVideoAdLoad list size" + ksRewardVideoAds.size());
                        // The loop breaks after its first pass, so only the first ad of the list
                        // is kept.
                        for (KsRewardVideoAd rewardVideoAd : ksRewardVideoAds) {
                            KsCustomerReward.this.rewardVideoAd = rewardVideoAd;
                            break;
                        }
                        // From here on, the ad's events arrive at this adapter's listener
                        // overrides below.
                        rewardVideoAd.setRewardAdInteractionListener(KsCustomerReward.this);
                        isReady = true;
                        if (rewardVideoAd != null) {
                            // For bidding type 1 the eCPM is sent as a string price before
                            // callLoadSuccess.
                            if (getBiddingType() == 1) {
                                callLoadBiddingSuccess(new BidPrice(String.valueOf(rewardVideoAd.getECPM())));
                            }
                        }
                        callLoadSuccess();
                    }
                }
            });
        });

    }

    @Override
    public void destroyAd() {
        // Only drops the reference and the flag; no SDK method is called on the ad.
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
            isReady = false;
        }
    }

    @Override
    public boolean isReady() {
        // Beyond the flag and reference, the SDK must still report the ad as enabled.
        return isReady && rewardVideoAd != null && rewardVideoAd.isAdEnable();
    }

    @Override
    public void loadAd(final Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        try {
            isReady = false;
            // Reset so the next ad can report its own reward.
            isRewardVerify = false;
            android.util.Log.d(TAG, "KsCustomerReward appid: " + KsCustomerProxy.Storage.getInstance().getAppId());

            // A missing key gives null; a non-String value throws ClassCastException, which the
            // catch reports as a load failure.
            String placementId = (String) localExtras.get("placementId");
            android.util.Log.d(TAG, "KsCustomerReward loadAd" + " " + placementId);
            load(context, placementId);
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),
                    e.getMessage()));
        }
    }

    @Override
    public void onAdClicked() {
        callVideoAdClick();
    }

    @Override
    public void onPageDismiss() {
        callVideoAdClosed();
    }

    @Override
    public void onVideoSkipToEnd(long playDuration) {
        // Skipping to the end is reported as a skip.
        callVideoAdSkipped();
    }

    @Override
    public void onVideoPlayStart() {
        callVideoAdShow();
    }

    @Override
    public void onVideoPlayEnd() {
        callVideoAdPlayComplete();
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        // The SDK's code and extra are replaced by the adapter play error code and a fixed
        // message.
        callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),
                "ks onVideoError"));
    }

    @Override
    public void onRewardVerify() {
        // The first verify reports the reward; later calls, including the map overload below, are
        // ignored until loadAd resets the flag.
        if (isRewardVerify == false) {
            isRewardVerify = true;
            callVideoAdReward(true);
        }
    }

    @Override
    public void onRewardVerify(Map<String, Object> map) {
        if (isRewardVerify == false) {
            isRewardVerify = true;
            callVideoAdReward(true);
        }
    }

    @Override
    public void onExtraRewardVerify(int extraRewardType) {
    }

    @Override
    public void onRewardStepVerify(int taskType, int currentTaskStatus) {

    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> hashMap, Map<String, Object> localExtras) {
        try {
            if (rewardVideoAd != null && isReady && rewardVideoAd.isAdEnable()) {
                // The play config comes from the HjKsManager singleton rather than being built per
                // show.
                rewardVideoAd.showRewardVideoAd(activity, HjKsManager.getInstance().rewardVideoConfig);
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告未就绪"));
            }
            // Cleared after every attempt, so showing again needs a new load.
            isReady = false;
        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }
}
