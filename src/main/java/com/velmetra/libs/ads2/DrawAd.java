/*
 * Wraps one FeedAd built with the draw ad type, mirroring the banner wrapper but without readiness
 * checks or a request id. The constructor picks the context and sets the listener, each load()
 * sends a new default request, and destroy() or close() destroys the feed ad and then clears its
 * tracker.
 */
package com.velmetra.libs.ads2;

import android.content.Context;

public final class DrawAd
{

    public final com.velmetra.libs.feed.FeedAd drawAd;

	public DrawAd(final Context context, final String adSlotId, final DrawAdListener listener) {
		this(context,adSlotId,listener,"");
	}

    public void destroy() {
        final com.velmetra.libs.feed.FeedAd da = drawAd;
        if (da != null) {
            da.destroy();
            drawAd.tracker.clear();
        }
    }

    public void close()
    {
        destroy();
    }

    public int  getPrice(){
        final com.velmetra.libs.feed.FeedAd ad = drawAd;
        // Returns 0 when no feed ad is held.
        if (ad == null) return 0;
        return ad.getPrice();
    }

    public void load(){
        final com.velmetra.libs.feed.AdParams.Request request = new AdRequest.Builder().build().getRequest();
        drawAd.loadAd( request  );
    }

    public void setMuted(final boolean muted){
        drawAd.setMuted( muted );
    }

    public void setBidding(int category, String bidding, String adxid)
    {
        final com.velmetra.libs.feed.FeedAd ad = drawAd;
        // Bidding and priority calls do nothing when no feed ad is held.
        if (ad == null) return;
        ad.setBidding(category, bidding, adxid );
    }
    public void setPriority(int level)
    {
        final com.velmetra.libs.feed.FeedAd ad = drawAd;
        if (ad == null) return;
        ad.setPriority( level );
    }


	public DrawAd(final Context context,final String adSlotId, final AdListener listener, final String rit) {
		// Uses SdkManager's context when the caller passes none.
		final Context context_ = (context == null)? com.velmetra.libs.core.SdkManager.getInstance().getContext() : context ;
		drawAd = new com.velmetra.libs.feed.FeedAd(context_, adSlotId, com.velmetra.libs.core.AdType.DRAW, rit);
		drawAd.setAdListener(  listener);

	}
}
