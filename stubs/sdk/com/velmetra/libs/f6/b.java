/*
 * Stand-in for the Pangle/CSJ-style ad SDK that the project carries renamed under
 * com.velmetra.libs.x5 (with e6, f6, z5): only the members the gromore and toutiao adapters call.
 * Loads answer from stubs/data/ad_networks.properties (network "pangle"): a known code id loads an
 * unpaid ad (eCPM "0"), any other id fails with onError; show runs the listener callbacks.
 */
package com.velmetra.libs.f6;

/** Mediation manager of one loaded ad (obfuscated name). */
public interface b {
    a getShowEcpm();

    a getBestEcpm();

    boolean isReady();

    void destroy();
}
