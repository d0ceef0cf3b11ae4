/*
 * Stand-in for the Sigmob ad SDK (renamed package com.quatatix.vivasg): only the members the
 * com.quatatix.sigmob adapters call. Loads answer from stubs/data/ad_networks.properties (network
 * "sigmob"): a known placement id loads one unpaid native ad, any other id fails.
 */
package com.quatatix.vivasg.natives;

import java.util.Map;

public class WindNativeAdRequest {
    private final String placementId;

    public WindNativeAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setExtOptions(Map<String, Object> extOptions) {
    }
}
