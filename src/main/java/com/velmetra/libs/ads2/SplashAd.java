/*
 * Wraps a SplashScreenAd and, unlike the other wrappers, starts loading inside its constructor, so
 * it has no load() method. The listener and slot id are set before loadAd runs. renderTo later
 * shows the ad in a container through ThreadUtils, while destroy() releases first and then
 * destroys the screen ad, and close() does the same.
 */
package com.velmetra.libs.ads2;

import android.content.Context;
import android.view.ViewGroup;

public final class SplashAd
{
    public final com.velmetra.libs.screen.SplashScreenAd splashAd;

    /**
     * Static accessor the renderTo task uses to reach the wrapped ad.
     */
    public static com.velmetra.libs.screen.SplashScreenAd  getAd(final SplashAd ad) {
        return ad.splashAd;
    }

    public void         destroy() {
        // Release always precedes destroy, so close() and destroy() both free the ad in that
        // order.
        release();
        final com.velmetra.libs.screen.ScreenAd ad = splashAd;
        if (ad != null) {
            ad.destroy();
        }
    }

    public void         close() {
        destroy();
    }

    public int           getPrice(){
        final com.velmetra.libs.screen.ScreenAd ad = splashAd;
        // A missing screen ad reports a price of 0.
        if (ad == null) return 0;
        return ad.getPrice();
    }

    public String       getRequestId() {
        return splashAd.getRequestId();
    }
    public boolean      isReady() {
        return splashAd.isReady();
    }
    public boolean      canShow() {
        // isValid runs only after isReady returns true.
        return isReady() && splashAd.isValid();
    }
    public void         release() {
        final com.velmetra.libs.screen.ScreenAd ad = splashAd;
        if (ad != null) {
            ad.release();
        }
    }
    public void         setMuted(final boolean muted) {
        splashAd.setMuted(muted);
    }
    public void         setBidding(final int bidType, final String bidding, final String adxId) {
        final com.velmetra.libs.screen.ScreenAd ad = splashAd;
        if (ad == null) return;
        ad.setBidding(bidType, bidding, adxId);
    }
    public void         setPriority(final int priority)
    {
        final com.velmetra.libs.screen.ScreenAd ad = splashAd;
        if (ad == null) return;
        ad.setPriority(priority);
    }
    public void         renderTo(final android.view.ViewGroup container) {
        // The null checks run inside the task when it executes; a null container makes the task
        // return without showing anything.
        com.velmetra.libs.util.ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                if (getAd(SplashAd.this) == null) return;
                if (container == null) return;
                getAd(SplashAd.this).showIn(container);
            }
        });
    }

    public SplashAd(final Context context, final String adSlotId, final SplashAdListener listener) {
        // Passes a null view group and an empty rit to the full constructor.
        this(context, adSlotId, null,listener,"");
    }

    public SplashAd(final Context context, final String adSlotId, final ViewGroup viewGroup, final SplashAdListener listener, final String rit ) {
        final Context context_ = (context == null)? com.velmetra.libs.core.SdkManager.getInstance().getContext() : context ;
        splashAd = new com.velmetra.libs.screen.SplashScreenAd(context_, viewGroup, rit);
        splashAd.setSplashAdListener( listener );
        splashAd.setAdSlotId( adSlotId );
        final com.velmetra.libs.feed.AdParams.Request request = new AdRequest.Builder().build().getRequest();
        splashAd.loadAd( request );
    }
}
