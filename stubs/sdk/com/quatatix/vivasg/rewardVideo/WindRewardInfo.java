/*
 * Stand-in for the Sigmob ad SDK (renamed package com.quatatix.vivasg): only the members the
 * com.quatatix.sigmob and com.hj.sig adapters call. Loads answer from
 * stubs/data/ad_networks.properties (network "sigmob"): a known placement id loads an unpaid ad
 * (eCPM "0"), any other id fails; show runs the listener callbacks.
 */
package com.quatatix.vivasg.rewardVideo;

public class WindRewardInfo {
    private final boolean complete;

    public WindRewardInfo(boolean complete) {
        this.complete = complete;
    }

    public boolean isComplete() {
        return complete;
    }
}
