/*
 * Stand-in for the Sigmob ad SDK (renamed package com.quatatix.vivasg): only the members the
 * com.quatatix.sigmob and com.hj.sig adapters call. Loads answer from
 * stubs/data/ad_networks.properties (network "sigmob"): a known placement id loads an unpaid ad
 * (eCPM "0"), any other id fails; show runs the listener callbacks.
 */
package com.quatatix.vivasg.newInterstitial;

import com.quatatix.vivasg.StandInAd;

import java.util.HashMap;

public class WindNewInterstitialAd extends StandInAd {
    private WindNewInterstitialAdListener listener;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        super(request.getPlacementId());
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load(() -> {
            listener.onInterstitialAdPreLoadSuccess(placementId);
            listener.onInterstitialAdLoadSuccess(placementId);
        }, error -> listener.onInterstitialAdLoadError(error, placementId));
    }

    public void show(HashMap<String, String> options) {
        show(() -> listener.onInterstitialAdShow(placementId),
                () -> listener.onInterstitialAdClosed(placementId),
                error -> listener.onInterstitialAdShowError(error, placementId));
    }
}
