// Stand-in for the GDT ad SDK (com.qq.e): only the members the project calls. A load fills when the SDK
// was started and the position id is listed under "gdt" in stubs/data/ad_networks.properties (an unpaid
// ad, eCPM 0); any other id gets an error. Showing an ad runs its listener callbacks.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onVideoCached();

    void onNoAD(AdError error);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();

    void onRenderSuccess();

    void onRenderFail();
}
