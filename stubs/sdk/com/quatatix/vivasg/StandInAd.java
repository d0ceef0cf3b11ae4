/*
 * Stand-in for the Sigmob ad SDK (renamed package com.quatatix.vivasg): only the members the
 * com.quatatix.sigmob and com.hj.sig adapters call. Loads answer from
 * stubs/data/ad_networks.properties (network "sigmob"): a known placement id loads an unpaid ad
 * (eCPM "0"), any other id fails; show runs the listener callbacks.
 */
package com.quatatix.vivasg;

import com.zalvolio.appmarket.stubs.AdNetworkStandIn;

/** Load and show bookkeeping shared by the stand-in ad classes (not an SDK type). */
public abstract class StandInAd {
    public interface ErrorCallback {
        void onError(WindAdError error);
    }

    protected final String placementId;
    private boolean ready;

    protected StandInAd(String placementId) {
        this.placementId = placementId;
    }

    protected void load(Runnable onLoaded, ErrorCallback onError) {
        final boolean known = WindAds.knows(placementId);
        AdNetworkStandIn.post(() -> {
            ready = known;
            if (known) {
                onLoaded.run();
            } else {
                onError.onError(WindAdError.NO_FILL);
            }
        });
    }

    protected void show(Runnable onShown, Runnable onFinished, ErrorCallback onError) {
        if (!ready) {
            onError.onError(WindAdError.NOT_READY);
            return;
        }
        ready = false;
        onShown.run();
        AdNetworkStandIn.post(onFinished);
    }

    public boolean isReady() {
        return ready;
    }

    public String getEcpm() {
        return "0";
    }
}
