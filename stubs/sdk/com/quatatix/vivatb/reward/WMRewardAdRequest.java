// Stand-in for the mediation SDK (com.quatatix.vivatb): a reward-video request.
package com.quatatix.vivatb.reward;

import com.quatatix.vivatb.base.WMAdRequest;

import java.util.Map;

public class WMRewardAdRequest extends WMAdRequest {
    public WMRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
