/*
 * Stand-in for the Pangle/CSJ-style ad SDK that the project carries renamed under
 * com.velmetra.libs.x5 (readable and obfuscated names of the same SDK): only the members the
 * gromore and toutiao adapters call. Loads answer from stubs/data/ad_networks.properties (network
 * "pangle"): a known code id loads an unpaid ad (eCPM "0"), any other id fails with onError; show
 * runs the listener callbacks.
 */
package com.velmetra.libs.x5;

import com.zalvolio.appmarket.stubs.AdNetworkStandIn;

import java.util.Collections;

/** The stand-in's loader: fills a known code id after the current call returns (not an SDK type). */
class StandInAdNative implements AdNative {
    private final android.content.Context context;

    StandInAdNative(android.content.Context context) {
        this.context = context;
    }

    private static final String NO_FILL_MSG = "no ad fill";

    @Override
    public void loadSplashAd(com.velmetra.libs.x5.b slot, a listener, int timeoutMs) {
        boolean known = PangleSdk.knows(slot.codeId);
        AdNetworkStandIn.post(() -> {
            if (known) {
                e ad = new e(slot.codeId);
                listener.onSplashLoadSuccess(ad);
                listener.onSplashRenderSuccess(ad);
            } else {
                listener.onSplashLoadFail(new com.velmetra.libs.x5.c(AdNetworkStandIn.NO_FILL, NO_FILL_MSG));
            }
        });
    }

    @Override
    public void loadFeedAd(com.velmetra.libs.x5.b slot, c listener) {
        boolean known = PangleSdk.knows(slot.codeId);
        AdNetworkStandIn.post(() -> {
            if (known) {
                java.util.List<c0> ads = new java.util.ArrayList<>();
                for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                    ads.add(new c0(slot.codeId));
                }
                listener.onFeedAdLoad(ads);
            } else {
                listener.onError(AdNetworkStandIn.NO_FILL, NO_FILL_MSG);
            }
        });
    }

    @Override
    public void loadFullScreenVideoAd(com.velmetra.libs.x5.b slot, d listener) {
        boolean known = PangleSdk.knows(slot.codeId);
        AdNetworkStandIn.post(() -> {
            if (known) {
                e0 ad = new e0(slot.codeId);
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            } else {
                listener.onError(AdNetworkStandIn.NO_FILL, NO_FILL_MSG);
            }
        });
    }

    @Override
    public void loadBannerExpressAd(com.velmetra.libs.x5.b slot, f listener) {
        boolean known = PangleSdk.knows(slot.codeId);
        AdNetworkStandIn.post(() -> {
            if (known) {
                listener.onNativeExpressAdLoad(Collections.singletonList(new j0(slot.codeId, context)));
            } else {
                listener.onError(AdNetworkStandIn.NO_FILL, NO_FILL_MSG);
            }
        });
    }

    @Override
    public void loadRewardVideoAd(com.velmetra.libs.x5.b slot, g listener) {
        boolean known = PangleSdk.knows(slot.codeId);
        AdNetworkStandIn.post(() -> {
            if (known) {
                l0 ad = new l0(slot.codeId);
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            } else {
                listener.onError(AdNetworkStandIn.NO_FILL, NO_FILL_MSG);
            }
        });
    }
}
