/*
 * Stand-in for the Octopus-style ad SDK internals that com.velmetra.libs.ads2 (its public face)
 * calls: only the members ads2 uses. Loads answer from stubs/data/ad_networks.properties (network
 * "octopus"): a known ad slot id loads an unpaid ad (price 0), any other id fails with error code
 * AdNetworkStandIn.NO_FILL; show runs the listener callbacks.
 */
package com.velmetra.libs.screen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmetra.libs.ads2.SplashAdListener;
import com.zalvolio.appmarket.stubs.AdNetworkStandIn;

/** A splash ad: shown in a container, it reports its show and then closes itself. */
public class SplashScreenAd extends ScreenAd {
    private SplashAdListener listener;

    public SplashScreenAd(Context context, ViewGroup container, String rit) {
        super(context, com.velmetra.libs.core.AdType.SPLASH);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoaded() {
        if (listener != null) {
            listener.onAdLoaded();
            listener.onAdCacheLoaded(true);
        }
    }

    @Override
    protected void onLoadFailed(int errorCode) {
        if (listener != null) {
            listener.onAdFailedToLoad(errorCode);
        }
    }

    public void showIn(ViewGroup container) {
        if (!takeForShow()) {
            return;
        }
        View view = new View(container.getContext());
        container.addView(view);
        if (listener != null) {
            listener.onAdShown();
        }
        AdNetworkStandIn.post(() -> {
            container.removeView(view);
            if (listener != null) {
                listener.onAdClosed();
            }
        });
    }
}
