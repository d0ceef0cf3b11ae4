package com.velmetra.openads.req;

import java.util.Map;

/**
 * What every HJ ad request carries: the placement, the user and extra options.
 */
public class HJAdRequest {
    private String placementId;
    private String userId;
    private Map<String, Object> options;

    /**
     * The options map is kept as passed, so later changes by the caller show through.
     */
    public HJAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getUserId() {
        return userId;
    }

    public Map<String, Object> getOptions() {
        return options;
    }
}
