/*
 * Wraps one FeedAd created with the banner ad type and forwards loading, pricing, bidding and
 * teardown to it. Construction resolves the context and attaches the listener. load() then sends a
 * freshly built default request, and destroy() or close() destroys the feed ad and clears its
 * tracker.
 */
package com.velmetra.libs.ads2;

import android.content.Context;

public final class BannerAd {
    public final com.velmetra.libs.feed.FeedAd bannerAd;
	public BannerAd(final Context context, final String adSlotId, final BannerAdListener listener) {
		this(context,adSlotId,listener,"");
	}

    public void destroy() {
        final com.velmetra.libs.feed.FeedAd ad = bannerAd;
        if (ad != null) {
            ad.destroy();
            bannerAd.tracker.clear();
        }
    }

    public void close(){
        destroy();
    }
    public int  getPrice(){
        final com.velmetra.libs.feed.FeedAd ad = bannerAd;
        // Reports a price of 0 when no feed ad is held.
        if (ad == null) return 0;
        return ad.getPrice();
    }
    public String getRequestId() {
        return bannerAd.getRequestId();
    }
    public boolean isReady() {
        return bannerAd.isReady();
    }
    public boolean canShow() {
        // Short-circuits: isValid is queried only after isReady returns true.
        return ( isReady() && bannerAd.isValid() );
    }
    public void load() {
        // Builds a new request on every call, so each load carries only the preset SDK name and
        // nothing left from an earlier load.
        final com.velmetra.libs.feed.AdParams.Request request = new AdRequest.Builder().build().getRequest();
        bannerAd.loadAd( request  );
    }

    public void setMuted(final boolean muted){
        bannerAd.setMuted( muted );
    }
    public void setBidding(final int category, final String bidding, final String adxid){
        final com.velmetra.libs.feed.FeedAd ad = bannerAd;
        if (ad == null) return;
        ad.setBidding(category, bidding, adxid );
    }
    public void setPriority(final int level){
        final com.velmetra.libs.feed.FeedAd ad = bannerAd;
        if (ad == null) return;
        ad.setPriority( level );
    }

	public BannerAd(final Context context, final String adSlotId, final AdListener listener, final String rit) {
		// A null context falls back to the one held by SdkManager; the three-argument constructor
		// reaches this point with an empty rit.
		final Context context_ = (context == null)? com.velmetra.libs.core.SdkManager.getInstance().getContext() : context ;
		bannerAd = new com.velmetra.libs.feed.FeedAd(context_, adSlotId, com.velmetra.libs.core.AdType.BANNER, rit );
		bannerAd.setAdListener( listener);
	}
}
