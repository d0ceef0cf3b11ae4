// Stand-in for the mediation SDK (com.quatatix.vivatb): a native (feed) request.
package com.quatatix.vivatb.natives;

import com.quatatix.vivatb.base.WMAdRequest;

import java.util.Map;

public class WMNativeAdRequest extends WMAdRequest {
    private final int adCount;

    public WMNativeAdRequest(String placementId, String userId, int adCount, Map<String, Object> options) {
        super(placementId, userId, options);
        this.adCount = adCount;
    }

    public int getAdCount() { return adCount; }
}
