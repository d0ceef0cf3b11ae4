/*
 * Stand-in for the Beizi (BeiZi fusion) ad SDK: only the members the com.hj.bz adapters call.
 * A load answers from stubs/data/ad_networks.properties (network "beizi"): a known placement id
 * loads an unpaid ad (eCPM 0), any other id fails to load; show runs the listener callbacks.
 */
package com.beizi.fusion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalvolio.appmarket.stubs.AdNetworkStandIn;

public class SplashAd {
    private final Context context;
    private final String placementId;
    private final AdListener listener;
    private boolean loaded;

    public SplashAd(Context context, View skipView, String placementId, AdListener listener, long timeout) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd(int widthDp, int heightDp) {
        final boolean known = BeiZis.isInitialised() && AdNetworkStandIn.knows("beizi", placementId);
        AdNetworkStandIn.post(() -> {
            if (known) {
                loaded = true;
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(AdNetworkStandIn.NO_FILL);
            }
        });
    }

    /**
     * Always 0 here; the SDK reports the loaded ad's eCPM.
     */
    public int getECPM() {
        return 0;
    }

    public void show(ViewGroup container) {
        if (!loaded) {
            return;
        }
        loaded = false;
        final View ad = new View(context);
        container.addView(ad);
        listener.onAdShown();
        AdNetworkStandIn.post(() -> {
            container.removeView(ad);
            listener.onAdClosed();
        });
    }

    public void reportNotShow() {
        loaded = false;
    }
}
