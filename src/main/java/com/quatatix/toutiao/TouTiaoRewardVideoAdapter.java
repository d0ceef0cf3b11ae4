/*
 * Adapts a third-party reward-video ad SDK to the WMCustomRewardAdapter contract. loadAd builds an
 * ad slot and requests the ad through the shared object from TouTiaoAdapterProxy.getTTAdNative.
 * When the ad loads, the returned l0 object is stored in rewardVideoAd, its listeners are wired up
 * and load or bid success is reported. showAd then plays that stored object, and the SDK's
 * callbacks become the base class's call* notifications. The shared adShowing flag makes the
 * closed notification fire once per show, either from onAdClose or, when auto close is on, from
 * onDestroy once the last tracked activity is gone.
 */
package com.quatatix.toutiao;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.velmetra.libs.x5.l0;
import com.velmetra.libs.x5.t;
import com.velmetra.libs.x5.w;
import com.quatatix.vivacn.common.json.JSONSerializer;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomRewardAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 穿山甲激励视频适配器
 */
public class TouTiaoRewardVideoAdapter extends WMCustomRewardAdapter {

    /**
     * Set only in onRewardVideoAdLoad and cleared by destroyAd. Null means nothing is loaded:
     * isReady returns false, showAd reports a play error and notifyBiddingResult only logs.
     */
    private l0 rewardVideoAd;
    /**
     * True from showAd until the first close report. It is reset in loadAd, onAdClose and
     * onDestroy, so callVideoAdClosed runs at most once per show.
     */
    private boolean adShowing;
    /**
     * Taken from the auto_close_callback extra in showAd, and keeps its previous value when a
     * later showAd call omits that key.
     */
    private boolean autoCloseCallback;

    private String logTag = "TouTiaoRewardVideoAdapter";
    /**
     * Activities whose class name starts with this prefix are the only ones tracked by onCreate
     * and onDestroy.
     */
    private String adPackagePrefix = "com.bytedance";

    /**
     * Holds weak references so the adapter does not keep tracked activities alive. It is cleared
     * at each show, so entries from an earlier show cannot keep the list non-empty.
     */
    private ArrayList<WeakReference<Activity>> activityRefs = new ArrayList<>();

    @Override
    public void destroyAd() {
        // Clearing the field afterward makes isReady false and turns later showAd calls into play
        // errors instead of reusing a destroyed object.
        if (rewardVideoAd != null) {
            rewardVideoAd.getMediationManager().destroy();
            rewardVideoAd = null;
        }
    }

    @Override
    public Object getChannelObject() {
        return rewardVideoAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        // Returns a new map holding only request_id. It returns null when no ad is loaded, when
        // the SDK gives no extra info, or when that key is absent.
        if (rewardVideoAd != null) {
            Map<String, Object> extraInfo = rewardVideoAd.getMediaExtraInfo();
            if (extraInfo != null) {
                Object requestId = extraInfo.get("request_id");
                if (requestId != null) {
                    Map<String, Object> extra = new HashMap<>();
                    extra.put("request_id", requestId);
                    return extra;
                }
            }
        }
        return null;
    }

    /**
     * 广告是否可用
     *
     * @return true 广告可用，false 广告不可用
     */
    @Override
    public boolean isReady() {
        if (rewardVideoAd == null) {
            return false;
        }

        // 超过过期时间则不可用
        long expirationTimestamp = rewardVideoAd.getExpirationTimestamp();
        // Compares the stored timestamp against the device uptime clock. With an expiration of
        // 10000, an uptime of 9999 gives ready and an uptime of 10000 gives not ready.
        if (SystemClock.elapsedRealtime() >= expirationTimestamp) {
            return false;
        }

        return true;
    }


    @Override
    public void loadAd(Context context, Map<String, Object> extra, Map<String, Object> loadAdParams) {
        try {
            // The placement id is both logged and passed to the slot builder. A null loadAdParams
            // map throws here, and the outer catch turns that into a load failure.
            String token = (String) loadAdParams.get("placementId");
            // Reset so that a close callback left over from a previous show cannot report closed
            // for this load.
            adShowing = false;
            SigmobLog.i(logTag + "---loadAd " + token);
            t.g rewardVideoAdListener = new t.g() {

                @Override
                public void onError(int code, String msg) {
                    SigmobLog.i(logTag + "----onError " + code + ":" + msg);
                    // The message is mapped to a reason through TouTiaoAdapterProxy.getReason, and
                    // the raw code and message are kept as well.
                    callLoadFail(new WMAdapterError(code, TouTiaoAdapterProxy.getReason(msg), msg));
                }

                @Override
                public void onRewardVideoAdLoad(final l0 ad) {
                    SigmobLog.i(logTag + "----onRewardVideoAdLoad");
                    // Stored before the listeners are attached, so isReady, showAd and
                    // notifyBiddingResult see the ad even when load success is reported later from
                    // the cached callback.
                    rewardVideoAd = ad;
                    ad.setRewardAdInteractionListener(new l0.a() {
                        @Override
                        public void onAdShow() {
                            SigmobLog.i(logTag + "----onAdShow");
                            callVideoAdShow();
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            SigmobLog.i(logTag + "---onAdVideoBarClick");
                            callVideoAdClick();
                        }

                        @Override
                        public void onAdClose() {
                            SigmobLog.i(logTag + "---onAdClose");
                            // This guard is shared with onDestroy. Whichever path runs first
                            // clears the flag, so the other path does not send a second closed
                            // notification.
                            if (adShowing) {
                                adShowing = false;
                                callVideoAdClosed();
                            }
                        }

                        @Override
                        public void onVideoError() {
                            SigmobLog.i(logTag + "----onVideoError");
                            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),
                                    "tt onVideoError"));
                        }

                        @Override
                        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                            SigmobLog.i(logTag + "---onRewardArrived:" + extraInfo);
                            // In the main listener the reward is reported from here, while
                            // onRewardVerify below only logs. Any exception while reading the
                            // bundle is swallowed, and then no reward is reported.
                            try {
                                if (null != extraInfo) {
                                    boolean rewardVeriry = false;
                                    // If both verification keys are present, the second one wins
                                    // because it is read last. If neither is present, rewardVerify
                                    // stays false.
                                    if (extraInfo.containsKey("reward_extra_key_is_server_verify")) {
                                        rewardVeriry = extraInfo.getBoolean("reward_extra_key_is_server_verify");
                                    }
                                    if (extraInfo.containsKey("isGroMoreServerSideVerify")) {
                                        rewardVeriry = extraInfo.getBoolean("isGroMoreServerSideVerify");
                                    }

                                    // Bundle.getInt and getString return 0 and null for missing
                                    // keys, so errorCode and errorMsg are always put in the map,
                                    // possibly as 0 and null.
                                    int code = extraInfo.getInt("reward_extra_key_error_code");
                                    String msg = extraInfo.getString("reward_extra_key_error_msg");
                                    Map<String, Object> info = new HashMap<>();
                                    if (extraInfo.containsKey("transId")) {
                                        String transId = extraInfo.getString("transId");
                                        info.put("transId", transId);
                                        WMLogUtil.i("---------GroRew: " + transId + " " + extraInfo);
                                    }
                                    info.put("rewardVerify", rewardVeriry);
                                    info.put("errorCode", code);
                                    info.put("errorMsg", msg);
                                    callVideoAdRewardWithData(isRewardValid, info);
                                } else {
                                    // Without a bundle, only the validity flag is passed on, with
                                    // no extra data.
                                    callVideoAdReward(isRewardValid);
                                }
                            } catch (Exception ee) {

                            }
                        }

                        @Override
                        public void onRewardVerify(boolean isRewardValid, int rewardType,
                                                   String rewardName, int errorCode, String errorMsg) {
                            SigmobLog.i(logTag + "---onRewardVerify:" + isRewardValid + ":" + errorCode + ":"
                                    + errorMsg);

                        }

                        @Override
                        public void onVideoComplete() {
                            SigmobLog.i(logTag + "---onVideoComplete");
                            callVideoAdPlayComplete();
                        }

                        @Override
                        public void onSkippedVideo() {
                            SigmobLog.i(logTag + "---onSkippedVideo");
                            callVideoAdSkipped();
                        }
                    });

                    // playAgain 回调
                    l0.a rewardPlayAgainInteractionListener = new l0.a() {
                        // This playAgain listener differs from the main one in two ways. Its
                        // onAdClose only logs, so closing is still reported only through
                        // adShowing. Its reward is reported from onRewardVerify rather than from
                        // onRewardArrived.
                        public void onAdShow() {
                            SigmobLog.i(logTag + "---playAgain onAdShow");
                            callVideoAdShow();
                        }

                        public void onAdVideoBarClick() {
                            SigmobLog.i(logTag + "---playAgain onAdVideoBarClick");
                            callVideoAdClick();
                        }

                        public void onAdClose() {
                            SigmobLog.i(logTag + "----playAgain onAdClose");

                        }

                        public void onVideoError() {
                            SigmobLog.i(logTag + "----playAgain onVideoError");
                            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),
                                    "tt onVideoError"));
                        }

                        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                            SigmobLog.i(logTag + "---playAgain onRewardArrived:" + isRewardValid);
                        }

                        public void onSkippedVideo() {
                            SigmobLog.i(logTag + "---playAgain onSkippedVideo");
                            callVideoAdSkipped();
                        }

                        public void onVideoComplete() {
                            SigmobLog.i(logTag + "---playAgain onVideoComplete");
                            callVideoAdPlayComplete();
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                            // 将 playAgain 的奖励验证结果回调给 SDK
                            SigmobLog.i(logTag + " playAgain onRewardVerify:" + rewardVerify + ":" + errorCode + ":" + errorMsg);
                            Map<String, Object> info = new HashMap<>();
                            info.put("rewardVerify", rewardVerify);
                            info.put("errorCode", errorCode);
                            info.put("errorMsg", errorMsg);
                            callVideoAdRewardWithData(rewardVerify, info);
                        }
                    };

                    // 通过反射设置 playAgain 回调，SDK 不支持该方法时仅记录日志
                    try {
                        // getMethod throws when the object lacks this method, which lands in the
                        // catch. The load then continues without playAgain callbacks.
                        Method method = ad.getClass().getMethod("setRewardPlayAgainInteractionListener", l0.a.class);
                        if (method != null) {
                            method.invoke(ad, rewardPlayAgainInteractionListener);
                            SigmobLog.i(logTag + "----setRewardPlayAgainInteractionListener called via reflection");
                        }
                    } catch (Exception e) {
                        SigmobLog.e(logTag + "----setRewardPlayAgainInteractionListener not supported in this SDK version");
                    }

                    // Every download callback is empty, so the listener is set but no download
                    // progress is forwarded.
                    ad.setDownloadListener(new w() {
                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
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

                    // With bidding type 1, the bid price is reported at load from the price extra,
                    // converted to text. A price of 12.5 gives BidPrice("12.5"); a missing price
                    // or missing extra info gives "0".
                    if (getBiddingType() == 1) {
                        Map<String, Object> extraInfo = rewardVideoAd.getMediaExtraInfo();
                        Object price = "0";
                        if (extraInfo != null) {
                            Object p = extraInfo.get("price");
                            if (p != null) {
                                price = String.valueOf(p);
                            }
                        }
                        callLoadBiddingSuccess(new BidPrice(String.valueOf(price)));
                    }

                    // Fill type 1 reports success as soon as the ad loads, while fill type 0 waits
                    // for onRewardVideoCached(l0). For a given fill type, load success is reported
                    // by at most one of the two paths.
                    if (getFillType() == 1) {
                        callLoadSuccess(ad);
                    }

                }

                // The no-argument cache callback does nothing. Success for fill type 0 comes from
                // the overload that receives the ad.
                @Override
                public void onRewardVideoCached() {
                }

                @Override
                public void onRewardVideoCached(l0 reward) {
                    SigmobLog.i(logTag + "----onRewardVideoCached");
                    if (getFillType() == 0) {
                        callLoadSuccess(reward);
                    }

                }
            };

            t ttAdNative = TouTiaoAdapterProxy.getTTAdNative();

            // The slot is configured with the placement id, a true flag and getUserId(). It is
            // finished with a() only when the request is sent.
            com.velmetra.libs.x5.b.b_2 adSlot = new com.velmetra.libs.x5.b.b_2()
                    .g(token)
                    .s(true)
                    .u(getUserId());

            // The extra map is serialized to JSON once. The result goes to the slot directly
            // through m and, where supported, inside a mediation slot object.
            if (null != extra) {
                String content = null;
                try {
                    // If serialization throws, the outer catch silently skips both slot settings,
                    // and loading continues without extras.
                    content = JSONSerializer.Serialize(extra);
                    SigmobLog.i(this.getClass().getSimpleName() + " json " + content);
                    adSlot.m(content);

                    try {
                        // Reflectively creates the builder with its no-argument constructor, sets
                        // the JSON as an extra object under a fixed key, builds it and passes the
                        // result to setMediationAdSlot. Any Throwable along the way is only
                        // logged, and the load goes on.
                        Object mediationAdSlot = com.velmetra.libs.z5.g.b.class.
                                getMethod("build").invoke(com.velmetra.libs.z5.g.b.class.getMethod("setExtraObject", String.class, Object.class).invoke(com.velmetra.libs.z5.g.b.class.newInstance(), "pangle", content));
                        adSlot.getClass().getMethod("setMediationAdSlot", com.velmetra.libs.z5.a.class).invoke(adSlot, mediationAdSlot);
                    } catch (Throwable ignored) {
                        WMLogUtil.e("not support setMediationAdSlot method");
                    }
                } catch (Exception ignored) {
                }
            }

            Object chargeAdObj = loadAdParams.get("templateType");
            // The size is set only for a missing, empty or "0" template type. A value of "1"
            // leaves the slot without the 500 by 500 size.
            if (chargeAdObj == null || chargeAdObj.equals("") || chargeAdObj.equals("0")) {
                adSlot.h(500.0F, 500.0F);
            }

            WMLogUtil.i(logTag + "----load Server getBiddingType " + getBiddingType());

            // With bidding type 0, the getHbResponseStr() string is attached to the slot before
            // the request.
            if (getBiddingType() == 0) {
                WMLogUtil.i(logTag + "----load Server bidding " + getHbResponseStr());
                adSlot.w(getHbResponseStr());
            }

            // Results arrive through rewardVideoAdListener. Anything thrown up to and including
            // this call becomes callLoadFail in the catch below.
            ttAdNative.loadRewardVideoAd(adSlot.a(), rewardVideoAdListener);
        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String userId, Map<String, Object> extra) {
        SigmobLog.i(this.getClass().getSimpleName() + " notifyBiddingResult " + isWin + ":" + userId);
        try {
            if (rewardVideoAd != null) {

                Map<String, String> bidToOut = WMBidUtil.getBidInfoToOut(isWin, extra);
                SigmobLog.i(this.getClass().getSimpleName() + " notifyBiddingResult-----1:" +
                        getChannelId() + ":" + isWin + ":" + extra + ":" + bidToOut);
                // The channel-specific map is preferred. The generic bidToOut map is used only
                // when WMBidUtil returns null for it.
                Map<String, String> bidInfoWithChannel = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWin, extra, bidToOut);

                SigmobLog.i(this.getClass().getSimpleName() + " notifyBiddingResult-----2:" + bidInfoWithChannel);
                Map<String, Object> bidInfo;
                if (bidInfoWithChannel != null) {
                    bidInfo = TouTiaoAdapterProxy.castBiddingInfo(isWin, bidInfoWithChannel);
                } else {
                    bidInfo = TouTiaoAdapterProxy.castBiddingInfo(isWin, bidToOut);
                }

                SigmobLog.i(this.getClass().getSimpleName() + " notifyBiddingResult-----3:" + bidInfo);

                if (isWin) {
                    // If auctionBidToWin is missing, String.valueOf yields "null" and parseDouble
                    // throws. The catch only prints the stack trace, so neither win nor loss
                    // reaches the ad.
                    double winEcpm = Double.parseDouble(String.valueOf(bidInfo.get("auctionBidToWin")));
                    rewardVideoAd.win(winEcpm);
                } else {
                    // A loss passes the second price, the reason and the winning bidder. Missing
                    // reason or bidder values arrive as the text "null", while a missing price
                    // throws as above.
                    double secondEcpm = Double.parseDouble(String.valueOf(bidInfo.get("auctionPrice")));
                    String loseReason = String.valueOf(bidInfo.get("lossReason"));
                    String winBidder = String.valueOf(bidInfo.get("winBidder"));
                    rewardVideoAd.loss(secondEcpm, loseReason, winBidder);

                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> parameters, Map<String, Object> extra) {
        try {
            // A null extra map throws here, and the catch reports it as a play error. Auto close
            // is enabled only by a value equal to the string "1".
            if (extra.containsKey("auto_close_callback")) {
                autoCloseCallback = extra.get("auto_close_callback").equals("1");
            }


            if (rewardVideoAd != null) {
                //经过竞价走到这一步的，设置价格

                if (getBiddingType() == 1) {
                    // With bidding type 1, the eCpm extra must be a String. "8.5" sets the price
                    // to 8.5, while any other type fails the cast and becomes a play error.
                    Object price = extra.get("eCpm");
                    if (price != null) {
                        rewardVideoAd.setPrice(Double.parseDouble((String) price));
                    }
                }

                // The flag is set and the list cleared before showing. This lets onCreate record
                // activities created during the show, and stops an earlier show's entries from
                // blocking the close report.
                this.adShowing = true;
                activityRefs.clear();
                rewardVideoAd.showRewardVideoAd(activity);
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),
                        "成功加载广告后再进行广告展示!"));
            }
        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void onCreate(Activity activity) {
        // An activity is tracked only while auto close is on, a show is in progress, and its class
        // name starts with adPackagePrefix.
        if (autoCloseCallback && adShowing && activity.getClass().getName().startsWith(adPackagePrefix)) {
            SigmobLog.e(this.getClass().getSimpleName() + " onCreate " + activity.getClass().getName() + " id " + activity.hashCode());
            activityRefs.add(new WeakReference<>(activity));
        }
    }


    @Override
    public void onDestroy(Activity activity) {
        try {
            // Any exception in this cleanup is swallowed, so a failure here leaves the close
            // unreported by this path.
            if (autoCloseCallback && activity.getClass().getName().startsWith(adPackagePrefix)) {
                Iterator<WeakReference<Activity>> iterator = activityRefs.iterator();
                while (iterator.hasNext()) {
                    Activity activity1 = iterator.next().get();
                    // Only the first matching reference is removed, and the loop stops there.
                    if (activity.equals(activity1)) {
                        SigmobLog.e(this.getClass().getSimpleName() + " remove " + activity.getClass().getName() + " id " + activity.hashCode());
                        iterator.remove();
                        break;
                    }
                }
                // Closed is reported when the last tracked activity goes. With two tracked
                // activities, the first onDestroy leaves one and reports nothing; the second
                // empties the list and reports closed once.
                if (adShowing && activityRefs.isEmpty()) {
                    adShowing = false;
                    callVideoAdClosed();
                }
            }
        } catch (Exception ignored) {
        }
    }
}
