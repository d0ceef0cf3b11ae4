/*
 * Stand-in for the Pangle/CSJ-style ad SDK that the project carries renamed under
 * com.velmetra.libs.x5 (readable and obfuscated names of the same SDK): only the members the
 * gromore and toutiao adapters call. Loads answer from stubs/data/ad_networks.properties (network
 * "pangle"): a known code id loads an unpaid ad (eCPM "0"), any other id fails with onError; show
 * runs the listener callbacks.
 */
package com.velmetra.libs.x5;

import android.view.View;
import android.view.ViewGroup;

import com.zalvolio.appmarket.stubs.AdNetworkStandIn;

/** Splash ad (obfuscated name). */
public class e extends StandInAd {
    public interface a {
        void onSplashAdShow(e ad);

        void onSplashAdClick(e ad);

        void onSplashAdClose(e ad, int closeType);
    }

    private a listener;

    e(String codeId) {
        super(codeId);
    }

    public void setSplashAdListener(a listener) {
        this.listener = listener;
    }

    public void setDownloadListener(w listener) {
    }

    /** Adds the splash view; it reports its show once on screen and closes itself after. */
    public void showSplashView(ViewGroup container) {
        if (!takeForShow()) {
            return;
        }
        View view = new View(container.getContext());
        container.addView(view);
        AdNetworkStandIn.post(() -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
            }
            AdNetworkStandIn.post(() -> {
                container.removeView(view);
                if (listener != null) {
                    listener.onSplashAdClose(this, 1);
                }
            });
        });
    }
}
