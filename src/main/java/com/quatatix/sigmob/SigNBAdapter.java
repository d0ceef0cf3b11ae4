/*
 * Loads one banner through the WindAds native unified-ad API, renders it with BannerViewManager,
 * and forwards render, show, click and close events to the mediation banner callbacks. loadAd
 * reads optional size keys, builds the request, registers a load listener and then starts loading
 * in the mode chosen by getBiddingType. The first returned ad becomes adData and the rendered view
 * becomes bannerView; together they decide isReady. notifyBiddingResult reformats the bid outcome
 * with SigAdapterProxy.castBiddingInfo and sends it as a win or loss notification on unifiedAd.
 */
package com.quatatix.sigmob;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivasg.WindAdError;
import com.quatatix.vivasg.natives.WindNativeAdData;
import com.quatatix.vivasg.natives.WindNativeAdRequest;
import com.quatatix.vivasg.natives.WindNativeUnifiedAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomBannerAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.widget.BannerViewInteractionListener;
import com.quatatix.vivatb.widget.BannerViewManager;

import java.util.List;
import java.util.Map;

/**
 * @Description: Sigmob Banner Adapter
 */
public class SigNBAdapter extends WMCustomBannerAdapter {
    /**
     * Set only once rendering succeeds; isReady and getBannerView depend on it.
     */
    private View bannerView;
    /**
     * First ad from the last successful load; destroyed and cleared in destroyAd.
     */
    private WindNativeAdData adData;
    private WindNativeUnifiedAd unifiedAd;
    /**
     * Stays zero unless ad_key_width or ad_key_height supplies a non-zero integer; passed to
     * BannerViewManager as the render size.
     */
    private int adWidth;
    private int adHeight;

    /**
     * Every failure path ends in callLoadFail with an adapter error; the outer catch converts
     * exceptions thrown while building the request. Success is reported only after rendering, from
     * onAdRenderSuccess.
     */
    @Override
    public void loadAd(Context context, Map<String, Object> adKeys, Map<String, Object> data) {
        try {
            String placementId = (String) data.get("placementId");
            SigmobLog.i("" + placementId);
            // Checked first so that no request is built without a context.
            if (context == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "loadAd with activity is null."));
                return;
            }
            if (adKeys != null) {
                try {
                    Object adKeyWidth = adKeys.get("ad_key_width");
                    // The cast requires an Integer; any other type throws ClassCastException,
                    // which the inner catch swallows, leaving the size unchanged. A value of 0 is
                    // skipped, so an explicit zero never replaces an earlier size.
                    if (adKeyWidth != null && (int) adKeyWidth != 0) {
                        adWidth = WMBidUtil.parseInt(String.valueOf(adKeyWidth));
                    }
                    Object adKeyHeight = adKeys.get("ad_key_height");
                    if (adKeyHeight != null && (int) adKeyHeight != 0) {
                        adHeight = WMBidUtil.parseInt(String.valueOf(adKeyHeight));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Map<String, Object> options = ExtOptions.build("", this);
            String userId = getUserId();
            WindNativeAdRequest request = new WindNativeAdRequest(placementId, userId, adKeys);
            request.setExtOptions(options);
            unifiedAd = new WindNativeUnifiedAd(request);
            unifiedAd.setNativeAdLoadListener(new WindNativeUnifiedAd.WindNativeAdLoadListener() {
                @Override
                public final void onAdLoad(List<WindNativeAdData> list, String requestId) {
                    SigmobLog.i("" + requestId);
                    // A null or empty list counts as a load failure naming the placement.
                    if (list == null || list.isEmpty()) {
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "list is unavailable. " + placementId));
                        return;
                    }
                    // Only the first ad is used; any further ads in the list are ignored.
                    adData = list.get(0);
                    AdDataHolder holder = new AdDataHolder(adData, getChannelId());
                    BannerViewInteractionListener listener = new BannerViewInteractionListener() {
                        @Override
                        public void onAdRenderSuccess(View view) {
                            if (view == null) {
                                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "onAdRenderSuccess view is null. " + placementId));
                                return;
                            }
                            bannerView = view;
                            // For bidding type 1, the bid price taken from unifiedAd's eCPM (or an
                            // empty price string when none is available) is reported before
                            // callLoadSuccess. Other types report success alone.
                            switch (getBiddingType()) {
                                case 1:
                                    String ecpm = (unifiedAd == null || TextUtils.isEmpty(unifiedAd.getEcpm())) ? "" : unifiedAd.getEcpm();
                                    callLoadBiddingSuccess(new BidPrice(ecpm));
                                    break;
                            }
                            callLoadSuccess();
                        }

                        @Override
                        public void onAdRenderError(WMAdapterError wmAdapterError) {
                            callLoadFail(wmAdapterError);
                        }

                        @Override
                        public void onAdShow() {
                            callBannerAdShow();
                        }

                        @Override
                        public void onAdClose() {
                            removeBannerView(SigNBAdapter.this);
                            callBannerAdClosed();
                        }

                        @Override
                        public void onAdShowError(WMAdapterError wmAdapterError) {
                            callBannerAdShowError(wmAdapterError);
                        }

                        @Override
                        public void onAdClick() {
                            callBannerAdClick();
                        }

                    };
                    // The render outcome arrives through the listener callbacks above, not as a
                    // return value.
                    BannerViewManager manager = new BannerViewManager(context, adWidth, adHeight, holder, data, listener);
                    manager.render();
                }

                @Override
                public void onAdError(WindAdError windAdError, String requestId) {
                    SigmobLog.i("" + windAdError.toString());
                    // The network's error code and message are passed through unchanged.
                    callLoadFail(new WMAdapterError(windAdError.getErrorCode(), windAdError.getMessage()));
                }
            });
            // Type 0 loads with the string from getHbResponseStr. Type 1 first applies bidFloor
            // (only if it is an Integer; other types are caught and skipped) and a currency, then
            // loads with 1. Any other type also loads with 1.
            switch (getBiddingType()) {
                case 0:
                    unifiedAd.loadAd(getHbResponseStr());
                    break;
                case 1:
                    try {
                        Object obj = data.get("bidFloor");
                        if (obj != null) {
                            unifiedAd.setBidFloor((int) obj);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    unifiedAd.setCurrency("");
                    unifiedAd.loadAd(1);
                    break;
                default:
                    unifiedAd.loadAd(1);
                    break;
            }
        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "catch sig loadAd error " + e.getMessage()));
        }
    }

    @Override
    public boolean isReady() {
        // Both must be present: the ad data from the load and the view from a successful render.
        return adData != null && bannerView != null;
    }

    @Override
    public Map<String, String> getSaasChannelInfo() {
        // Returns null when no ad has loaded, or after destroyAd.
        if (adData != null) {
            return adData.getSaasOptions();
        }
        return null;
    }

    /**
     * Releases the ad data and drops the view reference; it does not remove the view from its
     * parent.
     */
    @Override
    public void destroyAd() {
        if (adData != null) {
            adData.destroy();
            adData = null;
        }
        if (bannerView != null) {
            bannerView = null;
        }
    }

    /**
     * Returns early if loadAd never created unifiedAd. The map is first converted by
     * WMBidUtil.getBidInfoToOut, then optionally by getBidInfoWithChannel; the channel-specific
     * result is used when non-null, otherwise the generic one. The chosen map goes through
     * castBiddingInfo before the win or loss notification, and exceptions are logged, not
     * rethrown.
     */
    @Override
    public void notifyBiddingResult(boolean isWin, String winnerPrice, Map<String, Object> map) {
        SigmobLog.i("" + isWin + ", price = " + winnerPrice + ", referBidInfo = " + map);
        if (unifiedAd == null) {
            return;
        }
        try {
            Map info = WMBidUtil.getBidInfoToOut(isWin, map);
            int id = getChannelId();
            SigmobLog.i("" + id + "" + info);
            Map<String, String> infoChannel = WMBidUtil.getBidInfoWithChannel(id, isWin, map, info);
            SigmobLog.i("" + infoChannel);
            Map<String, Object> infoCast;
            if (infoChannel == null) {
                infoCast = SigAdapterProxy.castBiddingInfo(isWin, info);
            } else {
                infoCast = SigAdapterProxy.castBiddingInfo(isWin, infoChannel);
            }
            SigmobLog.i("" + infoCast);
            if (isWin) {
                unifiedAd.sendWinNotificationWithInfo(infoCast);
            } else {
                unifiedAd.sendLossNotificationWithInfo(infoCast);
            }
        } catch (Exception e) {
            SigmobLog.e("" + e.getMessage());
        }
    }

    @Override
    public View getBannerView() {
        return bannerView;
    }

    @Override
    public Object getChannelObject() {
        return adData;
    }

    /**
     * Sets the view field and returns the stored value, which is the argument itself.
     */
    public static View setBannerView(SigNBAdapter obj, View view) {
        obj.bannerView = view;
        return obj.bannerView;
    }

    /**
     * These static accessors read fields of the given instance; a null obj throws
     * NullPointerException.
     */
    public static WindNativeAdData getAdData(SigNBAdapter obj) {
        return obj.adData;
    }

    public static WindNativeAdData setAdData(SigNBAdapter obj, WindNativeAdData data) {
        obj.adData = data;
        return obj.adData;
    }

    public static int getAdWidth(SigNBAdapter obj) {
        return obj.adWidth;
    }

    public static int getAdHeight(SigNBAdapter obj) {
        return obj.adHeight;
    }

    public static WindNativeUnifiedAd getUnifiedAd(SigNBAdapter obj) {
        return obj.unifiedAd;
    }

    /**
     * Does nothing when the view is null or has no parent, and removes it only when the parent is
     * a ViewGroup. Exceptions from removeView are logged. The bannerView field stays set, so
     * isReady can still return true afterwards.
     */
    public static void removeBannerView(SigNBAdapter obj) {
        if (obj.bannerView != null) {
            ViewParent viewParent = obj.bannerView.getParent();
            if (viewParent != null) {
                try {
                    if (viewParent instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) viewParent;
                        viewGroup.removeView(obj.bannerView);
                    }
                } catch (Exception e) {
                    SigmobLog.i("" + e.getMessage());
                }
            }
        }
    }
}
