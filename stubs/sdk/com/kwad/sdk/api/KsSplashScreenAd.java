// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members the project calls. A load
// fills when the SDK was started and the position id is listed under "kwad" in stubs/data/ad_networks.properties
// (an unpaid ad, eCPM 0); any other id gets onError. Showing an ad runs its listener callbacks.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.zalvolio.appmarket.stubs.AdNetworkStandIn;

public class KsSplashScreenAd {
    public interface SplashScreenAdInteractionListener {
        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();

        void onAdShowError(int code, String msg);

        void onAdShowStart();

        void onAdShowEnd();

        void onAdClicked();

        void onSkippedAd();
    }

    private boolean shown;

    public boolean isAdEnable() {
        return !shown;
    }

    public int getECPM() {
        return 0;
    }

    /** The splash view (a plain coloured view); once the caller has placed it, it shows and ends. */
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        shown = true;
        View view = new View(context);
        view.setBackgroundColor(Color.rgb(0x3A, 0x6E, 0xA5));
        // Ends right after starting; a real splash ends on countdown or skip.
        AdNetworkStandIn.post(() -> {
            listener.onAdShowStart();
            listener.onAdShowEnd();
        });
        return view;
    }
}
