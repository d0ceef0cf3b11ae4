/*
 * Adapts a BeiZi rewarded video to the WindMill custom reward-adapter contract. loadAd reads
 * placementId and builds the SDK ad with this object as its listener. Each SDK callback is then
 * forwarded to the matching base-class call* method. isReady becomes true only in
 * onRewardedVideoAdLoaded and is cleared on load start, on destroy and after every show attempt.
 * When the bidding type is 1, the SDK's eCPM is reported as the bid price just before load
 * success.
 */
package com.hj.bz;

import android.app.Activity;
import android.content.Context;

import com.beizi.fusion.RewardedVideoAd;
import com.beizi.fusion.RewardedVideoAdListener;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomRewardAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class BzCustomerReward extends WMCustomRewardAdapter implements RewardedVideoAdListener {
    private String TAG = getClass().getSimpleName();
    private RewardedVideoAd mRewardedVideoAd;
    private boolean isReady = false;

    /**
     * The adapter itself is the SDK listener, so results come back through the onRewardedVideo*
     * callbacks below.
     */
    private void load(final Context activity, String appId) {
        mRewardedVideoAd = new RewardedVideoAd(activity, appId, this, 10000, 2);
        mRewardedVideoAd.loadAd();
    }

    @Override
    public void destroyAd() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy();
            mRewardedVideoAd = null;
            isReady = false;
        }
    }

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public void loadAd(Context activity, Map<String, Object> requestArguments, Map<String, Object> serverParams) {
        try {
            isReady = false;
            new StringBuilder().append("BzCustomerReward appid: ")
                    .append(BzCustomerProxy.Storage.getInstance().getAppId());
            // A missing key gives a null id. A non-String value throws ClassCastException, which
            // is caught below.
            String pid = (String) serverParams.get("placementId");
            new StringBuilder().append("BzCustomerReward loadAd: ").append(pid);
            load(activity, pid);
        } catch (Exception e) {
            // Any setup exception becomes a load failure carrying the adapter-load code and the
            // exception message.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }


    @Override
    public void onRewarded() {
        // Every reward notice from the SDK is forwarded as a granted reward; no path passes false.
        this.callVideoAdReward(true);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        this.callVideoAdClosed();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        new StringBuilder().append("onRewardedVideoAdFailedToLoad=").append(i);
        // The SDK's failure code is used directly as the adapter error code.
        this.callLoadFail(new WMAdapterError(i, "onRewardedVideoAdFailedToLoad"));
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        isReady = true;

        if (mRewardedVideoAd != null) {
            if(this.getBiddingType() == 1){
                // The bid price is sent only for bidding type 1, as the String.valueOf form of the
                // SDK's eCPM.
                this.callLoadBiddingSuccess(new BidPrice(String.valueOf(mRewardedVideoAd.getECPM())));
            }
        }

        // Success is reported whether or not a bid was sent, and always after it.
        this.callLoadSuccess();
    }

    @Override
    public void onRewardedVideoAdShown() {
        this.callVideoAdShow();
    }

    @Override
    public void onRewardedVideoCacheSuccess() {

    }

    @Override
    public void onRewardedVideoClick() {
        this.callVideoAdClick();
    }

    @Override
    public void onRewardedVideoComplete() {
        this.callVideoAdPlayComplete();
    }

    @Override
    public void onRewardedVideoPlayError() {
        // Playback errors reach the host through the load-failure callback with error code 0.
        this.callLoadFail(new WMAdapterError(0, "onRewardedVideoPlayError"));
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> arguments, Map<String, Object> object) {
        // Showing requires both a live SDK object and the SDK's own loaded state.
        if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.showAd(activity);
        } else {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告未就绪"));
        }

        // Readiness is cleared after any show attempt, successful or not, so isReady stays false
        // until another load completes.
        isReady = false;
    }
}
