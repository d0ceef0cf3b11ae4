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

    /** Posts fill when the settings know the slot's code id (asked now), else noFill. */
    private static void answer(com.velmetra.libs.x5.b slot, Runnable fill, Runnable noFill) {
        boolean known = PangleSdk.knows(slot.codeId);
        AdNetworkStandIn.post(known ? fill : noFill);
    }

    @Override
    public void loadSplashAd(com.velmetra.libs.x5.b slot, a listener, int timeoutMs) {
        answer(slot, () -> {
            e ad = new e(slot.codeId);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        }, () -> listener.onSplashLoadFail(new com.velmetra.libs.x5.c(AdNetworkStandIn.NO_FILL, NO_FILL_MSG)));
    }

    @Override
    public void loadFeedAd(com.velmetra.libs.x5.b slot, c listener) {
        answer(slot, () -> {
            java.util.List<c0> ads = new java.util.ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new c0(slot.codeId));
            }
            listener.onFeedAdLoad(ads);
        }, () -> listener.onError(AdNetworkStandIn.NO_FILL, NO_FILL_MSG));
    }

    @Override
    public void loadFullScreenVideoAd(com.velmetra.libs.x5.b slot, d listener) {
        answer(slot, () -> {
            e0 ad = new e0(slot.codeId);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        }, () -> listener.onError(AdNetworkStandIn.NO_FILL, NO_FILL_MSG));
    }

    @Override
    public void loadBannerExpressAd(com.velmetra.libs.x5.b slot, f listener) {
        answer(slot, () -> listener.onNativeExpressAdLoad(Collections.singletonList(new j0(slot.codeId, context))),
                () -> listener.onError(AdNetworkStandIn.NO_FILL, NO_FILL_MSG));
    }

    @Override
    public void loadRewardVideoAd(com.velmetra.libs.x5.b slot, g listener) {
        answer(slot, () -> {
            l0 ad = new l0(slot.codeId);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        }, () -> listener.onError(AdNetworkStandIn.NO_FILL, NO_FILL_MSG));
    }
}
