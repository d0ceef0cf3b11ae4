/*
 * Stand-in for the Sigmob ad SDK (renamed package com.quatatix.vivasg): only the members the
 * com.quatatix.sigmob and com.hj.sig adapters call. Loads answer from
 * stubs/data/ad_networks.properties (network "sigmob"): a known placement id loads an unpaid ad
 * (eCPM "0"), any other id fails; show runs the listener callbacks.
 */
package com.quatatix.vivasg.rewardVideo;

import com.quatatix.vivasg.StandInAd;

import java.util.HashMap;

public class WindRewardVideoAd extends StandInAd {
    private WindRewardVideoAdListener listener;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        super(request.getPlacementId());
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load(() -> {
            listener.onRewardAdPreLoadSuccess(placementId);
            listener.onRewardAdLoadSuccess(placementId);
        }, error -> listener.onRewardAdLoadError(error, placementId));
    }

    /**
     * Every show here rewards as complete, while the SDK does not for a skipped video.
     */
    public void show(HashMap<String, String> options) {
        show(() -> listener.onRewardAdPlayStart(placementId), () -> {
            listener.onRewardAdPlayEnd(placementId);
            listener.onRewardAdRewarded(new WindRewardInfo(true), placementId);
            listener.onRewardAdClosed(placementId);
        }, error -> listener.onRewardAdPlayError(error, placementId));
    }
}
