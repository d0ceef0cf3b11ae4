/*
 * Stand-in for the Beizi (BeiZi fusion) ad SDK: only the members the com.hj.bz adapters call;
 * load and show as StandInAd describes, a shown video plays to its end and rewards.
 */
package com.beizi.fusion;

import android.content.Context;

public class RewardedVideoAd extends StandInAd<RewardedVideoAdListener> {

    public RewardedVideoAd(Context context, String placementId, RewardedVideoAdListener listener, long timeout, int type) {
        super(placementId, listener);
    }

    @Override
    void loaded(RewardedVideoAdListener listener) {
        listener.onRewardedVideoAdLoaded();
        listener.onRewardedVideoCacheSuccess();
    }

    @Override
    void failed(RewardedVideoAdListener listener, int code) {
        listener.onRewardedVideoAdFailedToLoad(code);
    }

    @Override
    void shown(RewardedVideoAdListener listener) {
        listener.onRewardedVideoAdShown();
    }

    @Override
    void closed(RewardedVideoAdListener listener) {
        listener.onRewardedVideoComplete();
        listener.onRewarded();
        listener.onRewardedVideoAdClosed();
    }
}
