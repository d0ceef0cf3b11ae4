package com.quatatix.gromore;

import android.app.Activity;

import java.util.Map;

/**
 * One GroMore ad that an interstitial adapter loads and shows (GroFullScreenVideoAdapter).
 */
public abstract class GroAdController {
    public abstract boolean isReady2();

    public abstract void destroyAd();

    public abstract Object getFullScreenVideoAd();

    public abstract Map<String, Object> getEcpmInfo();

    /**
     * Bid results go back through these two; a loss also carries the reason and the winning
     * bidder.
     */
    public abstract void notifyBidWin(double secondPrice);

    public abstract void notifyBidLoss(double secondPrice, String lossReason, String winBidder);

    public abstract void showAd(Activity activity, Map<String, Object> localExtra);

    public abstract void loadAd(String unitId, Map<String, Object> serverExtra);
}
