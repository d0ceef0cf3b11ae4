package com.velmetra.openads.listener;

import com.velmetra.openads.domain.HJAdError;

public interface HJOnAdsSdkBannerListener {
    /**
     * The auto-refresh callbacks come after the first load, for ads swapped in while shown.
     */
    void onAdLoadSuccess(String placementId);

    void onAdLoadError(HJAdError error, String placementId);

    void onAdAutoRefreshed();

    void onAdAutoRefreshFail(HJAdError error, String placementId);

    void onAdShown();

    void onAdClosed();

    void onAdClicked();
}
