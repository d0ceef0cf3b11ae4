/*
 * Wraps a FullScreenAd of the full-screen ad type and forwards every call to it with no null
 * checks. The slot id and the video listener are set after construction. load() sends a fresh
 * default request, and show() hands the Activity itself to the screen ad.
 */
package com.velmetra.libs.ads2;

import android.app.Activity;
import android.content.Context;

public final class FullScreenVideoAd
{
    public final com.velmetra.libs.screen.FullScreenAd fullScreenAd;

	public FullScreenVideoAd(final Context context, final String adSlotId, final FullScreenVideoAdListener listener) {
		this(context,adSlotId,listener,"");
	}

    public void destroy() {
        fullScreenAd.destroy();
    }

    public void close() {
        // close releases before it destroys; calling destroy() alone skips the release step.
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
        // isValid is consulted only once isReady is true.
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
        fullScreenAd.show( activity );
    }

    public FullScreenVideoAd(final Context context, final String adSlotId, final FullScreenVideoAdListener listener,final String rit)
	{
		// A null context is replaced by SdkManager's context before the screen ad is created.
		final Context context_ = (context == null)? com.velmetra.libs.core.SdkManager.getInstance().getContext() : context ;
		fullScreenAd = new com.velmetra.libs.screen.FullScreenAd(context_, com.velmetra.libs.core.AdType.FULLSCREEN, false, rit);
        fullScreenAd.setAdSlotId( adSlotId );
        fullScreenAd.setFullScreenVideoAdListener( listener);
	}
}
