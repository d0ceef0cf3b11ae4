/*
 * Bridges the SDK's reward video ad into a mediation reward adapter, following the same flow as
 * the interstitial adapter. loadAd reads the placement id, then load restarts the SDK through
 * ReLoadUtil and only after that creates and loads the ad. Listener callbacks are forwarded to the
 * base class's call* methods. Unlike the interstitial, any Context is accepted, and readiness also
 * requires that the ad has not been shown. onADLoad sets the isReady flag and each showAd call
 * that does not throw clears it, so one load allows one show attempt.
 */
package com.hj.gdt;

import android.app.Activity;
import android.content.Context;

import com.velmetra.libs.log.TraceLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomRewardAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class GdtCustomerReward extends WMCustomRewardAdapter implements RewardVideoADListener {
    private String TAG = getClass().getSimpleName();
    private RewardVideoAD rewardVideoAD;
    private boolean isReady = false;

    private void load(Context context, String posId) {
        // The context is passed on unchanged, so init runs on whatever Context the caller gave,
        // not on its application context as in the interstitial adapter.
        ReLoadUtil.reLoadChannelGdt(context, GdtCustomerProxy.Storage.getInstance().getAppId(), this, ()->{
            rewardVideoAD = new RewardVideoAD(context, posId, this);
            rewardVideoAD.loadAD();
        });
    }

    @Override
    public void destroyAd() {
        if (rewardVideoAD != null) {
            rewardVideoAD = null;
            isReady = false;
        }
    }

    @Override
    public boolean isReady() {
        if (!isReady) return false;
        // hasShown is checked as well as isValid, so an ad that has already played reports not
        // ready even while it is still valid.
        return rewardVideoAD != null && !rewardVideoAD.hasShown() && rewardVideoAD.isValid();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> serverParams, Map<String, Object> localParams) {
        try {
            new StringBuilder().append("GdtCustomerReward appid: ").append(GdtCustomerProxy.Storage.getInstance().getAppId());
            String posId = (String) localParams.get("placementId");
            new StringBuilder().append("GdtCustomerReward loadAd: ").append(posId);

            load(context, posId);
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void onADClick() {
        callVideoAdClick();
    }

    @Override
    public void onADClose() {
        callVideoAdClosed();
    }

    @Override
    public void onADExpose() {
        callVideoAdShow();
    }

    @Override
    public void onADLoad() {
        // Readiness and bid price are set before callLoadSuccess; when getBiddingType() returns 1,
        // an eCPM of 150 is reported as BidPrice("150").
        isReady = true;
        if (rewardVideoAD != null) {
            if (getBiddingType() == 1) {
                callLoadBiddingSuccess(new BidPrice(String.valueOf(rewardVideoAD.getECPM())));
            }
        }
        callLoadSuccess();
    }

    @Override
    public void onADShow() {
    }

    @Override
    public void onError(AdError error) {
        TraceLog.message("onError: ").append(error.getErrorMsg());
        // Every error the SDK sends to this listener is reported through callLoadFail, keeping the
        // SDK's code and message.
        callLoadFail(new WMAdapterError(error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onReward(Map<String, Object> map) {
        // The contents of the reward map are not read; every onReward call reports a granted
        // reward.
        callVideoAdReward(true);
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onVideoComplete() {
        callVideoAdPlayComplete();
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> hashMap, Map<String, Object> map) {
        try {
            if (rewardVideoAD != null && isReady) {
                // Checks run in order: already shown, then expired, and only a valid ad that has
                // not been shown is played; each refusal becomes a play error.
                if (rewardVideoAD.hasShown()) {
                    WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告已展示过");
                    callVideoAdPlayError(error);
                } else if (rewardVideoAD.isValid()) {
                    rewardVideoAD.showAD();
                } else {
                    WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告已过期");
                    callVideoAdPlayError(error);
                }
            } else {
                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告未就绪");
                callVideoAdPlayError(error);
            }
            isReady = false;
        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }
}
