// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members the project calls. A load
// fills when the SDK was started and the position id is listed under "kwad" in stubs/data/ad_networks.properties
// (an unpaid ad, eCPM 0); any other id gets onError. Showing an ad runs its listener callbacks.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsInterstitialAd {
    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onPageDismiss();

        void onSkippedAd();

        void onAdClosed();

        void onVideoPlayStart();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();
    }

    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public int getECPM() {
        return 0;
    }

    /** Shows the ad through: shown, played, closed. */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        // Runs at once here; a real ad closes when the viewer closes it.
        if (listener != null) {
            listener.onAdShow();
            listener.onVideoPlayStart();
            listener.onVideoPlayEnd();
            listener.onAdClosed();
            listener.onPageDismiss();
        }
    }
}
