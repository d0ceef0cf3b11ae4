/*
 * Wraps a FullScreenAd of the interstitial ad type. It follows the full-screen video wrapper's
 * load, readiness, release and teardown flow but takes an interstitial listener. Each load sends a
 * fresh default request, and show() passes the activity's application context to the screen ad.
 */
package com.velmetra.libs.ads2;

import android.app.Activity;
import android.content.Context;

public final class InterstitialAd
{
    public final com.velmetra.libs.screen.FullScreenAd fullScreenAd;

	public InterstitialAd(final Context context, final String adSlotId, final InterstitialAdListener listener) {
		this(context,adSlotId,listener,"");
	}

    public void destroy() {
        fullScreenAd.destroy();
    }

    public void close() {
        // Release runs before destroy here; calling destroy() directly skips it.
        release();
        destroy();
    }

    public int  getPrice() {
        return fullScreenAd.getPrice();
    }

    public boolean isReady() {
        return fullScreenAd.isReady();
    }

    public boolean canShow() {
        return ( isReady() && fullScreenAd.isValid() );
    }

    public void load() {
        final com.velmetra.libs.feed.AdParams.Request request = new AdRequest.Builder().build().getRequest();
        fullScreenAd.loadAd( request );
    }

    public void release(){
        fullScreenAd.release();
    }

    public void setOpenNativeBrowser(final boolean open){
        fullScreenAd.setOpensNativeBrowser( open );
    }

    public void show(final Activity activity){
        // Only the activity's application context is used, and a null activity throws
        // NullPointerException.
        fullScreenAd.show( activity.getApplicationContext() );
    }

    public InterstitialAd(final Context context, final String adSlotId, final InterstitialAdListener listener, final String rit)
	{
		// A null context falls back to SdkManager's context.
		final Context context_ = (context == null)? com.velmetra.libs.core.SdkManager.getInstance().getContext() : context ;
		fullScreenAd = new com.velmetra.libs.screen.FullScreenAd(context_, com.velmetra.libs.core.AdType.INTERSTITIAL, false, rit);
        fullScreenAd.setAdSlotId( adSlotId );
        fullScreenAd.setInterstitialAdListener( listener);
	}
}
