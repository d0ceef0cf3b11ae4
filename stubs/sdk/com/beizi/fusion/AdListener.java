/*
 * Stand-in for the Beizi (BeiZi fusion) ad SDK: only the members the com.hj.bz adapters call.
 * A load answers from stubs/data/ad_networks.properties (network "beizi"): a known placement id
 * loads an unpaid ad (eCPM 0), any other id fails to load; show runs the listener callbacks.
 */
package com.beizi.fusion;

public interface AdListener {
    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(int code);

    void onAdLoaded();

    void onAdShown();

    void onAdTick(long millisUntilFinished);
}
