/*
 * Bridges the mediation framework's custom splash adapter to a third-party splash SDK. loadAd
 * works out the view size in dp and a timeout, then starts the SDK request with this adapter as
 * listener. Readiness is set only in onSplashRenderSuccess, which stores the ad, reports a bid
 * price in bidding mode and then signals load success. showAd puts the stored ad into the
 * container and attaches the listener; show, click and close callbacks refresh the eCPM before
 * forwarding. notifyBiddingResult and destroyAd act on the same stored ad, which splashAd and
 * adReady track across these calls.
 */
package com.quatatix.gromore;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.velmetra.libs.x5.c;
import com.velmetra.libs.x5.e;
import com.velmetra.libs.x5.t;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomSplashAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.splash.IWMSplashEyeAd;

import java.util.HashMap;
import java.util.Map;

/**
 * Splash adapter
 */
public class GroSplashAdAdapter extends WMCustomSplashAdapter implements e.a, t.a {

    /**
     * Set in loadAd from getSplashType() and reset at the start of each load.
     */
    private boolean splashTypeOne = false;
    /**
     * Holds the rendered ad from onSplashRenderSuccess until destroyAd; null before render and
     * after release.
     */
    private e splashAd = null;
    /**
     * True only between a successful render and the next load, show attempt or destroy, so one
     * rendered ad is shown at most once.
     */
    private boolean adReady = false;
    private String placementId;
    /**
     * Parsed from serverExtras on each load and later passed into the bid info.
     */
    private int sourceType = 0;
    /**
     * Built only when getBiddingType() is 1, at render success; otherwise it stays null when
     * passed to AdShowReporter.
     */
    private GroFeedAdData bidInfo;

    /**
     * click callback
     */
    @Override
    public void onSplashAdClick(e ad) {
        // The eCPM is read from the mediation manager's show info before the event is forwarded,
        // so the framework gets the price of the source that served; it is skipped when the ad or
        // manager is null.
        if (ad != null && ad.getMediationManager() != null) {
            setGroEcpm(EcpmFormatter.toGroEcpm(ad.getMediationManager().getShowEcpm()));
        }
        callSplashAdClick();
    }

    /**
     * Close callback
     */
    @Override
    public void onSplashAdClose(e ad, int closeType) {
        if (ad != null && ad.getMediationManager() != null) {
            setGroEcpm(EcpmFormatter.toGroEcpm(ad.getMediationManager().getShowEcpm()));
        }
        callSplashAdClosed();
    }

    /**
     * display callback
     */
    @Override
    public void onSplashAdShow(e splashAD) {
        if (splashAD != null && splashAD.getMediationManager() != null) {
            setGroEcpm(EcpmFormatter.toGroEcpm(splashAD.getMediationManager().getShowEcpm()));
        }
        callSplashAdShow();
        // Runs after the framework has been told of the show, with bidInfo possibly null outside
        // bidding mode.
        AdShowReporter.reportShow(this, bidInfo);
    }

    /**
     * Request failed
     */
    @Override
    public void onSplashLoadFail(c baseAdError) {
        SigmobLog.i(getClass().getSimpleName() + " onSplashLoadFail:" + baseAdError.toString());
        // Error code and raw message pass through unchanged; the reason is derived from the
        // message by GroAdapterProxy.getReason.
        callLoadFail(new WMAdapterError(baseAdError.getCode(), GroAdapterProxy.getReason(baseAdError.getMsg()), baseAdError.getMsg()));
    }

    /**
     * Request success callback
     */
    @Override
    public void onSplashLoadSuccess(e ad) {
        // Only logs; the framework is told the load succeeded at render success, once the ad can
        // actually be displayed.
        SigmobLog.i(getClass().getSimpleName() + " onSplashLoadSuccess");
    }

    @Override
    public void onSplashRenderFail(e ad, c baseAdError) {
        // Render failure is reported to the framework as a load failure, mapped the same way as
        // onSplashLoadFail.
        callLoadFail(new WMAdapterError(baseAdError.getCode(), GroAdapterProxy.getReason(baseAdError.getMsg()), baseAdError.getMsg()));
    }

    @Override
    public void onSplashRenderSuccess(e ad) {
        SigmobLog.i(getClass().getSimpleName() + " onSplashRenderSuccess");
        if (ad == null) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ttSplashAd is null"));
            return;
        }
        this.splashAd = ad;
        adReady = true;
        // In bidding mode the price goes out through callLoadBiddingSuccess before
        // callLoadSuccess, so the bid is known when load success arrives.
        if (getBiddingType() == 1) {
            bidInfo = EcpmFormatter.buildBidInfo(splashAd, sourceType, placementId, 0);
            BidPrice bidPrice = new BidPrice(String.valueOf(bidInfo.price));
            setGroC2sPriceInfo(bidInfo.price, bidInfo.sdkName, bidInfo.slotId, bidInfo.sdkType, bidInfo.ritId, bidInfo.bidToken);
            callLoadBiddingSuccess(bidPrice);
        }
        callLoadSuccess();
    }

    // Real screen metrics, including system decorations such as the navigation bar
    private static DisplayMetrics getDisplayMetrics2(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * Releases the ad
     */
    @Override
    public void destroyAd() {
        // A second call does nothing because splashAd is nulled. Listeners are detached before the
        // mediation manager is destroyed, so no callbacks reach this adapter after release.
        if (splashAd != null) {
            splashAd.setSplashAdListener(null);
            splashAd.setDownloadListener(null);
            splashAd.getMediationManager().destroy();
            splashAd = null;
            adReady = false;
        }
    }

    /**
     * Returns the underlying third-party ad object
     */
    @Override
    public Object getChannelObject() {
        return splashAd;
    }

    /**
     * mediation information
     */
    @Override
    public Map<String, Object> getMediaExtraOption() {
        // Returns null when no ad has rendered.
        return splashAd != null ? GroAdapterProxy.getRequestId(splashAd.getMediaExtraInfo()) : null;
    }

    /**
     * mediation information
     */
    @Override
    public Map<String, Object> getNetworkOption() {
        // Always returns a map, which is empty when there is no ad, manager or show eCPM info.
        Map<String, Object> networkOption = new HashMap<>();
        if (splashAd != null) {
            com.velmetra.libs.f6.b mediationManager = splashAd.getMediationManager();
            if (mediationManager != null) {
                com.velmetra.libs.f6.a adInfo = mediationManager.getShowEcpm();
                if (adInfo != null) {
                    networkOption.put("adnName", adInfo.getSdkName());
                    networkOption.put("adnNetworkRitId", adInfo.getSlotId());
                    networkOption.put("adnEcpm", adInfo.getEcpm());
                }
            }
        }
        return networkOption;
    }

    /**
     * SplashEye interface
     */
    @Override
    public IWMSplashEyeAd getSplashEyeAd() {
        // Splash-eye display is not supported; always null.
        return null;
    }

    /**
     * Is it ready
     */
    @Override
    public boolean isReady() {
        return adReady && splashAd != null;
    }

    /*load ad*/
    @Override
    public void loadAd(Context activity, ViewGroup parent, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            // Per-load state is reset first, so a reused adapter never reports readiness left over
            // from an earlier ad.
            splashTypeOne = false;
            adReady = false;
            sourceType = EcpmFormatter.parseSourceType(serverExtras);
            if (activity == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null"));
                return;
            }
            // A null serverExtras throws here and is turned into a load failure by the outer
            // catch.
            placementId = (String) serverExtras.get("placementId");
            SigmobLog.i(getClass().getSimpleName() + " loadAd " + placementId);
            t adNative = GroAdapterProxy.getTTAdNative();
            // By default the view fills the real screen in dp, e.g. 1080×2400 px at density 2.75
            // gives 393×873 dp.
            int screenWidth = getDisplayMetrics2(activity).widthPixels;
            int screenHeight = getDisplayMetrics2(activity).heightPixels;
            float expressViewWidth = px2dip(activity, screenWidth);
            float expressViewHeight = px2dip(activity, screenHeight);
            // Five seconds unless load_timeout overrides it; it is multiplied to milliseconds at
            // the request.
            int loadTimeoutSec = 5;
            // A bad extra, such as a width that is not an Integer, is only logged. Extras after it
            // are skipped, and the load goes on with the values set so far.
            try {
                if (getSplashType() == 1) {
                    splashTypeOne = true;
                } else {
                    splashTypeOne = false;
                }
                Object widthObj = localExtras.get("ad_key_width");
                // A value of 0 means unset; the stored value is in pixels and is converted to dp.
                if (widthObj != null && (Integer) widthObj != 0) {
                    expressViewWidth = px2dip(activity, WMBidUtil.parseInt(String.valueOf(widthObj)));
                }
                Object heightObj = localExtras.get("ad_key_height");
                if (heightObj != null && (Integer) heightObj != 0) {
                    expressViewHeight = px2dip(activity, WMBidUtil.parseInt(String.valueOf(heightObj)));
                }
                Object loadTimeout = serverExtras.get("load_timeout");
                if (loadTimeout != null) {
                    loadTimeoutSec = WMBidUtil.parseInt(String.valueOf(loadTimeout));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The request uses placementId and the dp size. The adapter itself takes the load and
            // render callbacks, and the timeout is in milliseconds, e.g. 5 s gives 5000.
            adNative.loadSplashAd(new com.velmetra.libs.x5.b.b_2()
                    .g(placementId)
                    .h(expressViewWidth, expressViewHeight)
                    .s(true)
                    .a(), this, loadTimeoutSec * 1000);

        } catch (Exception e) {
            // Any failure while preparing the request, including a null ad-native object, ends as
            // a load failure carrying the exception message.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    /***
     *
     * @param win   whether the bid won
     * @param price bidding price
     * @param lossExtras  bidding details
     */
    @Override
    public void notifyBiddingResult(boolean win, String price, Map<String, Object> lossExtras) {
        SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult " + win + ":" + price);
        try {
            // Ignored when no ad is held, whether before render or after destroy.
            if (splashAd != null) {
                Map priceMap = WMBidUtil.getBidInfoToOut(win, lossExtras);
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----1:" + getChannelId() + ":" + win + ":" + lossExtras + ":" + priceMap);
                // Channel-specific bid info is preferred; when it is null the plain priceMap is
                // converted instead.
                Map finalLossExtraInfo = WMBidUtil.getBidInfoWithChannel(getChannelId(), win, lossExtras, priceMap);
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----2:" + finalLossExtraInfo);
                Map map;
                if (finalLossExtraInfo != null) {
                    map = GroAdapterProxy.castBiddingInfo(win, finalLossExtraInfo);
                } else {
                    map = GroAdapterProxy.castBiddingInfo(win, priceMap);
                }
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----3:" + map);
                // A win passes auctionBidToWin; a loss passes auctionPrice, lossReason and
                // winBidder. A missing price becomes the string "null", and the parse exception is
                // caught below.
                if (win) {
                    splashAd.win(Double.parseDouble(String.valueOf(map.get("auctionBidToWin"))));
                } else {
                    splashAd.loss(Double.parseDouble(String.valueOf(map.get("auctionPrice"))), String.valueOf(map.get("lossReason")), String.valueOf(map.get("winBidder")));
                }
            }
        } catch (Exception e) {
            // Failures are only printed, so bidding notification never throws into the framework.
            e.printStackTrace();
        }
    }

    /**
     * Rounds to the nearest dp by adding 0.5 before truncating, e.g. 301 px at density 2.0 gives
     * 151; a non-positive density is treated as 1.
     */
    public int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        if (scale <= 0) scale = 1;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    public void showAd(Activity activity, ViewGroup parent, Map<String, Object> localExtras) {
        /*show ad*/
        try {
            if (splashAd != null && adReady) {
                if (getBiddingType() == 1) {
                    // The eCpm extra must be a String; any other type throws and is reported as a
                    // show error.
                    Object o = localExtras.get("eCpm");
                    if (o != null) {
                        splashAd.setPrice(Double.parseDouble((String) o));
                    }
                }
                splashAd.showSplashView(parent);
                // Show, click and close events reach this adapter only once the listener is set
                // here.
                splashAd.setSplashAdListener(this);
            } else {
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mSplashAD is null"));
            }
            // On the normal path readiness is cleared whichever branch ran, so isReady is false
            // after any show attempt.
            adReady = false;
        } catch (Exception e) {
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }
}
