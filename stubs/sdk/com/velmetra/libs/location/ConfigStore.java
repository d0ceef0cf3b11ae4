/*
 * Stand-in for the Octopus-style ad SDK internals that com.velmetra.libs.ads2 (its public face)
 * calls: only the members ads2 uses. Loads answer from stubs/data/ad_networks.properties (network
 * "octopus"): a known ad slot id loads an unpaid ad (price 0), any other id fails with error code
 * AdNetworkStandIn.NO_FILL; show runs the listener callbacks.
 */
package com.velmetra.libs.location;

/** A location handed to the SDK. */
public class ConfigStore {
    private final double longitude;
    private final double latitude;
    private final int coordinateType;
    private final long time;

    public ConfigStore(double longitude, double latitude, int coordinateType, long time) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.coordinateType = coordinateType;
        this.time = time;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getCoordinateType() {
        return coordinateType;
    }

    public long getTime() {
        return time;
    }
}
