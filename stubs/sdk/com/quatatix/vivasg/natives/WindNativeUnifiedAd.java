/*
 * Stand-in for the Sigmob ad SDK (renamed package com.quatatix.vivasg): only the members the
 * com.quatatix.sigmob adapters call. Loads answer from stubs/data/ad_networks.properties (network
 * "sigmob"): a known placement id loads one unpaid native ad, any other id fails.
 */
package com.quatatix.vivasg.natives;

import com.quatatix.vivasg.StandInAd;
import com.quatatix.vivasg.WindAdError;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class WindNativeUnifiedAd extends StandInAd {
    public interface WindNativeAdLoadListener {
        void onAdLoad(List<WindNativeAdData> list, String requestId);

        void onAdError(WindAdError error, String requestId);
    }

    private WindNativeAdLoadListener listener;

    public WindNativeUnifiedAd(WindNativeAdRequest request) {
        super(request.getPlacementId());
    }

    public void setNativeAdLoadListener(WindNativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void setBidFloor(int bidFloor) {
    }

    public void setCurrency(String currency) {
    }

    /** Server-bidding load, with the bid response the mediation got for this placement. */
    public void loadAd(String hbResponse) {
        // This stub ignores the bid response and does a plain one-ad load, while the SDK builds
        // the ad from that response.
        loadAd(1);
    }

    public void loadAd(int count) {
        final String requestId = placementId + "-" + System.nanoTime();
        load(() -> listener.onAdLoad(Collections.singletonList(new WindNativeAdData(placementId)), requestId),
                error -> listener.onAdError(error, requestId));
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
    }
}
