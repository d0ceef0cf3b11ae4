/*
 * Bridges a mediated full-screen video ad to the callbacks of a WMCustomInterstitialAdapter.
 * loadAd builds a request and registers a listener; when the ad arrives, the listener stores it
 * and attaches handlers that forward show, click, close, complete and skip events. For bidding
 * type 1 it also reports a price. The adapter's fill type decides whether load success is reported
 * when the ad is cached or when it is loaded. The three fields fullScreenVideoAd, adapter and
 * priceInfo are shared by every callback, so showAd and the bid notifications only act after a
 * load, and destroyAd clears them.
 */
package com.quatatix.gromore;

import android.app.Activity;

import com.velmetra.libs.x5.e0;
import com.velmetra.libs.x5.t;
import com.velmetra.libs.x5.w;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public final class GroFullScreenVideoAdapter extends GroAdController {
    /**
     * Set only by the load callback; null before a load and after destroyAd, which the other
     * methods check before use.
     */
    e0 fullScreenVideoAd;
    /**
     * Target of every load, show and bidding callback; destroyAd nulls it, so later events are
     * dropped by the null checks.
     */
    WMCustomInterstitialAdapter adapter;
    /**
     * Built only when bidding type is 1 and later handed to AdShowReporter on show; otherwise
     * stays null.
     */
    GroFeedAdData priceInfo;
    int adSlotType;

    @Override
    public final boolean isReady2() {
        // Short-circuit order keeps isReady() from being called on a missing ad or manager.
        return fullScreenVideoAd != null
                && fullScreenVideoAd.getMediationManager() != null
                && fullScreenVideoAd.getMediationManager().isReady();
    }

    @Override
    public final void destroyAd() {
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd.getMediationManager().destroy();
            // Clearing the reference makes isReady2, showAd and the bid notifications treat the ad
            // as gone.
            fullScreenVideoAd = null;
        }
        adapter = null;
    }

    @Override
    public final Object getFullScreenVideoAd() {
        return fullScreenVideoAd;
    }

    @Override
    public final Map<String, Object> getEcpmInfo() {
        // Empty before a load or when no show eCPM exists; otherwise holds exactly the three keys
        // put below.
        Map<String, Object> map = new HashMap<>();
        if (fullScreenVideoAd != null && fullScreenVideoAd.getMediationManager() != null) {
            com.velmetra.libs.f6.a showEcpm = fullScreenVideoAd.getMediationManager().getShowEcpm();
            if (showEcpm != null) {
                map.put("adnName", showEcpm.getSdkName());
                map.put("adnNetworkRitId", showEcpm.getSlotId());
                map.put("adnEcpm", showEcpm.getEcpm());
            }
        }
        return map;
    }

    private void reportPlayError(final WMAdapterError adapterError) {
        // Errors are dropped once destroyAd has cleared the adapter.
        if (adapter != null) {
            adapter.callVideoAdPlayError(adapterError);
        }
    }

    @Override
    public final void notifyBidWin(double secondPrice) {
        if (fullScreenVideoAd != null) {
            // No-op before a load; the second price goes straight to the loaded ad.
            fullScreenVideoAd.win(secondPrice);
        }
    }

    @Override
    public final void notifyBidLoss(double secondPirce, String s, String s1) {
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd.loss(secondPirce, s, s1);
        }
    }

    @Override
    public final void showAd(final Activity activity, final Map<String, Object> map) {
        try {
            if (fullScreenVideoAd != null) {
                if (adapter.getBiddingType() == 1) {
                    // The price arrives as a String under "eCpm", e.g. "12.5" becomes 12.5; a
                    // non-numeric or non-String value throws and is turned into a play error by
                    // the catch below.
                    Object o = map.get("eCpm");
                    if (o != null) {
                        String priceStr = (String) o;
                        fullScreenVideoAd.setPrice(Double.parseDouble(priceStr));
                    }
                }

                fullScreenVideoAd.setDownloadListener(new w() {
                    // Kept per listener, and a new listener is set on each show, so a run of
                    // progress events reports one click-download per show.
                    private boolean downloadStarted = false;

                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // If the adapter is null the flag stays false, so a later progress event
                        // can still report once.
                        if (!downloadStarted) {
                            if (adapter != null) {
                                downloadStarted = true;
                                adapter.callVideoAdClickDownload();
                            }
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });

                fullScreenVideoAd.showFullScreenVideoAd(activity);
            } else {
                // Reached when showAd is called before any successful load.
                reportPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mTTFullScreenVideoAd is null when show"));
            }
        } catch (Throwable e) {
            // Catches every failure in showAd, including the price parse, and reports it as a play
            // error with its message.
            reportPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "TT catch error when show " + e.getMessage()));
        }
    }

    public final void reportLoadError(final WMAdapterError adapterError) {
        if (adapter != null) {
            // Dropped silently once the adapter has been cleared.
            adapter.callLoadFail(adapterError);
        }
    }

    @Override
    public final void loadAd(String unitId, Map<String, Object> param) {
        try {
            t.d listener = new t.d() {
                @Override
                public void onFullScreenVideoCached(e0 ad) {
                    WMLogUtil.i(this.getClass().getSimpleName() + "---Gro---onFullScreenVideoCached ");
                    // Fill type 0 reports success here, once cached; fill type 1 reports it at
                    // load instead, and other values report neither.
                    if (adapter != null && adapter.getFillType() == 0) {
                        adapter.callLoadSuccess();
                    }
                }

                @Override
                public void onFullScreenVideoCached() {

                }

                @Override
                public void onFullScreenVideoAdLoad(e0 fullScreenAd) {
                    // Stored before the handlers are attached, so every handler reads the show
                    // eCPM from this same ad.
                    fullScreenVideoAd = fullScreenAd;
                    fullScreenAd.setFullScreenVideoAdInteractionListener(new e0.a() {
                        @Override
                        public void onAdShow() {
                            if (adapter != null) {
                                if (fullScreenVideoAd != null && fullScreenVideoAd.getMediationManager() != null) {
                                    // Each event refreshes the adapter's eCPM before forwarding,
                                    // so the adapter sees the value current at that event.
                                    adapter.setGroEcpm(EcpmFormatter.toGroEcpm(fullScreenVideoAd.getMediationManager().getShowEcpm()));
                                }

                                adapter.callVideoAdShow();
                                // Receives priceInfo, which is null unless bidding type is 1.
                                AdShowReporter.reportShow(adapter, priceInfo);
                            }
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            if (adapter != null) {
                                if (fullScreenVideoAd != null && fullScreenVideoAd.getMediationManager() != null) {
                                    adapter.setGroEcpm(EcpmFormatter.toGroEcpm(fullScreenVideoAd.getMediationManager().getShowEcpm()));
                                }
                                adapter.callVideoAdClick();
                            }
                        }

                        @Override
                        public void onAdClose() {
                            if (adapter != null) {
                                if (fullScreenVideoAd != null && fullScreenVideoAd.getMediationManager() != null) {
                                    adapter.setGroEcpm(EcpmFormatter.toGroEcpm(fullScreenVideoAd.getMediationManager().getShowEcpm()));
                                }
                                adapter.callVideoAdClosed();
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            if (adapter != null) {
                                if (fullScreenVideoAd != null && fullScreenVideoAd.getMediationManager() != null) {
                                    adapter.setGroEcpm(EcpmFormatter.toGroEcpm(fullScreenVideoAd.getMediationManager().getShowEcpm()));
                                }
                                adapter.callVideoAdPlayComplete();
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            if (adapter != null) {
                                if (fullScreenVideoAd != null && fullScreenVideoAd.getMediationManager() != null) {
                                    adapter.setGroEcpm(EcpmFormatter.toGroEcpm(fullScreenVideoAd.getMediationManager().getShowEcpm()));
                                }
                                adapter.callVideoAdSkipped();
                            }
                        }
                    });

                    if (fullScreenVideoAd != null) {
                        if (adapter != null && adapter.getBiddingType() == 1) {
                            // The price details are set on the adapter before
                            // callLoadBiddingSuccess, so they are in place when bidding success is
                            // announced; the same price is passed to BidPrice as a String.
                            priceInfo = EcpmFormatter.buildBidInfo(fullScreenVideoAd, adSlotType, unitId, 0);
                            BidPrice bidPrice = new BidPrice(String.valueOf(priceInfo.price));

                            adapter.setGroC2sPriceInfo(priceInfo.price, priceInfo.sdkName, priceInfo.slotId, priceInfo.levelTag, priceInfo.reqBiddingType, priceInfo.requestId);
                            adapter.callLoadBiddingSuccess(bidPrice);
                        }
                    }

                    // Runs after the bidding report, so with fill type 1 the price is already
                    // known when load success fires.
                    if (adapter != null && adapter.getFillType() == 1) {
                        adapter.callLoadSuccess();
                    }
                }

                @Override
                public void onError(int code, String message) {
                    WMLogUtil.i(this.getClass().getSimpleName() + "-----Gro-message: " + message);
                    // Keeps the raw code and message and adds a reason derived from the message by
                    // GroAdapterProxy.getReason.
                    reportLoadError(new WMAdapterError(code, GroAdapterProxy.getReason(message), message));
                }
            };


            t ttAdNative = GroAdapterProxy.getTTAdNative();
            com.velmetra.libs.x5.b.b_2 slotBuilder = (new com.velmetra.libs.x5.b.b_2()).g(unitId)
                    .s(true)
                    .u("").n(
                            new com.velmetra.libs.z5.g.b().b("show_adn_load_error_detail", Boolean.TRUE).a());
            Object templateType = param.get("templateType");
            // equals compares against String literals, so only null, "" or the String "0" pass; an
            // Integer 0 does not equal "0" and skips the 500 by 500 call.
            if (templateType == null || templateType.equals("") || templateType.equals("0")) {
                slotBuilder.h(500.0F, 500.0F);
            }
            // Callbacks arrive later through the listener; this method returns without waiting for
            // them.
            ttAdNative.loadFullScreenVideoAd(slotBuilder.a(), listener);
        } catch (Throwable e) {
            // Any failure while building or sending the request is reported as a load error rather
            // than thrown to the caller.
            WMAdapterError adapterError = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "TT catch error load " + e.getMessage());
            reportLoadError(adapterError);
        }
    }

    /**
     * The ad field stays null until the load callback stores a loaded ad.
     */
    public GroFullScreenVideoAdapter(WMCustomInterstitialAdapter adapter, int adSlotType) {
        this.adapter = adapter;
        this.adSlotType = adSlotType;
    }
}
