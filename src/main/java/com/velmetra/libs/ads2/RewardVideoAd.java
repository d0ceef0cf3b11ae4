package com.velmetra.libs.ads2;

import android.app.Activity;
import android.content.Context;

/**
 * Wraps a FullScreenAd of type REWARD; loading waits for load().
 */
public final class RewardVideoAd
{
    public final com.velmetra.libs.screen.FullScreenAd fullScreenAd;

    public int  getPrice() {
        return fullScreenAd.getPrice();
    }

    public String getRequestId() {
        return fullScreenAd.getRequestId();
    }

    public boolean isReady() {
        return fullScreenAd.isReady();
    }

    /**
     * Each call builds a fresh default request; nothing loads until this is called.
     */
    public void load() {
        final com.velmetra.libs.feed.AdParams.Request request = new AdRequest.Builder().build().getRequest();
        fullScreenAd.loadAd( request );
    }

    public void setOpenNativeBrowser(final boolean open){
        fullScreenAd.setOpensNativeBrowser( open );
    }

    public void setUserId(final String userId){
        fullScreenAd.setUserId( userId );
    }

    public void setBidding(final int category, final String bidding, final String adxid){
        fullScreenAd.setBidding( category, bidding, adxid );
    }

    public void setPriority(final int level){
        fullScreenAd.setPriority( level );
    }

    public void show(final Activity activity){
        fullScreenAd.show( activity );
    }

    /**
     * A null context falls back to the SDK context.
     */
    public RewardVideoAd(final Context context, final String adSlotId, final RewardVideoAdListener listener)
    {
        final Context context_ = (context == null)? com.velmetra.libs.core.SdkManager.getInstance().getContext() : context ;
        fullScreenAd = new com.velmetra.libs.screen.FullScreenAd(context_, com.velmetra.libs.core.AdType.REWARD, false, "");
        // Slot id and listener are set here, before load() can start the first request.
        fullScreenAd.setAdSlotId( adSlotId );
        fullScreenAd.setRewardVideoAdListener( listener );
    }
}
