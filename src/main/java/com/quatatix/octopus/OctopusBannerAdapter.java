/*
 * Loads and shows a banner through AdSdk in one of two ways. When the server's nativeTemplateId is
 * "7002001", the whole lifecycle goes to a NativeTemplateAdapter of type 3; otherwise a BannerAd
 * is created and loaded directly. The chosen path is remembered by which field is set, and
 * getBannerView, getChannelObject and isReady check nativeManager before the direct fields. On the
 * direct path, load results, the bid price and show, click and close events are reported to the
 * base adapter. notifyBiddingResult converts the host's win or loss data with
 * OctopusAdapterProxy.castBiddingInfo before handing it to the BannerAd.
 */
package com.quatatix.octopus;

import android.content.Context;
import android.view.View;

import com.velmetra.libs.ads2.BannerAd;
import com.velmetra.libs.ads2.BannerAdListener;
import com.velmetra.libs.ads2.NativeAdData;
import com.velmetra.libs.interaction.AdInteractionListener;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomBannerAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class OctopusBannerAdapter extends WMCustomBannerAdapter {

    private BannerAd bannerAd;
    private NativeAdData nativeAdData;


    private NativeTemplateAdapter nativeManager;

    @Override
    public void destroyAd() {
        // Only the direct BannerAd is closed and released here; nativeManager and nativeAdData
        // keep their values.
        if (bannerAd != null) {
            bannerAd.close();
            bannerAd = null;
        }
    }

    @Override
    public View getBannerView() {

        // On the direct path a view exists only after onAdLoaded has stored nativeAdData, so
        // before that, or after a failed load, null is returned.
        if (nativeManager != null) {
            return nativeManager.getBannerView();
        } else if (nativeAdData != null) {
            return nativeAdData.getMediaView();
        }
        return null;
    }

    @Override
    public Object getChannelObject() {

        if (nativeManager != null) {
            return nativeManager.getChannelObject();
        }
        return bannerAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        // request_id is offered only while a BannerAd exists, so the template path and a destroyed
        // adapter return null.
        if (bannerAd != null) {
            Map<String, Object> option = new HashMap<>();
            option.put("request_id", bannerAd.getRequestId());
            return option;
        }

        return null;
    }

    @Override
    public boolean isReady() {
        // Any error thrown by the readiness checks is logged and reported as not ready instead of
        // propagating to the host.
        try {
            if (nativeManager != null) {
                return nativeManager.isReady();
            }
            if (bannerAd != null) {
                return bannerAd.canShow();
            }
        } catch (Throwable t) {
            SigmobLog.e("OctopusBannerAdapterGDT isReady error", t);
        }
        return false;
    }

    @Override
    public void loadAd(final Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {

        try {
            String slotId = (String) serverExtra.get("placementId");
            SigmobLog.i("---loadAd: localExtra " + slotId + localExtra + "  serverExtra: " + serverExtra);
            // The template branch returns before a BannerAd is created, so bannerAd stays null on
            // that path and notifyBiddingResult sends nothing.
            if("7002001".equals(serverExtra.get("nativeTemplateId"))){
                nativeManager = new NativeTemplateAdapter(3);//banner
                nativeManager.loadAd(context,this,localExtra, serverExtra);
                return;
            }
            bannerAd = new BannerAd(context, slotId, new BannerAdListener() {

                @Override
                public void onAdLoaded(NativeAdData nativeAdData1) {
                    // The loaded data is kept so getBannerView can return its media view. Its
                    // exposure, click and close callbacks become the banner's show, click and
                    // close events, and render failures are not reported.
                    nativeAdData = nativeAdData1;
                    nativeAdData.setDislikeCallback(new AdInteractionListener() {


                        @Override
                        public void onADExposed() {
                            callBannerAdShow();

                        }


                        @Override
                        public void onAdClick() {
                            callBannerAdClick();

                        }

                        @Override
                        public void onAdClose() {
                            callBannerAdClosed();

                        }

                        @Override
                        public void onAdRenderFailed(int i) {

                        }
                    });

                    // With bidding type 1, the BannerAd's price is reported before
                    // callLoadSuccess, so a price of 120 becomes BidPrice("120"). Checking the
                    // field guards against destroyAd having cleared it first.
                    if (bannerAd != null && getBiddingType() == 1) {
                        callLoadBiddingSuccess(new BidPrice(String.valueOf(bannerAd.getPrice())));
                    }
                    callLoadSuccess();
                }

                @Override
                public void onAdFailed(int errCode) {
                    // The SDK's integer error code is passed on unchanged with an empty message.
                    callLoadFail(new WMAdapterError(errCode, ""));
                }
            });

            // An openAdInBrowser value of "1" mutes the banner; any other value, or none, unmutes
            // it.
            if ("1".equals(serverExtra.get("openAdInBrowser"))) {
                bannerAd.setMuted(true);
            } else {
                bannerAd.setMuted(false);
            }
            bannerAd.load();


        } catch (Throwable throwable) {
            // Any setup failure, such as a non-String placementId or an SDK exception, becomes a
            // load failure with the adapter-load error code.
            SigmobLog.i(getClass().getSimpleName() + " catch throwable " + throwable);
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), throwable.getMessage()));
        }

    }

    @Override
    public void notifyBiddingResult(final boolean isWin, final String highestLossPrice, Map<String, Object> extraInfo) {
        try {
            // Nothing is sent on the template path or after destroyAd, because bannerAd is null in
            // both cases.
            if (bannerAd != null) {
                final Map<String, String> unifiedBidInfo = WMBidUtil.getBidInfoToOut(isWin, extraInfo);
                SigmobLog.i("OctopusBannerAdapter" + " notifyBiddingResult-----1:" + getChannelId() + ":" + isWin + ":" + extraInfo + ":" + unifiedBidInfo);
                Map<String, String> bidInfoWithChannel = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWin, extraInfo, unifiedBidInfo);
                SigmobLog.i("OctopusBannerAdapter" + " notifyBiddingResult-----2:" + bidInfoWithChannel);
                Map<String, Object> biddingInfo;
                // Channel-specific bid info is preferred, and the unified info is used only when
                // the channel lookup returns null.
                if (bidInfoWithChannel != null) {
                    biddingInfo = OctopusAdapterProxy.castBiddingInfo(isWin, bidInfoWithChannel);
                } else {
                    biddingInfo = OctopusAdapterProxy.castBiddingInfo(isWin, unifiedBidInfo);
                }
                SigmobLog.i("OctopusBannerAdapter" + " notifyBiddingResult-----3:" + biddingInfo);
                // A win sets the BannerAd's priority from bidEcpm and is skipped when no price was
                // found. A loss always calls setBidding with auctionPrice and the fixed "1002" and
                // "OTHER" arguments, and a missing price reaches parseInt as the string "null".
                if (isWin) {
                    Object o = biddingInfo.get("bidEcpm");
                    if (o != null) {
                        SigmobLog.i(getClass().getSimpleName() + " ---notifyBiddingResult:" + o);
                        bannerAd.setPriority(WMBidUtil.parseInt(o));
                    }
                } else {
                    int price = WMBidUtil.parseInt(String.valueOf(biddingInfo.get("auctionPrice")));
                    bannerAd.setBidding(price, "1002", "OTHER");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
