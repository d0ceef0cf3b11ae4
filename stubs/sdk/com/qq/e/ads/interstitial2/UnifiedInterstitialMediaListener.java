// Stand-in for the GDT ad SDK (com.qq.e): only the members the project calls. A load fills when the SDK
// was started and the position id is listed under "gdt" in stubs/data/ad_networks.properties (an unpaid
// ad, eCPM 0); any other id gets an error. Showing an ad runs its listener callbacks.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialMediaListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady(long duration);

    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError(AdError error);

    void onVideoPageOpen();

    void onVideoPageClose();
}
