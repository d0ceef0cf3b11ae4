// Stand-in for the mediation SDK (com.quatatix.vivatb): a banner request.
package com.quatatix.vivatb.banner;

import java.util.Map;

public class WMBannerAdRequest {
    private final String placementId;
    private final String userId;
    private final Map<String, Object> options;

    public WMBannerAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public String getPlacementId() { return placementId; }
    public String getUserId() { return userId; }
    public Map<String, Object> getOptions() { return options; }
}
