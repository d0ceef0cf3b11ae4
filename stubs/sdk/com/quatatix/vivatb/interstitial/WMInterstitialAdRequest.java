// Stand-in for the mediation SDK (com.quatatix.vivatb): an interstitial request.
package com.quatatix.vivatb.interstitial;

import com.quatatix.vivatb.base.WMAdRequest;

import java.util.Map;

public class WMInterstitialAdRequest extends WMAdRequest {
    public WMInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
