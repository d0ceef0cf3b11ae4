/*
 * Stand-in for the Sigmob ad SDK (renamed package com.quatatix.vivasg): only the members the
 * com.quatatix.sigmob and com.hj.sig adapters call. Loads answer from
 * stubs/data/ad_networks.properties (network "sigmob"): a known placement id loads an unpaid ad
 * (eCPM "0"), any other id fails; show runs the listener callbacks.
 */
package com.quatatix.vivasg.rewardVideo;

import com.quatatix.vivasg.WindAdError;

public interface WindRewardVideoAdListener {
    void onRewardAdLoadSuccess(String placementId);

    void onRewardAdPreLoadSuccess(String placementId);

    void onRewardAdPreLoadFail(String placementId);

    void onRewardAdPlayStart(String placementId);

    void onRewardAdPlayEnd(String placementId);

    void onRewardAdClicked(String placementId);

    void onRewardAdClosed(String placementId);

    void onRewardAdRewarded(WindRewardInfo rewardInfo, String placementId);

    void onRewardAdLoadError(WindAdError error, String placementId);

    void onRewardAdPlayError(WindAdError error, String placementId);
}
