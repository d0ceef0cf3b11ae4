/*
 * Stand-in for the Octopus-style ad SDK internals that com.velmetra.libs.ads2 (its public face)
 * calls: only the members ads2 uses. Loads answer from stubs/data/ad_networks.properties (network
 * "octopus"): a known ad slot id loads an unpaid ad (price 0), any other id fails with error code
 * AdNetworkStandIn.NO_FILL; show runs the listener callbacks.
 */
package com.velmetra.libs.screen;

import android.content.Context;

import com.velmetra.libs.ads2.FullScreenVideoAdListener;
import com.velmetra.libs.ads2.InterstitialAdListener;
import com.velmetra.libs.ads2.Reward;
import com.velmetra.libs.ads2.RewardVideoAdListener;
import com.zalvolio.appmarket.stubs.AdNetworkStandIn;

/** An interstitial, full-screen video or rewarded video ad. */
public class FullScreenAd extends ScreenAd {
    private InterstitialAdListener interstitialAdListener;
    private FullScreenVideoAdListener fullScreenVideoAdListener;
    private RewardVideoAdListener rewardVideoAdListener;

    public FullScreenAd(Context context, int adType, boolean preload, String rit) {
        super(context, adType);
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        interstitialAdListener = listener;
    }

    public void setFullScreenVideoAdListener(FullScreenVideoAdListener listener) {
        fullScreenVideoAdListener = listener;
    }

    public void setRewardVideoAdListener(RewardVideoAdListener listener) {
        rewardVideoAdListener = listener;
    }

    public void setUserId(String userId) {
    }

    public void setOpensNativeBrowser(boolean open) {
    }

    @Override
    protected void onLoaded() {
        if (interstitialAdListener != null) {
            interstitialAdListener.onAdLoaded();
            interstitialAdListener.onAdCacheLoaded(true);
        }
        if (fullScreenVideoAdListener != null) {
            fullScreenVideoAdListener.onAdLoaded();
            fullScreenVideoAdListener.onAdCacheLoaded(true);
        }
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onRewardVideoAdLoaded();
            rewardVideoAdListener.onRewardVideoCached(true);
        }
    }

    @Override
    protected void onLoadFailed(int errorCode) {
        if (interstitialAdListener != null) {
            interstitialAdListener.onAdFailedToLoad(errorCode);
        }
        if (fullScreenVideoAdListener != null) {
            fullScreenVideoAdListener.onAdFailedToLoad(errorCode);
        }
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onRewardVideoAdFailedToLoad(errorCode);
        }
    }

    /** Shows the ad; it plays to its end (with the reward, for a rewarded ad) and closes. */
    public void show(Context context) {
        if (!takeForShow()) {
            return;
        }
        if (interstitialAdListener != null) {
            interstitialAdListener.onAdShown();
        }
        if (fullScreenVideoAdListener != null) {
            fullScreenVideoAdListener.onAdShown();
        }
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onRewardVideoAdShown();
        }
        AdNetworkStandIn.post(() -> {
            if (interstitialAdListener != null) {
                interstitialAdListener.onAdClosed();
            }
            if (fullScreenVideoAdListener != null) {
                fullScreenVideoAdListener.onAdClosed();
            }
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onRewardVideoAdComplete();
                rewardVideoAdListener.onRewarded(new Reward());
                rewardVideoAdListener.onRewardVideoAdClosed();
            }
        });
    }
}
