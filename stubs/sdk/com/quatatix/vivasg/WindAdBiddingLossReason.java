/*
 * Stand-in for the Sigmob ad SDK (renamed package com.quatatix.vivasg): only the members the
 * com.quatatix.sigmob and com.hj.sig adapters call. Loads answer from
 * stubs/data/ad_networks.properties (network "sigmob"): a known placement id loads an unpaid ad
 * (eCPM "0"), any other id fails; show runs the listener callbacks.
 */
package com.quatatix.vivasg;

public enum WindAdBiddingLossReason {
    LOSS_REASON_LOW_PRICE(1),
    LOSS_REASON_RETURN_TIMEOUT(2),
    LOSS_REASON_RETURN_ERROR(3);

    private final int code;

    WindAdBiddingLossReason(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
