/*
 * Stand-in for the Beizi (BeiZi fusion) ad SDK: only the members the com.hj.bz adapters call;
 * load and show as StandInAd describes.
 */
package com.beizi.fusion;

import android.content.Context;

public class InterstitialAd extends StandInAd<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId, InterstitialAdListener listener, long timeout, int type) {
        super(placementId, listener);
    }

    @Override
    void loaded(InterstitialAdListener listener) {
        listener.onAdLoaded();
    }

    @Override
    void failed(InterstitialAdListener listener, int code) {
        listener.onAdFailed(code);
    }

    @Override
    void shown(InterstitialAdListener listener) {
        listener.onAdShown();
    }

    @Override
    void closed(InterstitialAdListener listener) {
        listener.onAdClosed();
    }
}
