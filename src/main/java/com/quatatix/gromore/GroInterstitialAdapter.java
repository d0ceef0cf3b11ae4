/*
 * Wraps a full-screen ad as an interstitial for the mediation layer. loadAd builds a
 * GroFullScreenVideoAdapter as the GroAdController only for interstitial types 1 or 2. While that
 * controller exists, showAd, isReady, bidding, channel object, media extra and network queries all
 * go to it. After a show with auto_close_callback set, onCreate records each proxy activity that
 * is created and onDestroy removes it again. When the last recorded one is destroyed, the adapter
 * reports the close itself, unless getCloseToOut returns true.
 */
package com.quatatix.gromore;

import android.app.Activity;
import android.content.Context;

import com.bytedance.pangle.activity.GenerateProxyActivity;
import com.bytedance.pangle.activity.GenerateProxyAppCompatActivity;
import com.velmetra.libs.x5.e0;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 代码位的适配器——插屏
 */
public class GroInterstitialAdapter extends WMCustomInterstitialAdapter {

    //插屏广告封装后的对象
    private GroAdController ad;
    /**
     * Set in showAd only when localExtra has "auto_close_callback". A later show without that key
     * keeps the earlier value. It gates the activity tracking in onCreate and onDestroy.
     */
    private boolean autoCloseCallback;
    /**
     * True from a successful showAd until the tracked list empties in onDestroy. It is reset on
     * every loadAd, so activities are never tracked for an ad that is still loading.
     */
    private boolean adShown = false;
    /**
     * Weak references, so tracked activities can still be collected. The list is cleared on each
     * show, so only activities created after that show are counted.
     */
    private ArrayList<WeakReference<Activity>> activityRefs = new ArrayList<>();

    /**
     * Never reassigned in this class, so every controller is built with type 0.
     */
    private int adType = 0;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            adShown = false;
            String placementId = (String) serverExtra.get("placementId");
            // Any type other than 1 or 2 fails the load, and no new controller is created.
            int interstitialAdType = getInterstitialAdType();
            SigmobLog.i(getClass().getSimpleName() + " loadAd:" + placementId + ":" + interstitialAdType);
            //是否是插屏图片或者插屏视频
            if (interstitialAdType == 1 || interstitialAdType == 2) {
                ad = new GroFullScreenVideoAdapter(this, adType);
                ad.loadAd(placementId, serverExtra);
            } else {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "can not get tt adType"));
            }
        } catch (Throwable e) {
            // Any Throwable is turned into a load failure instead of propagating. That covers a
            // null serverExtra or a placementId that is not a String.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "catch TT loadAd error " + e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> animationRules, Map<String, Object> localExtra) {
        try {
            // If the key is present with a null value, equals throws. The catch below then reports
            // that as a play error.
            if (localExtra.containsKey("auto_close_callback")) {
                autoCloseCallback = localExtra.get("auto_close_callback").equals("1");
            }
            // isReady2 decides whether a show may start, the same check isReady uses.
            if (ad != null && ad.isReady2()) {
                // The list is cleared before adShown turns true, so onCreate starts tracking from
                // an empty list for this show.
                activityRefs.clear();
                adShown = true;
                ad.showAd(activity, localExtra);
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示！"));
            }

        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "catch TT presentVideoAd error " + e.getMessage()));
        }
    }

    @Override
    public void destroyAd() {
        if (ad != null) {
            ad.destroyAd();
            ad = null;
        }
    }

    /**
     * 判断广告是否存在并且有效——已加载--true
     */
    @Override
    public boolean isReady() {
        // An exception from isReady2 is swallowed and counts as not ready.
        try {
            WMLogUtil.i(getClass().getSimpleName() + "--------isReady");
            if (ad != null) {
                return ad.isReady2();
            }
        } catch (Throwable e) {

        }
        return false;
    }

    @Override
    public Object getChannelObject() {
        if (ad != null) {
            return ad.getFullScreenVideoAd();
        }
        return null;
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
            if (ad != null) {
                // Bid info comes from WMBidUtil first. A channel-specific map replaces it when
                // getBidInfoWithChannel returns non-null.
                Map<String, String> bidInfoWindMill = WMBidUtil.getBidInfoToOut(isWin, extra);
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----1:" + getChannelId() + ":" + isWin + ":" + extra + ":" + bidInfoWindMill);
                Map<String, String> bidInfo = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWin, extra, bidInfoWindMill);
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----2:" + bidInfo);
                Map<String, Object> castBidInfo;
                if (bidInfo != null) {
                    castBidInfo = GroAdapterProxy.castBiddingInfo(isWin, bidInfo);
                } else {
                    castBidInfo = GroAdapterProxy.castBiddingInfo(isWin, bidInfoWindMill);
                }
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----3:" + castBidInfo);
                if (isWin) {
                    // A win passes auctionBidToWin. A loss passes auctionPrice, lossReason and
                    // winBidder. If a price key is missing, String.valueOf yields "null" and
                    // parseDouble throws. The catch then prints it and nothing is sent to the
                    // controller.
                    ad.notifyBidWin(Double.parseDouble(String.valueOf(castBidInfo.get("auctionBidToWin"))));
                } else {
                    ad.notifyBidLoss(Double.parseDouble(String.valueOf(castBidInfo.get("auctionPrice"))), String.valueOf(castBidInfo.get("lossReason")), String.valueOf(castBidInfo.get("winBidder")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Activity activity) {
        // Only proxy activity classes are tracked, and only while a shown ad has no close reported
        // yet.
        if (autoCloseCallback && adShown && !getCloseToOut()) {
            if (activity instanceof GenerateProxyActivity || activity instanceof GenerateProxyAppCompatActivity) {
                SigmobLog.e(getClass().getSimpleName() + " onCreate " + activity.getClass().getName() + " id " + activity.hashCode());
                activityRefs.add(new WeakReference<>(activity));
            }
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        try {
            if (autoCloseCallback && (activity instanceof GenerateProxyActivity || activity instanceof GenerateProxyAppCompatActivity)) {
                SigmobLog.e(getClass().getSimpleName() + " onDestroy " + activity.getClass().getName() + " id " + activity.hashCode());
                Iterator<WeakReference<Activity>> iterator = activityRefs.iterator();
                while (iterator.hasNext()) {
                    // Matching uses equals on each referent, and only the first match is removed.
                    if (activity.equals(iterator.next().get())) {
                        SigmobLog.e(getClass().getSimpleName() + " remove " + activity.getClass().getName() + " id " + activity.hashCode());
                        iterator.remove();
                        break;
                    }
                }
                // Example: two proxy activities are created after a show. Destroying the first
                // leaves one entry, so nothing happens. Destroying the second empties the list,
                // clears adShown and calls callVideoAdClosed once. If nothing was tracked, the
                // first proxy activity destroyed fires the close at once.
                if (adShown && activityRefs.isEmpty()) {
                    adShown = false;
                    if (!getCloseToOut()) {
                        callVideoAdClosed();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        try {
            if (ad != null) {
                Object channelObject = ad.getFullScreenVideoAd();
                Map<String, Object> mediaExtraOption = null;
                // Media extra is read only when the channel object has the expected type; any
                // other case returns null.
                if (channelObject != null && channelObject instanceof e0) {
                    e0 rewardICacheAd = (e0) channelObject;
                    Map<String, Object> mediaExtraInfo = rewardICacheAd.getMediaExtraInfo();
                    if (mediaExtraInfo != null) {
                        mediaExtraOption = GroAdapterProxy.getRequestId(mediaExtraInfo);
                    }
                }
                return mediaExtraOption;
            }
        } catch (Exception e) {
            SigmobLog.e(getClass().getSimpleName() + " getMediaExtraOption error: " + e);
        }
        return null;
    }

    @Override
    public Map<String, Object> getNetworkOption() {
        if (ad != null) {
            // Returns null once destroyAd has cleared the controller.
            return ad.getEcpmInfo();
        }
        return null;
    }
}
