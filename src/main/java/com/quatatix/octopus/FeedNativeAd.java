package com.quatatix.octopus;

import android.view.View;

import com.velmetra.libs.ads2.NativeAdData;

/**
 * An Octopus feed ad rendered by the SDK (express): the app shows its view as it is.
 */
public class FeedNativeAd extends OctopusNativeAdData {

    public FeedNativeAd(OctopusNativeAdAdapter adapter, NativeAdData nativeAdData) {
        super(adapter, nativeAdData);
    }

    @Override
    public boolean isExpressAd() {
        return true;
    }

    /** The SDK's view reports its own exposure and clicks; it is ready as soon as it exists. */
    @Override
    public void render() {
        // The reporter doubles as the dislike callback; its onAdClose does nothing.
        nativeAdData.setDislikeCallback(reporter);
        if (interactionListener != null) {
            // Success is reported at once with width and height 0.
            interactionListener.onADRenderSuccess(adapter.getAdInFo(this), getExpressAdView(), 0, 0);
        }
    }

    @Override
    public View getExpressAdView() {
        return nativeAdData.getMediaView();
    }
}
