package com.velmetra.openads.domain;

import android.view.View;

import com.quatatix.vivatb.natives.WMNativeAdData;

/**
 * One loaded native ad, as the app renders it.
 */
public class HJNativeAdData {
    private final WMNativeAdData adData;

    /**
     * Keeps the SDK object itself, so render and the view act on the loaded ad directly.
     */
    public HJNativeAdData(WMNativeAdData adData) {
        this.adData = adData;
    }

    public void render() {
        adData.render();
    }

    public View getExpressAdView() {
        return adData.getExpressAdView();
    }

    public boolean isExpressAd() {
        return adData.isExpressAd();
    }
}
