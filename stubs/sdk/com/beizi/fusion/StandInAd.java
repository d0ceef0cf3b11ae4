/*
 * Stand-in for the Beizi (BeiZi fusion) ad SDK: the load and show timing that InterstitialAd and
 * RewardedVideoAd share. A load answers from stubs/data/ad_networks.properties (network "beizi"):
 * a known placement id loads an unpaid ad (eCPM 0), any other id fails to load; show runs the
 * listener callbacks, the closing ones a moment later.
 */
package com.beizi.fusion;

import android.app.Activity;

import com.zalvolio.appmarket.stubs.AdNetworkStandIn;

abstract class StandInAd<L> {
    private final String placementId;
    private L listener;
    private boolean loaded;

    StandInAd(String placementId, L listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    abstract void loaded(L listener);

    abstract void failed(L listener, int code);

    abstract void shown(L listener);

    abstract void closed(L listener);

    public void loadAd() {
        final boolean known = BeiZis.isInitialised() && AdNetworkStandIn.knows("beizi", placementId);
        AdNetworkStandIn.post(() -> {
            if (listener == null) {
                return;
            }
            if (known) {
                loaded = true;
                loaded(listener);
            } else {
                failed(listener, AdNetworkStandIn.NO_FILL);
            }
        });
    }

    /**
     * Always 0 here; the SDK reports the loaded ad's eCPM.
     */
    public int getECPM() {
        return 0;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void showAd(Activity activity) {
        if (!loaded || listener == null) {
            return;
        }
        loaded = false;
        shown(listener);
        AdNetworkStandIn.post(() -> {
            if (listener != null) {
                closed(listener);
            }
        });
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
