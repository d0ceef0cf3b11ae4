/*
 * Lifecycle callbacks for full-screen video: loaded, cache result, click, shown, closed, and an
 * integer load-failure code.
 */
package com.velmetra.libs.ads2;

public interface FullScreenVideoAdListener
{
    void onAdLoaded();
    void onAdCacheLoaded(boolean success);
    void onAdClicked();
    void onAdShown();
    void onAdClosed();
    void onAdFailedToLoad(int errorCode);
}
