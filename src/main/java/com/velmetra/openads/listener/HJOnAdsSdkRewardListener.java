package com.velmetra.openads.listener;

import com.velmetra.openads.HJRewardVerify;
import com.velmetra.openads.domain.HJAdError;

public interface HJOnAdsSdkRewardListener {
    void onVideoAdLoadSuccess(String placementId);

    void onVideoAdLoadError(HJAdError error, String placementId);

    void onVideoAdPlayStart();

    void onVideoAdPlayEnd();

    void onVideoAdPlayError(HJAdError error, String placementId);

    void onVideoAdClicked();

    void onVideoAdClosed();

    /**
     * transId is the business transaction id that came with the request.
     */
    void onVideoRewarded(String transId, HJRewardVerify verify);
}
