// Stand-in for the mediation SDK (com.quatatix.vivatb): a banner request.
package com.quatatix.vivatb.banner;

import com.quatatix.vivatb.base.WMAdRequest;

import java.util.Map;

public class WMBannerAdRequest extends WMAdRequest {
    public WMBannerAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
