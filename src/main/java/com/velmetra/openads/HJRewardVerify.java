package com.velmetra.openads;

/**
 * The outcome of a reward check, handed to HJOnAdsSdkRewardListener.onVideoRewarded.
 */
public class HJRewardVerify {
    /**
     * False until setReward(true), so a verify built without it reports no reward.
     */
    private boolean reward;
    private String errorCode;
    private String errorMsg;

    public boolean isReward() {
        return reward;
    }

    public void setReward(boolean reward) {
        this.reward = reward;
    }

    /**
     * Error code and message are only set alongside a failed check; both stay null otherwise.
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
