/*
 * Loads native ads from AdSdk through one of two loaders chosen by getNativeType: type 2 uses a
 * DrawAd, and any other type uses a NativeAd feed loader. Both success callbacks go to
 * onNativeAdLoaded. It wraps the SDK's NativeAdData as OctopusNativeAdData, FeedNativeAd or
 * DrawNativeAd according to a type code and appends it to nativeAdList. It then reports success
 * either to loadListener, when one is set, or to the base adapter. isReady and getNativeAdDataList
 * read that same list, and destroyAd closes whichever loader exists and empties it. The click and
 * show hooks send events to a splash or interstitial baseAdapter when one is attached.
 */
package com.quatatix.octopus;

import android.app.Activity;
import android.content.Context;

import com.velmetra.libs.ads2.AdListener;
import com.velmetra.libs.ads2.DrawAd;
import com.velmetra.libs.ads2.DrawAdListener;
import com.velmetra.libs.ads2.NativeAd;
import com.velmetra.libs.ads2.NativeAdData;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMAdBaseAdapter;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.custom.WMCustomSplashAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OctopusNativeAdAdapter extends WMCustomNativeAdapter {
    private String TAG = "----OctopusNativeAdAdapter";
    private NativeAd feedLoader;
    private DrawAd drawLoader;
    /**
     * Appended to only by onNativeAdLoaded and cleared at the start of each loadAd and in
     * destroyAd, so isReady is true exactly while it holds at least one ad.
     */
    private List<WMNativeAdData> nativeAdList = new ArrayList<>();


    @Override
    public void destroyAd() {
        if (drawLoader != null) {
            drawLoader.close();
            drawLoader = null;
        }
        if (feedLoader != null) {
            feedLoader.close();
            feedLoader = null;
        }
        setAdapter(null);
        if (nativeAdList != null) {
            nativeAdList.clear();

        }
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        return null;
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        return nativeAdList;
    }

    @Override
    public boolean isReady() {
        try {
            // Throwable is swallowed so a readiness check never throws; the result in that case is
            // false.
            return !nativeAdList.isEmpty();
        } catch (Throwable throwable) {
        }
        return false;
    }


    @Override
    public void loadAd(final Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {

        try {
            // Clearing first keeps ads from an earlier load out of this load's result list.
            nativeAdList.clear();
            String slotId = (String) serverExtra.get("placementId");
            // The server extras are stored on the base adapter first; getNativeType and
            // getNativeAdType are read only after this.
            setAdapterServerExtra(serverExtra);
            int nativeType = getNativeType();
            int adType = getNativeAdType();
            SigmobLog.i(TAG + "---loadAd:" + slotId + ":" + adType + ": " + serverExtra.get("openAdInBrowser"));
            if (nativeType == 2) {
                SigmobLog.i(TAG + "---Loaded:DrawAd ");
                drawLoader = new DrawAd(context, slotId, new DrawAdListener() {
                    @Override
                    public void onAdLoaded(NativeAdData nativeAdData1) {

                        // The draw price is reported here because onNativeAdLoaded's own price
                        // report checks only feedLoader.
                        if (drawLoader != null && getBiddingType() == 1) {
                            callLoadBiddingSuccess(new BidPrice(String.valueOf(drawLoader.getPrice())));
                        }
                        SigmobLog.i(TAG + "---onAdLoaded:DrawAd ");
                        // Draw results always use type code 3, so they are wrapped as
                        // DrawNativeAd.
                        onNativeAdLoaded(OctopusNativeAdAdapter.this, nativeAdData1, 3);
                    }

                    @Override
                    public void onAdFailed(int errorCode) {
                        SigmobLog.i(TAG + "---onAdLoaded:onAdFailed " + errorCode);
                        callLoadFail(new WMAdapterError(errorCode, ""));
                    }
                });
                if ("1".equals(serverExtra.get("openAdInBrowser"))) {
                    drawLoader.setMuted(true);
                } else {
                    drawLoader.setMuted(false);
                }
                drawLoader.load();
            } else {
                feedLoader = new NativeAd(context, slotId, new AdListener() {
                    @Override
                    public void onAdLoaded(NativeAdData nativeAdData1) {
                        WMLogUtil.d("----nativeAd--onAdLoaded" + getBiddingType());

                        // A native ad type of 0 maps to code 1 (OctopusNativeAdData), and any
                        // other value maps to code 2 (FeedNativeAd). For example,
                        // getNativeAdType() returning 1 produces a FeedNativeAd.
                        int adTypeNum = adType == 0 ? 1 : 2;
                        onNativeAdLoaded(OctopusNativeAdAdapter.this, nativeAdData1, adTypeNum);
                    }

                    @Override
                    public void onAdFailed(int errorCode) {
                        SigmobLog.i(TAG + "---onAdLoaded:onAdFailed " + errorCode);

                        // With a loadListener set, a feed failure goes only to that listener and
                        // callLoadFail is skipped; the draw path has no such branch.
                        if (loadListener != null) {
                            loadListener.onNativeAdResponseLoadFail(errorCode, "");
                            return;
                        }
                        callLoadFail(new WMAdapterError(errorCode, ""));
                    }
                });
                if ("1".equals(serverExtra.get("openAdInBrowser"))) {
                    feedLoader.setMuted(true);
                } else {
                    feedLoader.setMuted(false);
                }
                feedLoader.load();
            }


        } catch (Throwable throwable) {
            SigmobLog.i(TAG + "----catch throwable " + throwable);
            // Any setup failure, for example a non-String placementId, is reported as a load
            // failure with the adapter-load error code.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), throwable.getMessage()));
        }

    }

    /**
     * Static, and it reaches the adapter's fields through the passed instance. Each call appends
     * at most one wrapped ad, and a code other than 1, 2 or 3 appends nothing.
     */
    public static void onNativeAdLoaded(OctopusNativeAdAdapter octopusNativeAdAdapter, NativeAdData nativeAdData1, int adType) {
        // A price is reported here only when a feed loader exists and the bidding type is 1.
        if (octopusNativeAdAdapter.feedLoader != null && octopusNativeAdAdapter.getBiddingType() == 1) {
            octopusNativeAdAdapter.callLoadBiddingSuccess(new BidPrice(String.valueOf(octopusNativeAdAdapter.feedLoader.getPrice())));
        }
        WMLogUtil.i("---loadAd:callSuccess " + adType + " " + (octopusNativeAdAdapter.loadListener != null));
        if (adType == 1) {
            WMNativeAdData nativeAd = new OctopusNativeAdData(octopusNativeAdAdapter, nativeAdData1);
            octopusNativeAdAdapter.nativeAdList.add(nativeAd);
        } else if (adType == 2) {
            WMNativeAdData nativeAd = new FeedNativeAd(octopusNativeAdAdapter, nativeAdData1);
            octopusNativeAdAdapter.nativeAdList.add(nativeAd);
        } else if (adType == 3) {
            WMNativeAdData nativeAd = new DrawNativeAd(octopusNativeAdAdapter, nativeAdData1);
            octopusNativeAdAdapter.nativeAdList.add(nativeAd);
        }

        // A set loadListener receives only the first list entry plus the app type, and
        // callLoadSuccess is skipped. Otherwise the whole list goes to callLoadSuccess, even when
        // it is empty.
        if (octopusNativeAdAdapter.loadListener != null && octopusNativeAdAdapter.nativeAdList.size() > 0) {
            octopusNativeAdAdapter.loadListener.onNativeAdResponseLoadSuccess(octopusNativeAdAdapter.nativeAdList.get(0), nativeAdData1.getAppType());
            return;
        }
        octopusNativeAdAdapter.callLoadSuccess(octopusNativeAdAdapter.nativeAdList);
    }


    @Override
    public void notifyBiddingResult(final boolean isWin, final String highestLossPrice, Map<String, Object> extraInfo) {
        try {
            final Map<String, String> unifiedBidInfo = WMBidUtil.getBidInfoToOut(isWin, extraInfo);
            SigmobLog.i(TAG + " notifyBiddingResult-----1:" + getChannelId() + ":" + isWin + ":" + extraInfo + ":" + unifiedBidInfo);
            Map<String, String> bidInfoWithChannel = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWin, extraInfo, unifiedBidInfo);
            SigmobLog.i(TAG + " notifyBiddingResult-----2:" + bidInfoWithChannel);
            Map<String, Object> biddingInfo;
            // Channel-specific bid info is preferred, and the unified info is used only when the
            // channel lookup returns null.
            if (bidInfoWithChannel != null) {
                biddingInfo = OctopusAdapterProxy.castBiddingInfo(isWin, bidInfoWithChannel);
            } else {
                biddingInfo = OctopusAdapterProxy.castBiddingInfo(isWin, unifiedBidInfo);
            }
            SigmobLog.i(TAG + " notifyBiddingResult-----3:" + biddingInfo);
            // The draw loader takes precedence: when it exists it alone receives the result, and
            // the feed loader is not notified.
            if (drawLoader != null) {
                if (!isWin) {
                    // A loss passes the parsed auctionPrice with the fixed "1002" and "OTHER"
                    // arguments; a win sets priority from bidEcpm, which is parsed even when
                    // absent.
                    int price = WMBidUtil.parseInt(String.valueOf(biddingInfo.get("auctionPrice")));
                    drawLoader.setBidding(price, "1002", "OTHER");
                } else {
                    Object o = biddingInfo.get("bidEcpm");
                    drawLoader.setPriority(WMBidUtil.parseInt(o));
                }
                return;
            }
            if (feedLoader != null) {
                if (!isWin) {
                    int price = WMBidUtil.parseInt(String.valueOf(biddingInfo.get("auctionPrice")));
                    feedLoader.setBidding(price, "1002", "OTHER");

                } else {
                    Object o = biddingInfo.get("bidEcpm");
                    feedLoader.setPriority(WMBidUtil.parseInt(o));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume(Activity activity) {

    }

    /**
     * A splash baseAdapter receives a splash click and an interstitial one a video click. Any
     * other baseAdapter, including null, for which instanceof is false, falls back to the normal
     * native click.
     */
    @Override
    public void callNativeAdClick(WMNativeAdData currentAd) {
        WMAdBaseAdapter wmAdBaseAdapter = baseAdapter;
        if (wmAdBaseAdapter instanceof WMCustomSplashAdapter) {
            ((WMCustomSplashAdapter) wmAdBaseAdapter).callSplashAdClick();

        } else if (wmAdBaseAdapter instanceof WMCustomInterstitialAdapter) {
            ((WMCustomInterstitialAdapter) wmAdBaseAdapter).callVideoAdClick();
        } else {
            super.callNativeAdClick(currentAd);
        }
    }

    /**
     * Show events are routed the same way as clicks: a splash show, an interstitial video show, or
     * the native show by default.
     */
    @Override
    public void callNativeAdShow(WMNativeAdData currentAd) {
        WMAdBaseAdapter wmAdBaseAdapter = baseAdapter;
        if (wmAdBaseAdapter instanceof WMCustomSplashAdapter) {
            ((WMCustomSplashAdapter) wmAdBaseAdapter).callSplashAdShow();

        } else if (wmAdBaseAdapter instanceof WMCustomInterstitialAdapter) {
            ((WMCustomInterstitialAdapter) wmAdBaseAdapter).callVideoAdShow();
        } else {
            super.callNativeAdShow(currentAd);
        }
    }
}
