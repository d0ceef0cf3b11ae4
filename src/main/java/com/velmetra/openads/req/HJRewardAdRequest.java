package com.velmetra.openads.req;

import java.util.Map;

public class HJRewardAdRequest extends HJAdRequest {
    /**
     * Adds nothing to the base request; the type alone marks it as a reward request.
     */
    public HJRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
