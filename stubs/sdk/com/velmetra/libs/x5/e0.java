/*
 * Stand-in for the Pangle/CSJ-style ad SDK that the project carries renamed under
 * com.velmetra.libs.x5 (readable and obfuscated names of the same SDK): only the members the
 * gromore and toutiao adapters call. Loads answer from stubs/data/ad_networks.properties (network
 * "pangle"): a known code id loads an unpaid ad (eCPM "0"), any other id fails with onError; show
 * runs the listener callbacks.
 */
package com.velmetra.libs.x5;

import android.app.Activity;

import com.zalvolio.appmarket.stubs.AdNetworkStandIn;

/** Full-screen video ad (obfuscated name). */
public class e0 extends StandInAd {
    public interface a {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private a listener;

    e0(String codeId) {
        super(codeId);
    }

    public void setFullScreenVideoAdInteractionListener(a listener) {
        this.listener = listener;
    }

    public void setDownloadListener(w listener) {
    }

    public void showFullScreenVideoAd(Activity activity) {
        if (!takeForShow() || listener == null) {
            return;
        }
        listener.onAdShow();
        AdNetworkStandIn.post(() -> {
            listener.onVideoComplete();
            listener.onAdClose();
        });
    }
}
