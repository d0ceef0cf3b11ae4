/*
 * Stand-in for the Pangle/CSJ-style ad SDK that the project carries renamed under
 * com.velmetra.libs.x5 (readable and obfuscated names of the same SDK): only the members the
 * gromore and toutiao adapters call. Loads answer from stubs/data/ad_networks.properties (network
 * "pangle"): a known code id loads an unpaid ad (eCPM "0"), any other id fails with onError; show
 * runs the listener callbacks.
 */
package com.velmetra.libs.x5;

import java.util.List;

/** Ad loader (obfuscated name; {@link AdNative} is its readable name). */
public interface t {
    interface a {
        void onSplashLoadSuccess(e ad);

        void onSplashLoadFail(com.velmetra.libs.x5.c error);

        void onSplashRenderSuccess(e ad);

        void onSplashRenderFail(e ad, com.velmetra.libs.x5.c error);
    }

    interface c {
        void onError(int code, String message);

        void onFeedAdLoad(List<c0> ads);
    }

    interface d {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(e0 ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(e0 ad);
    }

    interface f {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<j0> ads);
    }

    interface g {
        void onError(int code, String message);

        void onRewardVideoAdLoad(l0 ad);

        void onRewardVideoCached();

        void onRewardVideoCached(l0 ad);
    }

    void loadSplashAd(com.velmetra.libs.x5.b slot, a listener, int timeoutMs);

    void loadFeedAd(com.velmetra.libs.x5.b slot, c listener);

    void loadFullScreenVideoAd(com.velmetra.libs.x5.b slot, d listener);

    void loadBannerExpressAd(com.velmetra.libs.x5.b slot, f listener);

    void loadRewardVideoAd(com.velmetra.libs.x5.b slot, g listener);
}
