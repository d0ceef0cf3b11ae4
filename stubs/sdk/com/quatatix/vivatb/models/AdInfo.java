// Stand-in for the mediation SDK (com.quatatix.vivatb): what the listeners learn about the ad that played.
package com.quatatix.vivatb.models;

import java.util.Map;

public class AdInfo {
    private final String placementId;
    private final int networkId;
    private final String networkName;
    private final String networkPlacementId;

    public AdInfo(String placementId, int networkId, String networkName, String networkPlacementId) {
        this.placementId = placementId;
        this.networkId = networkId;
        this.networkName = networkName;
        this.networkPlacementId = networkPlacementId;
    }

    public String getPlacementId() { return placementId; }
    public int getNetworkId() { return networkId; }
    public String getNetworkName() { return networkName; }
    public String getNetworkPlacementId() { return networkPlacementId; }

    public void fillNetWorkOption(Map<String, Object> options) {
    }

    @Override
    public String toString() {
        return "AdInfo{placementId=" + placementId + ", network=" + networkName + "(" + networkId + ")"
                + ", networkPlacementId=" + networkPlacementId + "}";
    }
}
