/*
 * Stand-in for the Beizi (BeiZi fusion) ad SDK: only the members the com.hj.bz adapters call.
 * A load answers from stubs/data/ad_networks.properties (network "beizi"): a known placement id
 * loads an unpaid ad (eCPM 0), any other id fails to load; show runs the listener callbacks.
 */
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;

import com.zalvolio.appmarket.stubs.AdNetworkStandIn;

public class RewardedVideoAd {
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId, RewardedVideoAdListener listener, long timeout, int type) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        final boolean known = BeiZis.isInitialised() && AdNetworkStandIn.knows("beizi", placementId);
        AdNetworkStandIn.post(() -> {
            if (listener == null) {
                return;
            }
            if (known) {
                loaded = true;
                listener.onRewardedVideoAdLoaded();
                listener.onRewardedVideoCacheSuccess();
            } else {
                listener.onRewardedVideoAdFailedToLoad(AdNetworkStandIn.NO_FILL);
            }
        });
    }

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
        listener.onRewardedVideoAdShown();
        AdNetworkStandIn.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onRewardedVideoComplete();
            listener.onRewarded();
            listener.onRewardedVideoAdClosed();
        });
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
