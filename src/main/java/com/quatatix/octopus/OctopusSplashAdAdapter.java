/*
 * Connects the SDK's splash ad to the mediation splash contract by extending
 * WMCustomSplashAdapter. loadAd takes one of two paths. If isNativeRender holds, all work goes to
 * a NativeTemplateAdapter kept in nativePop. Otherwise it builds a SplashAd whose listener turns
 * SDK events into the inherited call* reports. isReady, showAd and getChannelObject check
 * nativePop first and only then the splashAd field. destroyAd, getMediaExtraOption and
 * notifyBiddingResult look only at splashAd, so for a native-rendered load they have no effect.
 */
package com.quatatix.octopus;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.velmetra.libs.ads2.SplashAd;
import com.velmetra.libs.ads2.SplashAdListener;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.Native2OtherManger;
import com.quatatix.vivatb.custom.WMCustomSplashAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

/**
 * 八爪鱼 开屏 Adapter
 */

public class OctopusSplashAdAdapter extends WMCustomSplashAdapter {

    private final String logTag = this.getClass().getSimpleName();
    /**
     * Set only on the native-render path. While it is non-null it takes priority in isReady,
     * showAd and getChannelObject.
     */
    private NativeTemplateAdapter  nativePop;
    private SplashAd splashAd;

    @Override
    public void loadAd(final Context context, ViewGroup containerView, final Map<String, Object> localExtras, Map<String, Object> serverExtras) {

        try {
            final String placementId = (String) serverExtras.get("placementId");
            SigmobLog.i(logTag+"---loadAd: localExtra " + localExtras + " "+placementId+" "+serverExtras);
            // This returns before splashAd is created, so splashAd stays null for the rest of a
            // native-rendered load.
            if (isNativeRender(serverExtras)) {
                nativePop = new NativeTemplateAdapter(1);
                // This adapter and both extras maps are handed over, and the template adapter does
                // the loading in place of SplashAd.
                nativePop.loadAd(context,this,localExtras,serverExtras);
                return;
            }
            splashAd = new SplashAd(context, placementId, new SplashAdListener() {
                @Override
                public void onAdShown() {
                    callSplashAdShow();
                }

                @Override
                public void onAdClosed() {
                    callSplashAdClosed();
                }

                @Override
                public void onAdClicked() {
                    callSplashAdClick();
                }

                @Override
                public void onAdLoaded() {
                    // The price is sent only for bidding type 1. A getPrice() of 350 becomes
                    // BidPrice("350").
                    if (splashAd != null && getBiddingType() == 1) {
                        WMLogUtil.d(logTag+"-----onAdLoaded " + splashAd.getPrice());

                        callLoadBiddingSuccess(new BidPrice(String.valueOf(splashAd.getPrice())));
                    }
                }

                @Override
                public void onAdCacheLoaded(boolean b) {
                    WMLogUtil.d(logTag+"-----onAdCacheLoaded");
                    // Load success is reported from the cache callback, whatever its flag says.
                    callLoadSuccess();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    callLoadFail(new WMAdapterError(i, ""));
                }

                // Tick callbacks are received but not forwarded.
                @Override
                public void onAdTick(long l) {

                }
            });

            if ("1".equals(serverExtras.get("openAdInBrowser"))) {
                //内置浏览器
                splashAd.setMuted(true);
            } else {
                //外部浏览器
                splashAd.setMuted(false);
            }

        } catch (Exception e) {
            //上报加载失败
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }

    }


    @Override
    public boolean isReady() {
        //返回该渠道广告数据是完成
        if (nativePop != null)  return nativePop.isReady();
        // This is reached only when nativePop is null. It is false until a SplashAd exists and the
        // SDK says it can be shown.
        return splashAd != null && splashAd.canShow();
    }

    @Override
    public void destroyAd() {
        //释放广告实例
        if (splashAd != null) {
            // Closing comes before clearing the reference, so the SDK ad is released before later
            // calls see null.
            splashAd.close();
            splashAd = null;
        }
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        //获取渠道的EXTRA信息
        if (splashAd != null) {
            Map<String, Object> extraInfo = new HashMap<>();
            extraInfo.put("request_id", splashAd.getRequestId());
            return extraInfo;
        } else return null;
    }

    @Override
    public void showAd(final Activity activity, ViewGroup containerView, Map<String, Object> serverExtras) {
        //渠道展示广告的代码逻辑
        try {
            // The native path needs a non-null activity. Without one, control falls to the
            // splashAd check, which fails in native mode and reports a show error.
            if (nativePop != null && activity != null) {
                nativePop.showAd(activity, containerView, new HashMap<>(), serverExtras);
                return;
            }
            if (splashAd != null && splashAd.canShow()) {
                // The ad is drawn into the container passed here, not the one given to loadAd.
                splashAd.renderTo(containerView);
            } else {
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mKsSplashScreenAd is null"));
            }
        } catch (Exception e) {
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }

    }

    @Override
    public Object getChannelObject() {
        // The NativeTemplateAdapter is read through its Native2OtherManger type, and its own
        // channel object is returned instead of splashAd.
        Native2OtherManger nTemplate = nativePop;
        if (nTemplate != null) {
            return nTemplate.getChannelObject();
        }
        return splashAd;
    }

    @Override
    public void notifyBiddingResult(boolean isWinner, String message, Map<String, Object> localExtras) {
        SigmobLog.i(logTag+" notifyBiddingResult "+ isWinner + ":" + message);
        //竞价结果上报代码
        try {
            if (splashAd != null) {
                // The generic bid info is built first. A non-null channel-specific result from
                // getBidInfoWithChannel replaces it.
                Map<String, String> bidToOut = WMBidUtil.getBidInfoToOut(isWinner, localExtras);
                SigmobLog.i(logTag+" notifyBiddingResult-----1:"+getChannelId()+":"+isWinner+":"+localExtras+":"+bidToOut);
                Map<String, String> tempResult = WMBidUtil.getBidInfoWithChannel(getChannelId(),isWinner, localExtras,bidToOut);
                SigmobLog.i(logTag+" notifyBiddingResult-----2:"+tempResult);
                Map<String, Object> auctionResult;
                if (tempResult != null) {
                    auctionResult = OctopusAdapterProxy.castBiddingInfo(isWinner, tempResult);
                } else {
                    auctionResult = OctopusAdapterProxy.castBiddingInfo(isWinner, bidToOut);
                }
                SigmobLog.i(logTag+" notifyBiddingResult-----3:"+auctionResult);
                if (isWinner) {
                    // A winner with no "bidEcpm" entry leaves the priority untouched.
                    Object mBidEcpm = auctionResult.get("bidEcpm");
                    if (mBidEcpm != null) {
                        SigmobLog.i(this.getClass().getSimpleName() + " ---notifyBiddingResult:" + mBidEcpm);
                        splashAd.setPriority(WMBidUtil.parseInt(mBidEcpm));
                    }
                } else {
                    //竞价失败 上传竞价失败的ortb code
                    String auction_price = String.valueOf(auctionResult.get("auctionPrice")); //需要渠道上报实际获胜价格
                    // String.valueOf turns a missing auctionPrice into the text "null" before
                    // parsing.
                    int priceFlag = WMBidUtil.parseInt(auction_price);
                    // The losing price is always sent with the fixed codes "1002" and "OTHER".
                    splashAd.setBidding(priceFlag,"1002","OTHER");
                }
            }
        }catch (Exception e) {
            // Failures while reporting are printed and swallowed, so bidding errors never reach
            // the caller.
            e.printStackTrace();
        }

    }

}
