/*
 * Stand-in for the Octopus-style ad SDK internals that com.velmetra.libs.ads2 (its public face)
 * calls: only the members ads2 uses. Loads answer from stubs/data/ad_networks.properties (network
 * "octopus"): a known ad slot id loads an unpaid ad (price 0), any other id fails with error code
 * AdNetworkStandIn.NO_FILL; show runs the listener callbacks.
 */
package com.velmetra.libs.screen;

import android.content.Context;

import com.velmetra.libs.core.SdkManager;
import com.velmetra.libs.feed.AdParams;
import com.zalvolio.appmarket.stubs.AdNetworkStandIn;

/** A full-screen kind of ad: loads for its ad slot id and is shown once. */
public abstract class ScreenAd {
    protected final Context context;
    protected final int adType;
    protected String adSlotId;
    private String requestId;
    private boolean ready;
    private boolean loading;

    protected ScreenAd(Context context, int adType) {
        this.context = context;
        this.adType = adType;
    }

    public void setAdSlotId(String adSlotId) {
        this.adSlotId = adSlotId;
    }

    public void loadAd(AdParams.Request request) {
        final boolean known = SdkManager.getInstance().enabled && AdNetworkStandIn.knows("octopus", adSlotId);
        loading = true;
        requestId = adSlotId + "-" + System.nanoTime();
        AdNetworkStandIn.post(() -> {
            if (!loading) {
                return;
            }
            loading = false;
            ready = known;
            if (known) {
                onLoaded();
            } else {
                onLoadFailed(AdNetworkStandIn.NO_FILL);
            }
        });
    }

    protected abstract void onLoaded();

    protected abstract void onLoadFailed(int errorCode);

    /** True once: the ad is used up by its show. */
    protected boolean takeForShow() {
        boolean was = ready;
        ready = false;
        return was;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isValid() {
        return ready;
    }

    public int getPrice() {
        return 0;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setMuted(boolean muted) {
    }

    public void setBidding(int price, String reason, String winner) {
    }

    public void setPriority(int price) {
    }

    public void release() {
        loading = false;
    }

    public void destroy() {
        loading = false;
        ready = false;
    }
}
