/*
 * Stand-in for the Octopus-style ad SDK internals that com.velmetra.libs.ads2 (its public face)
 * calls: only the members ads2 uses. Loads answer from stubs/data/ad_networks.properties (network
 * "octopus"): a known ad slot id loads an unpaid ad (price 0), any other id fails with error code
 * AdNetworkStandIn.NO_FILL; show runs the listener callbacks.
 */
package com.velmetra.libs.feed;

import android.content.Context;
import android.view.View;

import com.velmetra.libs.ads2.AdListener;
import com.velmetra.libs.core.SdkManager;
import com.zalvolio.appmarket.stubs.AdNetworkStandIn;

import java.util.HashSet;
import java.util.Set;

/** A feed-kind ad (native, banner, draw): its load hands over one ad's data. */
public class FeedAd {
    /** The views whose exposure this ad tracks. */
    public final Set<View> tracker = new HashSet<>();

    private final Context context;
    private final String adSlotId;
    private final int adType;
    private AdListener listener;
    private StandInNativeAdData data;
    private String requestId;

    public FeedAd(Context context, String adSlotId, int adType, String rit) {
        this.context = context;
        this.adSlotId = adSlotId;
        this.adType = adType;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParams.Request request) {
        final boolean known = SdkManager.getInstance().enabled && AdNetworkStandIn.knows("octopus", adSlotId);
        requestId = adSlotId + "-" + System.nanoTime();
        AdNetworkStandIn.post(() -> {
            if (listener == null) {
                return;
            }
            if (known) {
                data = new StandInNativeAdData(context, adSlotId, adType, this);
                listener.onAdLoaded(data);
            } else {
                listener.onAdFailed(AdNetworkStandIn.NO_FILL);
            }
        });
    }

    public void setMuted(boolean muted) {
    }

    public void setBidding(int price, String reason, String winner) {
    }

    public void setPriority(int price) {
    }

    public int getPrice() {
        return 0;
    }

    public String getRequestId() {
        return requestId;
    }

    public boolean isReady() {
        return data != null;
    }

    public boolean isValid() {
        return data != null;
    }

    public void destroy() {
        listener = null;
        if (data != null) {
            data.destroy();
            data = null;
        }
    }
}
