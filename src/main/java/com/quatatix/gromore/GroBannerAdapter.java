/*
 * Loads, renders and reports one banner express ad through the static factory from
 * GroAdapterProxy. loadAd requires an Activity context, works out a positive width and height, and
 * requests the ad; the first ad returned is rendered, and only a successful render sets
 * bannerView, reports a bid price in bidding mode, and then reports load success. Show, click and
 * dislike callbacks refresh the eCPM before they notify the host, and the bidding result, network
 * details and request id are all read from the same stored expressAd. destroyAd releases the ad
 * and clears the view, which makes isReady false.
 */
package com.quatatix.gromore;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.velmetra.libs.x5.j0;
import com.velmetra.libs.x5.t;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomBannerAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroBannerAdapter extends WMCustomBannerAdapter {

    /**
     * Set only in bidding mode during render success and handed to AdShowReporter on show;
     * otherwise it keeps its earlier value, null for a new adapter.
     */
    private GroFeedAdData bidInfo;

    private j0 expressAd;

    private View bannerView;
    private String placementId;
    /**
     * Read from serverMap on each load and passed to EcpmFormatter.buildBidInfo when the bid info
     * is built.
     */
    private int adType = 0;

    @Override
    public void loadAd(final Context context, final Map<String, Object> extraMap, final Map<String, Object> serverMap) {
        if (context == null) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "context is null "));
            return;
        }
        if (!(context instanceof Activity)) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "context is not activity "));
            return;
        }
        try {
            adType = EcpmFormatter.getAdType(serverMap);
            float width = 0;
            float height = 0;
            // 读取传入尺寸出错时不再回退到 adSize
            boolean sizeReadFailed = false;
            if (extraMap != null) {
                try {
                    Object ad_key_width = extraMap.get("ad_key_width");
                    // The (int) cast throws when the value is not an Integer, which sets
                    // sizeReadFailed and leaves height at 0 if the failure comes before it is
                    // read.
                    if (ad_key_width != null && (int) ad_key_width != 0) {
                        width = Float.parseFloat(String.valueOf(ad_key_width));
                    }
                    Object ad_key_height = extraMap.get("ad_key_height");
                    if (ad_key_height != null && (int) ad_key_height != 0) {
                        height = Float.parseFloat(String.valueOf(ad_key_height));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sizeReadFailed = true;
                }
            }

            // Falls back when either size is still 0: "640x100" splits at the first "x" and is
            // halved to width 320 and height 50.
            if (!sizeReadFailed && (width == 0 || height == 0)) {
                try {
                    String adSize = (String) serverMap.get("adSize");
                    int i = adSize.indexOf("x");
                    width = Float.parseFloat(adSize.substring(0, i)) / 2;
                    height = Float.parseFloat(adSize.substring(i + 1)) / 2;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            placementId = (String) serverMap.get("placementId");
            SigmobLog.i(getClass().getSimpleName() + " loadAd:" + placementId + ":" + width + ":" + height);
            // Rejects a zero or negative size, so a missing or unparsable adSize ends the load
            // here.
            if (!(context instanceof Activity) || width <= 0 || height <= 0) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "loadAd with context is null or not Activity or adSize is error"));
                return;
            }
            // If GroAdapterProxy has not stored a factory yet this is null, and the call below
            // throws into the outer catch, which reports callLoadFail.
            t ttAdNative = GroAdapterProxy.getTTAdNative();
            ttAdNative.loadBannerExpressAd(new com.velmetra.libs.x5.b.b_2()
                    .g(placementId)
                    .h(width, height)
                    .b(1)
                    .a(), new t.f() {
                @Override
                public void onError(int i, String s) {
                    SigmobLog.i(GroBannerAdapter.this.getClass().getSimpleName() + " onError:" + i + ":" + s);
                    callLoadFail(new WMAdapterError(i, GroAdapterProxy.getReason(s), s));
                }

                @Override
                public void onNativeExpressAdLoad(List<j0> ads) {
                    // Only the first ad is kept and rendered; any others in the list are ignored.
                    if (ads != null && !ads.isEmpty()) {
                        SigmobLog.i(GroBannerAdapter.this.getClass().getSimpleName() + " onNativeExpressAdLoad:" + ads.size());
                        expressAd = ads.get(0);
                        renderExpressAd((Activity) context, expressAd);
                    } else {
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ads is null or size be 0"));
                    }
                }
            });
        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    private void renderExpressAd(final Activity activity, final j0 expressAd) {
        expressAd.setExpressInteractionListener(new j0.b() {
            @Override
            public void onAdShow(View view, int i) {
                // The show eCPM is refreshed before each host callback so the host reads the value
                // for this impression.
                if (expressAd.getMediationManager() != null) {
                    setGroEcpm(EcpmFormatter.toGroEcpm(expressAd.getMediationManager().getShowEcpm()));
                }
                callBannerAdShow();

                AdShowReporter.reportShow(GroBannerAdapter.this, bidInfo);
            }

            @Override
            public void onAdClicked(View view, int i) {
                if (expressAd.getMediationManager() != null) {
                    setGroEcpm(EcpmFormatter.toGroEcpm(expressAd.getMediationManager().getShowEcpm()));
                }
                callBannerAdClick();
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                // A render failure is reported as a load failure, because load success is only
                // reported once rendering succeeds.
                callLoadFail(new WMAdapterError(i, s));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                bannerView = GroBannerAdapter.this.expressAd.getExpressAdView();
                // In bidding mode the price is reported with callLoadBiddingSuccess before
                // callLoadSuccess, using the bid info built from the rendered ad.
                if (getBiddingType() == 1) {
                    bidInfo = EcpmFormatter.buildBidInfo(GroBannerAdapter.this.expressAd, adType, placementId, 2);
                    BidPrice bidPrice = new BidPrice(String.valueOf(bidInfo.price));

                    WMLogUtil.i("-------GroRew:  " + bidInfo);
                    setGroC2sPriceInfo(bidInfo.price, bidInfo.sdkName, bidInfo.slotId, bidInfo.levelTag, bidInfo.reqBiddingType, bidInfo.ritType);
                    callLoadBiddingSuccess(bidPrice);
                }
                callLoadSuccess();
            }
        });
        // Choosing a dislike option is treated as the banner being closed; onShow and onCancel do
        // nothing.
        expressAd.setDislikeCallback(activity, new com.velmetra.libs.x5.p.a() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int i, String s, boolean b) {
                if (expressAd.getMediationManager() != null) {
                    setGroEcpm(EcpmFormatter.toGroEcpm(expressAd.getMediationManager().getShowEcpm()));
                }
                callBannerAdClosed();
            }

            @Override
            public void onCancel() {
            }
        });
        // Rendering is what triggers onRenderSuccess or onRenderFail above, and they finish the
        // load.
        expressAd.render();
    }

    @Override
    public View getBannerView() {
        return bannerView;
    }

    @Override
    public boolean isReady() {
        // Needs both the ad and the view that render success sets.
        return expressAd != null && bannerView != null;
    }

    @Override
    public void destroyAd() {
        // Clears bannerView with the ad, so isReady and getBannerView reflect the release.
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
            bannerView = null;
        }
    }

    @Override
    public Object getChannelObject() {
        return expressAd;
    }

    @Override
    public void notifyBiddingResult(final boolean win, String s, Map<String, Object> biddingResultMap) {
        // Does nothing when no ad is held; exceptions from building the maps or from parsing the
        // price values are printed and never reach the caller.
        SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult:" + win + ":" + s);
        try {
            if (expressAd != null) {
                /*处理竞价*/
                Map<String, String> bidToOut = WMBidUtil.getBidInfoToOut(win, biddingResultMap);

                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----1:" + getChannelId() + ":" + win + ":" + biddingResultMap + ":" + bidToOut);
                Map<String, String> bidWithChannel = WMBidUtil.getBidInfoWithChannel(getChannelId(), win, biddingResultMap, bidToOut);
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----2:" + bidWithChannel);
                Map<String, Object> output;
                // Prefers the channel-specific bid info and uses the generic map when that is
                // null.
                if (bidWithChannel != null) {
                    output = GroAdapterProxy.castBiddingInfo(win, bidWithChannel);
                } else {
                    output = GroAdapterProxy.castBiddingInfo(win, bidToOut);
                }
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----3:" + output);
                if (win) {
                    // A win sends the parsed auctionBidToWin; a loss sends auctionPrice,
                    // lossReason and winBidder from the same output map.
                    expressAd.win(Double.parseDouble(String.valueOf(output.get("auctionBidToWin"))));
                } else {
                    expressAd.loss(Double.parseDouble(String.valueOf(output.get("auctionPrice"))),
                            String.valueOf(output.get("lossReason")), String.valueOf(output.get("winBidder")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        if (expressAd != null) {
            // Returns null when no ad is held or no request_id is present.
            return GroAdapterProxy.getRequestId(expressAd.getMediaExtraInfo());
        }
        return null;
    }

    @Override
    public Map<String, Object> getNetworkOption() {
        // Never null: the map stays empty unless the ad, its mediation manager and its show eCPM
        // all exist.
        Map<String, Object> adn = new HashMap<>();
        if (expressAd != null) {
            com.velmetra.libs.f6.b mediationManager = expressAd.getMediationManager();
            if (mediationManager != null) {
                com.velmetra.libs.f6.a ecpm = mediationManager.getShowEcpm();
                if (ecpm != null) {
                    adn.put("adnName", ecpm.getSdkName());
                    adn.put("adnNetworkRitId", ecpm.getSlotId());
                    adn.put("adnEcpm", ecpm.getEcpm());
                }
            }
        }
        return adn;
    }
}
