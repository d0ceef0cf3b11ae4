package com.quatatix.octopus;

import com.velmetra.libs.ads2.NativeAdData;

/**
 * An Octopus draw (full-screen feed video) ad, rendered by the app.
 */
public class DrawNativeAd extends OctopusNativeAdData {

    public DrawNativeAd(OctopusNativeAdAdapter adapter, NativeAdData nativeAdData) {
        super(adapter, nativeAdData);
    }

    /**
     * Not express: the app draws it, so render stays the base no-op.
     */
    @Override
    public boolean isNativeDrawAd() {
        return true;
    }
}
