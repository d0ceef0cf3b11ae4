package com.velmetra.libs.ads2;

public interface RewardVideoAdListener
{
    void onRewardVideoAdLoaded();

    /**
     * success says whether caching worked; this comes separately from onRewardVideoAdLoaded.
     */
    void onRewardVideoCached(boolean success);

    void onRewardVideoAdShown();

    void onRewardVideoAdClicked();

    void onRewardVideoAdComplete();

    void onRewardVideoAdClosed();

    void onRewarded(Reward reward);

    void onRewardVideoAdFailedToLoad(int errorCode);
}
