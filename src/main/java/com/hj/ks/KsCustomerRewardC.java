/*
 * Adapts a KsAdSDK reward video ad to the WindMill custom reward adapter. loadAd resets state and
 * hands the placement id to load, which goes through ReLoadUtil so the SDK runs under the app id
 * from KsCustomerProxy.Storage before it asks for an ad. The first ad returned is kept in
 * rewardVideoAd, and this object becomes its interaction listener, so the SDK's play, click, close
 * and reward events come back as the matching callVideoAd* calls. isReady gates showAd, and every
 * show attempt clears it.
 */
package com.hj.ks;

import android.app.Activity;
import android.content.Context;

import com.velmetra.libs.log.TraceLog;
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

public class KsCustomerRewardC extends WMCustomRewardAdapter implements KsRewardVideoAd.RewardAdInteractionListener {
    private String TAG = getClass().getSimpleName();
    /**
     * Set only when a load succeeds, and cleared by loadAd, showAd and destroyAd; isReady() also
     * asks the SDK whether the ad is still enabled.
     */
    private boolean isReady = false;
    /**
     * Both onRewardVerify overloads check and set this flag, so callVideoAdReward fires at most
     * once per loaded ad, whichever overload arrives first.
     */
    private boolean isRewardVerify = false;
    private KsRewardVideoAd rewardVideoAd;

    @Override
    public void onExtraRewardVerify(int extraRewardType) {

    }

    @Override
    public void onRewardStepVerify(int taskType, int currentTaskStatus) {

    }

    @Override
    public void onVideoSkipToEnd(long playDuration) {
        KsCustomerRewardC.this.callVideoAdSkipped();
    }

    @Override
    public void onVideoPlayStart() {
        KsCustomerRewardC.this.callVideoAdShow();
    }

    @Override
    public void onVideoPlayEnd() {
        KsCustomerRewardC.this.callVideoAdPlayComplete();
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        KsCustomerRewardC.this.callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "ks onVideoError"));
    }

    @Override
    public void onPageDismiss() {
        KsCustomerRewardC.this.callVideoAdClosed();
    }

    @Override
    public void onRewardVerify() {
        if (!isRewardVerify) {
            isRewardVerify = true;
            callVideoAdReward(true);
        }
    }

    @Override
    public void onRewardVerify(Map<String, Object> map) {
        if (!isRewardVerify) {
            isRewardVerify = true;
            callVideoAdReward(true);
        }
    }

    @Override
    public void onAdClicked() {
        KsCustomerRewardC.this.callVideoAdClick();
    }

    @Override
    public void destroyAd() {
        // With the reference and readiness dropped, isReady() returns false and showAd reports a
        // play error until a new load succeeds.
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
            isReady = false;
        }
    }

    @Override
    public boolean isReady() {
        return isReady && rewardVideoAd != null && rewardVideoAd.isAdEnable();
    }

    @Override
    public void loadAd(Context activity, Map<String, Object> map, Map<String, Object> serverData) {

        try {
            // Reset before loading, so a failed reload cannot leave the previous ad looking ready
            // and the reward guard starts fresh for the new ad.
            isReady = false;
            isRewardVerify = false;
            new StringBuilder().append("KsCustomerRewardC appid: ").append(KsCustomerProxy.Storage.getInstance().getAppId());

            // serverData must hold placementId as a String; any other type throws here and is
            // turned into callLoadFail by the catch below.
            String placementId = (String) serverData.get("placementId");
            new StringBuilder().append("KsCustomerRewardC loadAd ").append(placementId);
            load(activity,placementId,1);

        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    private void load(Context activity, String placementId, int reLoad) {
        // ReLoadUtil runs the lambda at once when the SDK already uses this app id; otherwise it
        // re-initialises and starts the SDK first and fails the load if that start fails.
        ReLoadUtil.reLoadChannelKs(activity, KsCustomerProxy.Storage.getInstance().getAppId(), this, () -> {
            KsScene scene = new KsScene.Builder(Long.parseLong(placementId)).build();
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onRewardVideoResult(List<KsRewardVideoAd> list) {
                }

                @Override
                public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                    TraceLog.begin("onRewardVideoAdLoad:").append(KsAdSDK.getAppId());
                    if (list == null || list.size() == 0) {
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "onRewardVideoAdLoad list null"));
                        return;
                    }
                    rewardVideoAd = list.get(0);
                    rewardVideoAd.setRewardAdInteractionListener(KsCustomerRewardC.this);
                    isReady = true;

                    // For bidding type 1 the ad's eCPM is reported as the bid before load success,
                    // so an eCPM of 350 becomes BidPrice("350").
                    if (rewardVideoAd != null && getBiddingType() == 1) {
                        callLoadBiddingSuccess(new BidPrice(String.valueOf(rewardVideoAd.getECPM())));
                    }
                    callLoadSuccess();
                }

                @Override
                public void onError(int code, String msg) {
                    new StringBuilder().append("KsCustomerRewardC:").append(msg).append("appId:").append(KsAdSDK.getAppId()).append(" code:").append(code);
                    // Only one retry is possible: the first call passes reLoad 1, so a 10020 leads
                    // to load(..., 0); a second 10020 then fails with WMAdapterError(10020, msg).
                    if (code == 10020 && reLoad > 0) {
                        load(activity, placementId, 0);
                    } else {
                        callLoadFail(new WMAdapterError(code, msg));
                    }
                }
            });
        });
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> map, Map<String, Object> map1) {
        try {
            if (isReady && rewardVideoAd != null && rewardVideoAd.isAdEnable()) {
                rewardVideoAd.showRewardVideoAd(activity, HjKsManager.getInstance().rewardVideoConfig);
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告未就绪"));
            }
            // Cleared whether or not the show went ahead, so calling showAd again without a new
            // load reports a play error.
            isReady = false;
        } catch (Throwable e) {
            // Catching Throwable turns errors thrown by the SDK during show into play errors as
            // well.
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

}
