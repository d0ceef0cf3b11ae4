// Stand-in for the mediation SDK (com.quatatix.vivatb): what every ad request carries.
package com.quatatix.vivatb.base;

import java.util.Map;

public class WMAdRequest {
    private final String placementId;
    private final String userId;
    private Map<String, Object> options;

    public WMAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public String getPlacementId() { return placementId; }
    public String getUserId() { return userId; }
    public Map<String, Object> getOptions() { return options; }
    public void setOptions(Map<String, Object> options) { this.options = options; }
}
