package com.velmetra.openads.listener;

import com.velmetra.openads.domain.HJAdError;

public interface HJOnAdsNativeAdLoadListener {
    /**
     * Called with the placement whose ads are now readable through getNativeAdDataList.
     */
    void onFeedAdLoad(String placementId);

    void onError(HJAdError error, String placementId);
}
