/*
 * Adapts an SDK rewarded video ad to the mediation's custom reward adapter, along the same path as
 * the interstitial adapter. loadAd takes the placement id from serverExtras, and a task handed to
 * ReLoadUtil.reLoadChannelSig builds and loads a WindRewardVideoAd with this object as its
 * listener. SDK callbacks are forwarded to the base adapter's call* methods, including the reward
 * and play-complete events. Unlike the interstitial, readiness needs both the SDK's own ready
 * state and the local isReady flag, which a load success sets and which loadAd, destroyAd and
 * showAd clear.
 */
package com.hj.sig;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.velmetra.libs.log.TraceLog;
import com.quatatix.vivasg.WindAdError;
import com.quatatix.vivasg.rewardVideo.WindRewardAdRequest;
import com.quatatix.vivasg.rewardVideo.WindRewardInfo;
import com.quatatix.vivasg.rewardVideo.WindRewardVideoAd;
import com.quatatix.vivasg.rewardVideo.WindRewardVideoAdListener;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomRewardAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class SigCustomerReward extends WMCustomRewardAdapter implements WindRewardVideoAdListener {
    private String TAG = getClass().getSimpleName();
    /**
     * Guards showing: true only between a load success and the next loadAd, destroyAd or show
     * attempt.
     */
    private boolean isReady = false;
    private WindRewardVideoAd windRewardVideoAd;
    @Override
    public void onRewardAdLoadSuccess(String placementId) {
        Log.i(TAG, "SigCustomerReward onRewardAdLoadSuccess: " + placementId);
        // Set before callLoadSuccess, so isReady() already holds when the mediation is told the
        // load succeeded.
        isReady = true;

        if (windRewardVideoAd != null) {
            // For logging only; the price that is reported is read again below.
            TraceLog.message("SigCustomerReward ecpm: ").append(windRewardVideoAd.getEcpm());
        }
        TraceLog.message("SigCustomerReward bidding type: ").append(this.getBiddingType());
        if(windRewardVideoAd != null) {
            // Only bidding type 1 reports a price; for example, an eCPM of null or "" becomes
            // BidPrice("0"), and any other type goes straight to callLoadSuccess.
            if (this.getBiddingType() == 1){
                String  ecpm = windRewardVideoAd.getEcpm();
                if(ecpm == null || "".equals(ecpm)) {
                    ecpm = "0";
                }
                this.callLoadBiddingSuccess(new BidPrice(ecpm));
            }
        }

        this.callLoadSuccess();
    }

    private void load(Context context, String mPlacementId) {
        ReLoadUtil.reLoadChannelSig(context, SigCustomerProxy.Storage.getInstance().getAppId(), this, () -> {
            // Null second and third arguments, where the interstitial passes an empty string and
            // an empty map.
            WindRewardAdRequest request = new WindRewardAdRequest(mPlacementId, null, null);
            windRewardVideoAd = new WindRewardVideoAd(request);
            windRewardVideoAd.setWindRewardVideoAdListener(SigCustomerReward.this);
            windRewardVideoAd.loadAd();
        });
    }

    @Override
    public void destroyAd() {
        if (windRewardVideoAd != null) {
            windRewardVideoAd = null;
            isReady = false;
        }
    }

    @Override
    public boolean isReady() {
        // True only for an ad that has loaded since the last loadAd or show and that the SDK also
        // reports as ready.
        return isReady && windRewardVideoAd != null && windRewardVideoAd.isReady();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            // Cleared first, so the previous ad cannot be reported ready while this load runs,
            // even though the old object is still held until the task replaces it.
            isReady = false;
            Log.i(TAG, "SigCustomerReward appid: " + SigCustomerProxy.Storage.getInstance().getAppId());
            // A missing key gives null, and a non-String value or a null serverExtras throws into
            // the catch below, which reports a load failure.
            String mPlacementId = (String) serverExtras.get("placementId");
            Log.i(TAG, "SigCustomerReward loadAd: " + mPlacementId);
            load(context, mPlacementId);
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void onRewardAdClicked(String placementId) {
        this.callVideoAdClick();
    }

    @Override
    public void onRewardAdClosed(String placementId) {
        this.callVideoAdClosed();
    }

    @Override
    public void onRewardAdLoadError(WindAdError windAdError, String placementId) {
        Log.i(TAG, "SigCustomerReward onRewardAdLoadError: " + placementId);
        // Load errors keep the SDK's own code and message.
        callLoadFail(new WMAdapterError(windAdError.getErrorCode(), windAdError.getMessage()));
    }

    @Override
    public void onRewardAdPlayEnd(String placementId) {
        this.callVideoAdPlayComplete();

    }

    @Override
    public void onRewardAdPlayError(WindAdError windAdError, String placementId) {
        // Play errors drop the SDK's error and report the adapter play code with a fixed message.
        this.callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "sig onVideoError"));
    }

    @Override
    public void onRewardAdPlayStart(String placementId) {
        // Play start is what reports the ad as shown to the mediation.
        this.callVideoAdShow();
    }

    @Override
    public void onRewardAdPreLoadFail(String placementId) {
        Log.i(TAG, "SigCustomerReward onRewardAdPreLoadFail: " + placementId);
        // A preload failure is reported as a load failure with the adapter load code and a fixed
        // message; preload success below is only logged, since the load result arrives through
        // onRewardAdLoadSuccess.
        this.callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "无广告填充"));
    }

    @Override
    public void onRewardAdPreLoadSuccess(String placementId) {
        Log.i(TAG, "SigCustomerReward onRewardAdPreLoadSuccess: " + placementId);
    }

    @Override
    public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String placementId) {
        // Each rewarded callback reports the reward as granted; the WindRewardInfo is not
        // examined.
        this.callVideoAdReward(true);

    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> info, Map<String, Object> localExtras) {
        try {
            // Repeats the three isReady() conditions inline.
            if (isReady && windRewardVideoAd != null && windRewardVideoAd.isReady()) {
                windRewardVideoAd.show(info);
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告未就绪"));
            }
            // Cleared after any attempt, so a second show of the same ad fails as not ready until
            // another load succeeds.
            isReady = false;
        } catch (Throwable tr) {
            // Any Throwable from show, Errors included, is reported as a play error instead of
            // propagating.
            this.callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), tr.getMessage()));
        }
    }
}
