/*
 * Adapts the SDK's interstitial ad to the mediation interstitial contract inherited from
 * OctopusInterstitialAdapterBase. loadAd builds the ad with a listener that forwards load, show,
 * click and close events to the given WMCustomInterstitialAdapter. The instance is kept in the ad
 * field, which show, isReady, destroy and getAd use. Each of those does nothing or returns false
 * until loadAd has assigned it.
 */
package com.quatatix.octopus;

import android.app.Activity;
import android.content.Context;

import com.velmetra.libs.ads2.InterstitialAd;
import com.velmetra.libs.ads2.InterstitialAdListener;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.Map;

/**
 *  八爪鱼 插屏广告 的Adapter
 */

public final class OctopusInterstitialAdAdapter extends OctopusInterstitialAdapterBase {

    /**
     * Prefix for the debug log lines written from the two load callbacks.
     */
    String adTag = "OctopusInterstitialAd";
    InterstitialAd ad;

    @Override
    public final Object getAd() {
        return ad;
    }

    @Override
    public final void show(Activity activity) {
        if(ad!=null) ad.show(activity);
    }

    @Override
    public final void loadAd(Context context, final WMCustomInterstitialAdapter customAdapter, Map<String, Object> serverExtras) {
        String placementId = (String) serverExtras.get("placementId");

        ad = new InterstitialAd(context, placementId, new InterstitialAdListener() {

            @Override
            public void onAdFailedToLoad(int errno) {
                // Every callback checks customAdapter for null, so an event that arrives without
                // one is dropped instead of throwing.
                if(customAdapter!=null) customAdapter.callLoadFail(new WMAdapterError(errno, ""));
            }

            @Override
            public void onAdLoaded() {
                WMLogUtil.d(adTag+"-----onAdLoaded ");
                // The bid price is reported only for bidding type 1; a getPrice() of 350 becomes
                // BidPrice("350"). Load success itself comes from onAdCacheLoaded, so a bidding
                // load can report both.
                if(ad!=null&&customAdapter!=null&&customAdapter.getBiddingType() == 1) {
                    customAdapter.callLoadBiddingSuccess(new BidPrice(String.valueOf(ad.getPrice())));
                }

            }

            @Override
            public void onAdShown() {
                if(customAdapter!=null) customAdapter.callVideoAdShow();
            }

            @Override
            public void onAdClicked() {
                if(customAdapter!=null) customAdapter.callVideoAdClick();
            }

            @Override
            public void onAdClosed() {
                if(customAdapter!=null) customAdapter.callVideoAdClosed();
            }

            @Override
            public void onAdCacheLoaded(boolean b) {
                WMLogUtil.d(adTag+"-----onAdCacheLoaded");
                if(customAdapter!=null) customAdapter.callLoadSuccess();
            }
        });

        // "1".equals is null-safe. A missing openAdInBrowser entry, or any value other than the
        // string "1", gives false.
        ad.setOpenNativeBrowser("1".equals(serverExtras.get("openAdInBrowser")));
        ad.load();

    }

    @Override
    public final boolean isReady() {
        if(ad!=null) return ad.canShow();
        return false;
    }

    @Override
    public final void destroy() {
        if(ad!=null) ad.close();
    }
}
