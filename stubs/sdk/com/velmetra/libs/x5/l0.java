/*
 * Stand-in for the Pangle/CSJ-style ad SDK that the project carries renamed under
 * com.velmetra.libs.x5 (readable and obfuscated names of the same SDK): only the members the
 * gromore and toutiao adapters call. Loads answer from stubs/data/ad_networks.properties (network
 * "pangle"): a known code id loads an unpaid ad (eCPM "0"), any other id fails with onError; show
 * runs the listener callbacks.
 */
package com.velmetra.libs.x5;

import android.app.Activity;
import android.os.Bundle;

import com.zalvolio.appmarket.stubs.AdNetworkStandIn;

/** Rewarded video ad (obfuscated name). */
public class l0 extends StandInAd {
    public interface a {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoError();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onRewardVerify(boolean isRewardValid, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onVideoComplete();

        void onSkippedVideo();
    }

    private a listener;
    private final long loadedAt = System.currentTimeMillis();

    l0(String codeId) {
        super(codeId);
    }

    public void setRewardAdInteractionListener(a listener) {
        this.listener = listener;
    }

    public void setDownloadListener(w listener) {
    }

    /** Loaded rewarded ads stay valid for one hour. */
    public long getExpirationTimestamp() {
        return loadedAt + 60 * 60 * 1000L;
    }

    public void showRewardVideoAd(Activity activity) {
        if (!takeForShow() || listener == null) {
            return;
        }
        listener.onAdShow();
        AdNetworkStandIn.post(() -> {
            listener.onVideoComplete();
            listener.onRewardVerify(true, 1, "", 0, "");
            Bundle extra = new Bundle();
            extra.putInt("reward_extra_key_error_code", 0);
            extra.putString("reward_extra_key_error_msg", "");
            extra.putBoolean("reward_extra_key_is_server_verify", true);
            listener.onRewardArrived(true, 0, extra);
            listener.onAdClose();
        });
    }
}
