package com.velmetra.openads.req;

import java.util.Map;

public class HJNativeAdRequest extends HJAdRequest {
    private int adCount;

    /**
     * adCount is stored as given; no range is checked.
     */
    public HJNativeAdRequest(String placementId, String userId, int adCount, Map<String, Object> options) {
        super(placementId, userId, options);
        this.adCount = adCount;
    }

    public int getAdCount() {
        return adCount;
    }
}
