/*
 * Stand-in for the Octopus-style ad SDK internals that com.velmetra.libs.ads2 (its public face)
 * calls: only the members ads2 uses. Loads answer from stubs/data/ad_networks.properties (network
 * "octopus"): a known ad slot id loads an unpaid ad (price 0), any other id fails with error code
 * AdNetworkStandIn.NO_FILL; show runs the listener callbacks.
 */
package com.velmetra.libs.core;

public final class AdType {
    public static final int SPLASH = 1;
    public static final int INTERSTITIAL = 2;
    public static final int FULLSCREEN = 3;
    public static final int REWARD = 4;
    public static final int NATIVE = 5;
    public static final int DRAW = 6;
    public static final int BANNER = 7;

    private AdType() {
    }
}
