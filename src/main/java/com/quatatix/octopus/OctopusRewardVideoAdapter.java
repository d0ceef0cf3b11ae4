/*
 * Connects the SDK's rewarded video ad to the mediation reward contract by extending
 * WMCustomRewardAdapter. loadAd creates the ad, and its listener turns each SDK event into the
 * matching inherited call* report. The rewardAd field is then shared by showAd, isReady,
 * getMediaExtraOption, getChannelObject and notifyBiddingResult, and each of them does nothing or
 * reports an error while the field is null. notifyBiddingResult merges the mediation's auction
 * data into one map and passes either a priority or a losing price back to the SDK ad.
 */
package com.quatatix.octopus;

import android.app.Activity;
import android.content.Context;

import com.velmetra.libs.ads2.Reward;
import com.velmetra.libs.ads2.RewardVideoAd;
import com.velmetra.libs.ads2.RewardVideoAdListener;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomRewardAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

/**
 * 八爪鱼 激励视频 Adapter
 */

public class OctopusRewardVideoAdapter extends WMCustomRewardAdapter {

    /**
     * Taken from the runtime class, so a subclass logs under its own simple name.
     */
    private final String logTag = this.getClass().getSimpleName();
    private RewardVideoAd rewardAd;

    @Override
    public void loadAd(Context context, final Map<String, Object> localExtras, Map<String, Object> serverExtras) {

        // Any exception thrown while creating or configuring the ad is turned into a load failure
        // with the adapter load error code and the exception message. This includes a placementId
        // value that is not a String.
        try {
            final String placementId = (String) serverExtras.get("placementId");
            SigmobLog.i("---loadAd: localExtra " + localExtras + "  serverExtra: " + serverExtras);

            //实例化激励广告
            rewardAd = new RewardVideoAd(context, placementId, new RewardVideoAdListener() {
                @Override
                public void onRewardVideoAdShown() {
                    callVideoAdShow();
                }

                @Override
                public void onRewardVideoAdComplete() {
                    callVideoAdPlayComplete();
                }

                @Override
                public void onRewarded(Reward reward) {
                    // The Reward object is not inspected; every onRewarded reports a granted
                    // reward.
                    callVideoAdReward(true);
                }

                @Override
                public void onRewardVideoAdClicked() {
                    callVideoAdClick();
                }

                @Override
                public void onRewardVideoAdClosed() {
                    callVideoAdClosed();
                }

                @Override
                public void onRewardVideoAdLoaded() {
                    // The price is sent only for bidding type 1. A getPrice() of 350 becomes
                    // BidPrice("350").
                    if (rewardAd != null && getBiddingType() == 1) {
                        callLoadBiddingSuccess(new BidPrice(String.valueOf(rewardAd.getPrice())));
                    }
                }

                @Override
                public void onRewardVideoCached(boolean b) {
                    // Load success is reported whatever the cached flag says.
                    callLoadSuccess();
                }

                @Override
                public void onRewardVideoAdFailedToLoad(int i) {
                    callLoadFail(new WMAdapterError(i, ""));
                }


            });
            // Only the string "1" selects true; a missing key falls to false.
            if ("1".equals(serverExtras.get("openAdInBrowser"))) {
                //内置浏览器
                rewardAd.setOpenNativeBrowser(true);
            } else {
                //外部浏览器
                rewardAd.setOpenNativeBrowser(false);
            }
            // Both the user id and the browser option are set before load() starts the request.
            rewardAd.setUserId(getUserId());
            rewardAd.load();

        } catch (Exception e) {
            //上报加载失败
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }

    }

    /**
     * Both checks are needed. The field is null before loadAd and after destroyAd, and a created
     * ad may still be loading.
     */
    @Override
    public boolean isReady() {
        //返回该渠道广告数据是完成
        return rewardAd != null && rewardAd.isReady();
    }

    @Override
    public void destroyAd() {

        //释放广告实例
        if (rewardAd != null) {
            // Only the reference is dropped. Afterwards isReady returns false, getMediaExtraOption
            // returns null, showAd reports a play error and notifyBiddingResult does nothing.
            rewardAd = null;
        }

    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        //获取渠道的EXTRA信息
        if (rewardAd != null) {
            // A fresh map is built on each call, holding only the SDK request id under
            // "request_id".
            Map<String, Object> extraInfo = new HashMap<>();
            extraInfo.put("request_id", rewardAd.getRequestId());
            return extraInfo;
        } else return null;
    }

    @Override
    public void showAd(final Activity activity,  HashMap<String, String> localExtras, Map<String, Object> serverExtras) {
        //渠道展示广告的代码逻辑
        try {
            // An ad that is missing or not ready gives a play error, not a silent return, so the
            // mediation still gets a result.
            if (rewardAd != null && rewardAd.isReady()) {
                rewardAd.show(activity);
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mKsSplashScreenAd is null"));
            }
        } catch (Exception e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));

        }

    }

    @Override
    public Object getChannelObject() {
        return rewardAd;
    }

    @Override
    public void notifyBiddingResult(boolean isWinner, String message, Map<String, Object> localExtras) {
        SigmobLog.i(logTag + " notifyBiddingResult " + isWinner + ":" + message);
        //竞价结果上报代码
        try {
            if (rewardAd != null) {
                // The generic outgoing bid info is built first. It is then offered to the
                // channel-specific lookup, whose non-null result is preferred over it.
                Map<String, String> bidToOut = WMBidUtil.getBidInfoToOut(isWinner, localExtras);
                SigmobLog.i(logTag + " notifyBiddingResult-----1:" + getChannelId() + ":" + isWinner+":"+localExtras+":"+bidToOut);
                Map<String, String> tempResult = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWinner, localExtras, bidToOut);
                SigmobLog.i(logTag + " notifyBiddingResult-----2:" + tempResult);
                Map<String, Object> auctionResult;
                if (tempResult != null) {
                    auctionResult = OctopusAdapterProxy.castBiddingInfo(isWinner, tempResult);
                } else {
                    auctionResult = OctopusAdapterProxy.castBiddingInfo(isWinner, bidToOut);
                }
                SigmobLog.i(logTag + " notifyBiddingResult-----3:" + auctionResult);
                if (isWinner) {
                    // A winner with no "bidEcpm" entry leaves the ad's priority unchanged.
                    Object mBidEcpm = auctionResult.get("bidEcpm");
                    if (mBidEcpm != null) {
                        SigmobLog.i(this.getClass().getSimpleName() + " ---notifyBiddingResult:" + mBidEcpm);
                        rewardAd.setPriority(WMBidUtil.parseInt(mBidEcpm));
                    }
                } else {
                    //竞价失败 上传真实竞价价格
                    String auction_price = String.valueOf(auctionResult.get("auctionPrice")); //需要渠道上报实际获胜价格
                    // The value is turned into a String before parsing, so a missing entry is
                    // parsed from the text "null".
                    int priceFlag = WMBidUtil.parseInt(auction_price);

                    // The losing price is always sent with the fixed codes "1002" and "OTHER".
                    rewardAd.setBidding(priceFlag,"1002","OTHER");

                }
            }
        } catch (Exception e) {
            // Errors in reporting are printed and swallowed, so a bad auction map never reaches
            // the caller.
            e.printStackTrace();
        }

    }

}
