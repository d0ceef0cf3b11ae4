/*
 * Loads one feed ad through GroAdapterProxy's ad native and fails any template-rendered
 * ("express") ad. Every other ad goes through GroMoreNativeAd to BannerViewManager, which renders
 * it into a banner view. The listener given to the manager turns render and interaction events
 * into the base banner adapter's callbacks. A rendered view becomes bannerView, and in bidding
 * type 1 a price is built and reported before load success. Show, click and close refresh the
 * ecpm. The loaded ad and its view are the state read by isReady, getBannerView, bidding and
 * destroyAd, so isReady holds only after rendering succeeds.
 */
package com.quatatix.gromore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.velmetra.libs.x5.c0;
import com.velmetra.libs.x5.t;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomBannerAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.widget.BannerViewInteractionListener;
import com.quatatix.vivatb.widget.BannerViewManager;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * 代码位的适配器——原生--banner
 */
public class GroNBAdapter extends WMCustomBannerAdapter {

    // 广告视图对象
    private View bannerView;

    //广告对象数据
    private c0 feedAd;
    /**
     * Filled only on render success when the bidding type is 1. Otherwise it stays null and is
     * passed to AdShowReporter as null.
     */
    private GroFeedAdData adData;

    //底价
    private int floorPrice = 0;
    /**
     * Width and height stay 0 unless localExtra supplies non-zero values. The (int) cast throws
     * for a non-Integer such as a Long. The inner catch then keeps the earlier value, and if width
     * fails, height is never read.
     */
    private int adWidth;
    private int adHeight;

    @Override
    public void loadAd(final Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            final String placementId = (String) serverExtra.get("placementId");
            // The floor price is parsed before the context check, so it is set even when the load
            // then fails for a null context.
            floorPrice = EcpmFormatter.parseFloorPrice(serverExtra);
            SigmobLog.i(getClass().getSimpleName() + " loadAd:" + placementId);
            // A null context fails at once, because BannerViewManager needs it to render.
            if (context == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "loadAd with context is null"));
            } else {
                try {
                    if (localExtra != null) {
                        Object oWidth = localExtra.get("ad_key_width");
                        if (oWidth != null) {
                            int width = (int) oWidth;
                            if (width != 0) {
                                adWidth = WMBidUtil.parseInt(String.valueOf(oWidth));
                            }
                        }
                        Object oHeight = localExtra.get("ad_key_height");
                        if (oHeight != null) {
                            int height = (int) oHeight;
                            if (height != 0) {
                                adHeight = WMBidUtil.parseInt(String.valueOf(oHeight));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //根据传入的参数创建AdSlot广告请求类
                com.velmetra.libs.x5.b.b_2 ttAdSlot = new com.velmetra.libs.x5.b.b_2()
                        .g(placementId).h(340, 0).s(true).b(1)
                        .u("");
                //开始请求feed信息流广告
                GroAdapterProxy.getTTAdNative().loadFeedAd(ttAdSlot.a(), new t.c() {
                    @Override
                    public final void onError(int code, String message) {
                        // The network's own code and raw message are passed on, with a reason
                        // mapped by GroAdapterProxy.getReason.
                        SigmobLog.i(GroNBAdapter.this.getClass().getSimpleName() + " onError " + code + ":" + message);
                        callLoadFail(new WMAdapterError(code, GroAdapterProxy.getReason(message), message));
                    }

                    @Override
                    public final void onFeedAdLoad(List<c0> ads) {
                        SigmobLog.i(getClass().getSimpleName() + " onFeedAdLoad()");

                        // A null or empty list fails the load with the placement id in the
                        // message.
                        if (ads == null || ads.isEmpty()) {
                            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ads is null or size be 0 " + placementId));
                            return;
                        }
                        // Only the first ad is used; any others in the list are ignored.
                        feedAd = ads.get(0);
                        //模板渲染的广告与自渲染方式不匹配；反射查询失败时按自渲染处理
                        boolean isExpress = false;
                        // isExpress is looked up by reflection. A missing method, a null manager
                        // or a null result throws, which leaves isExpress false, so the ad is
                        // treated as self-rendered.
                        try {
                            com.velmetra.libs.f6.d mediationManager = feedAd.getMediationManager();
                            Method method = mediationManager.getClass().getMethod("isExpress");
                            isExpress = method != null && (Boolean) method.invoke(mediationManager);
                        } catch (Exception e) {
                        }
                        if (isExpress) {
                            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ads is not match rendering method " + placementId));
                            return;
                        }

                        GroMoreNativeAd adManager = new GroMoreNativeAd(feedAd, getChannelId());
                        // Width and height may still be 0 here when localExtra gave none.
                        BannerViewManager bannerViewManager = new BannerViewManager(context, adWidth, adHeight, adManager, serverExtra, new BannerViewInteractionListener() {
                            @Override
                            public void onAdRenderSuccess(View view) {
                                if (view != null) {//成功回调view不为null
                                    bannerView = view;
                                    // In bidding type 1, the price from EcpmFormatter.buildBidInfo
                                    // (floor price, placement id, 0) goes to setGroC2sPriceInfo
                                    // and callLoadBiddingSuccess, and only then to
                                    // callLoadSuccess.
                                    if (GroNBAdapter.this.getBiddingType() == 1) {
                                        adData = EcpmFormatter.buildBidInfo(feedAd, floorPrice, placementId, 0);
                                        BidPrice bidPrice = new BidPrice(String.valueOf(adData.price));
                                        setGroC2sPriceInfo(adData.price, adData.currency, adData.channel, adData.sourceType, adData.sourceName, adData.bidId);
                                        callLoadBiddingSuccess(bidPrice);
                                    }
                                    callLoadSuccess();
                                } else {
                                    // A null view counts as a failed load, so isReady stays false.
                                    callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "onAdRenderSuccess view is null  " + placementId));
                                }
                            }

                            @Override
                            public void onAdRenderError(WMAdapterError error) {
                                callLoadFail(error);
                            }

                            @Override
                            public void onAdShow() {
                                // The ecpm is refreshed from the mediation manager's show ecpm
                                // before each callback, and skipped when either is missing.
                                if (feedAd != null && feedAd.getMediationManager() != null) {
                                    setGroEcpm(EcpmFormatter.toGroEcpm(feedAd.getMediationManager().getShowEcpm()));
                                }
                                callBannerAdShow();
                                // Reported after callBannerAdShow, with adData possibly null
                                // outside bidding type 1.
                                AdShowReporter.reportShow(GroNBAdapter.this, adData);
                            }

                            @Override
                            public void onAdShowError(WMAdapterError error) {
                                callBannerAdShowError(error);
                            }

                            @Override
                            public void onAdClose() {
                                if (feedAd != null && feedAd.getMediationManager() != null) {
                                    setGroEcpm(EcpmFormatter.toGroEcpm(feedAd.getMediationManager().getShowEcpm()));
                                }
                                // The view is detached from its parent before the close is
                                // reported, so the host receives it already removed.
                                removeBannerView();
                                callBannerAdClosed();
                            }

                            @Override
                            public void onAdClick() {
                                if (feedAd != null && feedAd.getMediationManager() != null) {
                                    setGroEcpm(EcpmFormatter.toGroEcpm(feedAd.getMediationManager().getShowEcpm()));
                                }
                                callBannerAdClick();
                            }
                        });
                        // Rendering starts here; load success or failure only arrives later
                        // through the listener above.
                        bannerViewManager.render();

                    }

                });
            }


        } catch (Throwable e) {
            // Catches synchronous failures only; errors inside the callbacks are not covered by
            // this catch.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "catch gro loadAd error " + e.getMessage()));
        }
    }

    @Override
    public void destroyAd() {
        // After this, feedAd and bannerView are null, so isReady returns false and bidding does
        // nothing. The view is not detached here.
        if (feedAd != null) {
            feedAd.destroy();
            feedAd = null;
        }
        if (bannerView != null) {
            bannerView = null;
        }

    }

    @Override
    public View getBannerView() {
        return bannerView;
    }

    /**
     * 判断广告是否存在并且有效——已加载--true
     */
    @Override
    public boolean isReady() {
        // Both parts are needed: feedAd is set before rendering, but bannerView only after it
        // succeeds.
        return feedAd != null && bannerView != null;
    }

    @Override
    public Object getChannelObject() {
        return feedAd;
    }

    /***
     * Bidding结果通知
     * @param isWin--是否竞价成功
     * @param price--价格
     * @param extra--扩展参数
     */
    @Override
    public void notifyBiddingResult(boolean isWin, String price, Map<String, Object> extra) {
        SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult:" + isWin + ":" + price);
        try {
            //竞价结果通知
            if (feedAd != null) {
                // Bid info comes from WMBidUtil first. A channel-specific map replaces it when
                // getBidInfoWithChannel returns non-null.
                Map<String, String> bidInfoSigMob = WMBidUtil.getBidInfoToOut(isWin, extra);
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----1:" + getChannelId() + ":" + isWin + ":" + extra + ":" + bidInfoSigMob);
                Map<String, String> bidInfo = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWin, extra, bidInfoSigMob);
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----2:" + bidInfo);
                Map<String, Object> castBidInfo;
                if (bidInfo != null) {
                    castBidInfo = GroAdapterProxy.castBiddingInfo(isWin, bidInfo);
                } else {
                    castBidInfo = GroAdapterProxy.castBiddingInfo(isWin, bidInfoSigMob);
                }
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----3:" + castBidInfo);
                if (isWin) {
                    // A win sends auctionBidToWin to the feed ad, and a loss sends auctionPrice,
                    // lossReason and winBidder. A missing price key becomes "null" and parseDouble
                    // throws. The catch then only prints it.
                    feedAd.win(Double.parseDouble(String.valueOf(castBidInfo.get("auctionBidToWin"))));
                } else {
                    feedAd.loss(Double.parseDouble(String.valueOf(castBidInfo.get("auctionPrice"))), String.valueOf(castBidInfo.get("lossReason")), String.valueOf(castBidInfo.get("winBidder")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        if (feedAd != null) {
            Map<String, Object> mediaExtraInfo = feedAd.getMediaExtraInfo();
            // The media extra info is passed to getRequestId unchecked, even when it is null.
            return GroAdapterProxy.getRequestId(mediaExtraInfo);
        }
        return null;
    }

    /**
     * Detaches bannerView only when it has a ViewGroup parent. Any exception is printed, not
     * rethrown.
     */
    private void removeBannerView() {
        try {
            if (bannerView != null && bannerView.getParent() != null) {
                ViewParent parent = bannerView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(bannerView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
