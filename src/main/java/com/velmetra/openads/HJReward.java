package com.velmetra.openads;

import com.quatatix.vivatb.reward.WMRewardAd;

/**
 * One reward ad object and the transaction id it was built with.
 */
public class HJReward {
    /**
     * Holds whatever id the caller sets; nothing here checks that it matches the ad's request.
     */
    private String uuid;
    private WMRewardAd rewardVideoAd;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public WMRewardAd getRewardVideoAd() {
        return rewardVideoAd;
    }

    /**
     * Replacing the ad keeps the old uuid unless setUuid is called as well.
     */
    public void setRewardVideoAd(WMRewardAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }
}
