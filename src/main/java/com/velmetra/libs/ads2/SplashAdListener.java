/*
 * Splash lifecycle callbacks; onAdTick adds a millisecond value beyond the interstitial and video
 * callback sets.
 */
package com.velmetra.libs.ads2;

public interface SplashAdListener
{
    void onAdLoaded();
    void onAdCacheLoaded(boolean success);
    void onAdShown();
    void onAdTick(long millis);
    void onAdClicked();
    void onAdClosed();
    void onAdFailedToLoad(int errorCode);
}
