/*
 * Wraps the SDK's full-screen video ad in the mediation interstitial contract inherited from
 * OctopusInterstitialAdapterBase. loadAd creates the ad with a listener that forwards each SDK
 * event to the WMCustomInterstitialAdapter passed in. The created instance stays in the ad field,
 * which show, isReady, destroy and getAd then read. Until loadAd has run, those methods do nothing
 * or return false.
 */
package com.quatatix.octopus;

import android.app.Activity;
import android.content.Context;

import com.velmetra.libs.ads2.FullScreenVideoAd;
import com.velmetra.libs.ads2.FullScreenVideoAdListener;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.Map;

/**
 *  Octopus 全屏视频 的Adapter
 */

public final class OctopusFullScreenVideoAdAdapter extends OctopusInterstitialAdapterBase {

    private String adTag = "OctopusFullScreenVideoAd";
    FullScreenVideoAd ad;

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
        // A missing key gives null. A value that is not a String throws ClassCastException out of
        // loadAd, because nothing here catches it.
        String placementId = (String) serverExtras.get("placementId");

        ad = new FullScreenVideoAd(context, placementId, new FullScreenVideoAdListener() {

            @Override
            public void onAdFailedToLoad(int errno) {
                customAdapter.callLoadFail(new WMAdapterError(errno, ""));
            }

            @Override
            public void onAdLoaded() {
                // Only bidding type 1 reports a price here. For example, a getPrice() of 350
                // becomes BidPrice("350"). Plain load success is reported separately, from
                // onAdCacheLoaded.
                if(ad!=null&&customAdapter.getBiddingType() == 1) {
                    customAdapter.callLoadBiddingSuccess(new BidPrice(String.valueOf(ad.getPrice())));
                }
            }

            @Override
            public void onAdShown() {
                customAdapter.callVideoAdShow();
            }

            @Override
            public void onAdClicked() {
                customAdapter.callVideoAdClick();
            }

            @Override
            public void onAdClosed() {
                customAdapter.callVideoAdClosed();
            }

            @Override
            public void onAdCacheLoaded(boolean b) {
                customAdapter.callLoadSuccess();
            }
        });

        // Only the exact string "1" turns this on. A missing key, or any other value such as the
        // Integer 1, leaves it off.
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
