/*
 * Stand-in for the Octopus-style ad SDK internals that com.velmetra.libs.ads2 (its public face)
 * calls: only the members ads2 uses. Loads answer from stubs/data/ad_networks.properties (network
 * "octopus"): a known ad slot id loads an unpaid ad (price 0), any other id fails with error code
 * AdNetworkStandIn.NO_FILL; show runs the listener callbacks.
 */
package com.velmetra.libs.core;

import android.content.Context;

public final class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    /** True once init has been given a context and an app id. */
    public boolean enabled;
    private Context context;
    private String appId;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        enabled = appId != null && !appId.isEmpty();
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public Context getContext() {
        return context;
    }
}
