package com.velmetra.openads.req;

import java.util.Map;

public class HJInterstitialAdRequest extends HJAdRequest {
    /**
     * Adds nothing to the base request; the type alone marks it as an interstitial request.
     */
    public HJInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
