/*
 * Same six callbacks as the full-screen video listener, declared for interstitial ads.
 */
package com.velmetra.libs.ads2;

public interface InterstitialAdListener
{
    void onAdLoaded();
    void onAdCacheLoaded(boolean success);
    void onAdShown();
    void onAdClicked();
    void onAdClosed();
    void onAdFailedToLoad(int errorCode);
}
