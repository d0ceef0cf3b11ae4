package com.velmetra.openads.listener;

/**
 * Has a single callback taking no arguments.
 */
public interface OnAdsSdkListener {
    void onNetworkInitBefore22();
}
