package com.velmetra.openads.req;

import java.util.Map;

public class HJBannerAdRequest extends HJAdRequest {
    /**
     * Adds nothing to the base request; the type alone marks it as a banner request.
     */
    public HJBannerAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
