package com.velmetra.openads.listener;

import com.velmetra.openads.domain.HJAdError;

/**
 * Load callbacks carry the placement id; the presenting, click and close callbacks don't.
 */
public interface HJOnAdsSdkSplashListener {
    void onSplashAdSuccessLoad(String placementId);

    void onSplashAdFailToLoad(HJAdError error, String placementId);

    void onSplashAdSuccessPresent();

    void onSplashAdClicked();

    void onSplashClosed();
}
