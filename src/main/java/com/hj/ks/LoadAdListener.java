package com.hj.ks;

/**
 * What ReLoadUtil runs once the SDK is set up for the wanted app id.
 */
public interface LoadAdListener {
    void onLoadAd();
}
