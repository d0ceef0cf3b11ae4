// Stand-in for the GDT ad SDK (com.qq.e): only the members the project calls. A load fills when the SDK
// was started and the position id is listed under "gdt" in stubs/data/ad_networks.properties (an unpaid
// ad, eCPM 0); any other id gets an error. Showing an ad runs its listener callbacks.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.zalvolio.appmarket.stubs.AdNetworkStandIn;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAD() {
        AdNetworkStandIn.post(() -> {
            if (!GDTAdSdk.fills(posId)) {
                listener.onNoAD(new AdError(AdNetworkStandIn.NO_FILL, "no ad for posId " + posId));
                return;
            }
            loaded = true;
            listener.onADReceive();
            listener.onVideoCached();
            listener.onRenderSuccess();
        });
    }

    public boolean isValid() {
        return loaded;
    }

    public int getECPM() {
        return 0;
    }

    /** Shows the ad through: opened, exposed, video played, closed. */
    public void show() {
        // Runs at once here; the real ad closes when the viewer closes it.
        loaded = false;
        listener.onADOpened();
        listener.onADExposure();
        if (mediaListener != null) {
            mediaListener.onVideoStart();
            mediaListener.onVideoComplete();
        }
        listener.onADClosed();
    }
}
