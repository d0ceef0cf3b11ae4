/*
 * Stand-in for the Octopus-style ad SDK internals that com.velmetra.libs.ads2 (its public face)
 * calls: only the members ads2 uses. Loads answer from stubs/data/ad_networks.properties (network
 * "octopus"): a known ad slot id loads an unpaid ad (price 0), any other id fails with error code
 * AdNetworkStandIn.NO_FILL; show runs the listener callbacks.
 */
package com.velmetra.libs.identity;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class SdkIdentity {
    /** A random id made on first use and kept in the app's preferences. */
    public static String getSdkId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("octopus_sdk", Context.MODE_PRIVATE);
        String id = prefs.getString("sdk_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("sdk_id", id).apply();
        }
        return id;
    }
}
