/*
 * Wraps one FeedAd of the native ad type, and the attached AdListener receives the result as
 * NativeAdData or an error code. The constructor resolves the context and attaches the listener.
 * load() issues a new default request on each call, and destroy() or close() destroys the feed ad
 * and clears its tracker.
 */
package com.velmetra.libs.ads2;

import android.content.Context;

public final class NativeAd
{
    public final com.velmetra.libs.feed.FeedAd nativeAd;

	/**
	 * Unlike the banner and draw wrappers, both constructors accept the plain AdListener type.
	 */
	public NativeAd(final Context context, final String adSlotId, final AdListener listener){
		this(context,adSlotId,listener,"");
	}

    public void destroy() {
        final com.velmetra.libs.feed.FeedAd ad = nativeAd;
        if (ad != null) {
            ad.destroy();
            nativeAd.tracker.clear();
        }
    }

    public void close(){
        destroy();
    }
    public int  getPrice() {
        final com.velmetra.libs.feed.FeedAd ad = nativeAd;
        // Reports 0 when no feed ad is held.
        if (ad == null) return 0;
        return ad.getPrice();
    }

    public void load(){
        final com.velmetra.libs.feed.AdParams.Request request = new AdRequest.Builder().build().getRequest();
        nativeAd.loadAd( request );
    }

    public void setMuted(final boolean muted){
        nativeAd.setMuted( muted );
    }

    public void setBidding(final int category, final String bidding, final String adxid) {
        final com.velmetra.libs.feed.FeedAd ad = nativeAd;
        // Ignored when no feed ad is held, like setPriority below.
        if (ad == null) return;
        ad.setBidding(category, bidding, adxid );
    }
    public void setPriority(final int level) {
        final com.velmetra.libs.feed.FeedAd ad = nativeAd;
        if (ad == null) return;
        ad.setPriority( level );
    }

	public NativeAd(final Context context, final String adSlotId, final AdListener listener, final String rit){
		// Uses SdkManager's context when none is passed.
		final Context context_ = (context == null)? com.velmetra.libs.core.SdkManager.getInstance().getContext() : context ;
		nativeAd = new com.velmetra.libs.feed.FeedAd(context_, adSlotId, com.velmetra.libs.core.AdType.NATIVE, rit);
		nativeAd.setAdListener(  listener);
	}

}
