/*
 * Loads express draw-feed ads at a requested view size in dp, wraps each one in an
 * ExpressAdWrapper, and reports through a NativeAdLoadListener and the WMCustomNativeAdapter
 * passed to loadAd. loadAd clears adList and derives a default size from the real screen pixels
 * converted to dp. Non-zero ad_key_width and ad_key_height entries in localExtra can replace that
 * size before the request goes to loadExpressDrawFeedAd. The callback fills adList, which the
 * accessors and the bid notifications read; getExtraInfo, notifyWin and notifyLoss use only its
 * first element. clearListener silences the listener but does not stop a pending callback from
 * filling adList.
 */
package com.quatatix.toutiao;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.velmetra.libs.x5.b.b_2;
import com.velmetra.libs.x5.j0;
import com.velmetra.libs.x5.t;
import com.velmetra.libs.x5.y;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ExpressFeedAdapter extends BaseNativeAdapter {
    /**
     * Wrappers from the latest load. loadAd empties it before each request and only the success
     * callback appends to it.
     */
    List<WMNativeAdData> adList = new ArrayList<>();

    /**
     * Null after clearListener; every use checks for null before reporting.
     */
    NativeAdLoadListener listener;

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    private static int pxToDp(Context context, float pxValue) {
        // Divides by the display density and rounds half up by adding 0.5 before truncating. A
        // density of zero or less is treated as 1. For example, 1080 px at density 2.75 gives
        // 392.7 + 0.5, which becomes 393.
        float scale = context.getResources().getDisplayMetrics().density;
        scale = scale <= 0 ? 1 : scale;
        return (int) (pxValue / scale + 0.5f);
    }

    //获取屏幕原始尺寸，包括虚拟功能键高度
    private static DisplayMetrics getScreenMetrics(Context context) {
        // Fills a fresh DisplayMetrics from the default display's real metrics; loadAd reads only
        // its pixel width and height.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }

    /**
     * Stores the listener that load callbacks report to until clearListener is called.
     */
    public ExpressFeedAdapter(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void clearListener() {
        listener = null;
    }

    @Override
    public final List<WMNativeAdData> getNativeAds() {
        return adList;
    }

    @Override
    public final Map<String, Object> getExtraInfo() {
        if (adList != null && adList.size() > 0) {
            // The extra info comes from the first wrapper only. The method returns null when the
            // list is empty or that wrapper holds no original ad data.
            j0 wrapper = (j0) ((ExpressAdWrapper) adList.get(0)).getOriginNativeAdData();
            if (wrapper != null) {
                return wrapper.getMediaExtraInfo();
            }
        }
        return null;
    }

    @Override
    public final void notifyWin(double price) {
        // Sends the winning price to the first wrapped ad only; with an empty list nothing is
        // sent.
        if (adList != null && adList.size() > 0) {
            y wrapper = (j0) ((ExpressAdWrapper) adList.get(0)).getOriginNativeAdData();
            if (wrapper != null) {
                wrapper.win(price);
            }
        }
    }

    @Override
    public final void notifyLoss(double highPrice, String s, String s1) {
        // Passes highPrice and both strings unchanged to the first wrapped ad only.
        if (adList != null && adList.size() > 0) {
            y wrapper = (j0) ((ExpressAdWrapper) adList.get(0)).getOriginNativeAdData();
            if (wrapper != null) {
                wrapper.loss(highPrice, s, s1);
            }
        }
    }

    @Override
    public final boolean hasAds() {
        return adList.size() > 0;
    }

    @Override
    public final void loadAd(Context context, final WMCustomNativeAdapter customAdapter, final String codeId, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            //先清空数据
            adList.clear();
            t adNative = TouTiaoAdapterProxy.getTTAdNative();

            DisplayMetrics dm = getScreenMetrics(context);

            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;

            // The default view size is the whole screen in dp. For example, 1080x2400 px at
            // density 3 gives 360 by 800.
            float expressViewWidth = pxToDp(context, screenWidth);//单位dp
            float expressViewHeight = pxToDp(context, screenHeight);//单位dp

            // Each override is cast to Integer before anything else. A value of another type
            // throws, the exception is only logged, and any size not yet replaced keeps its screen
            // default. A value of 0 keeps the default as well.
            try {
                if (localExtra != null) {

                    Object width = localExtra.get("ad_key_width");
                    if (width != null && (Integer) width != 0) {
                        // Goes through String.valueOf, so an Integer 300 becomes 300.0f dp.
                        expressViewWidth = Float.parseFloat(String.valueOf(width));
                    }

                    Object height = localExtra.get("ad_key_height");
                    if (height != null && (Integer) height != 0) {
                        expressViewHeight = Float.parseFloat(String.valueOf(height));
                    }
                }
            } catch (Exception e) {
                WMLogUtil.d(WMLogUtil.TAG, "expressViewWidth:" + e.getMessage());
            }

            WMLogUtil.d(WMLogUtil.TAG, expressViewWidth + "-----expressViewWidth--------expressViewHeight-------:" + expressViewHeight);
            b_2 adSlotBuilder = new b_2()
                    .g(codeId)
                    //期望模板广告view的size,单位dp
                    .h(expressViewWidth, expressViewHeight);

            // Only bidding type 0 attaches the string from getHbResponseStr to the request.
            if (customAdapter.getBiddingType() == 0) {
                adSlotBuilder.w(customAdapter.getHbResponseStr());
            }

            // Bidding type 1 always asks for one ad; any other type asks for getAdCount ads.
            if (customAdapter.getBiddingType() == 1) {
                adSlotBuilder.b(1);
            } else {
                adSlotBuilder.b(customAdapter.getAdCount());
            }

            adNative.loadExpressDrawFeedAd(adSlotBuilder.a(),
                    new t.f() {
                        @Override
                        public void onError(int code, String msg) {
                            // Logs the code and message even when no listener is set, then reports
                            // the error with the reason from TouTiaoAdapterProxy.getReason and the
                            // codeId.
                            WMLogUtil.d(WMLogUtil.TAG, "-----------onError---------:" + code + ":" + msg);
                            if (listener != null) {
                                WMAdapterError error = new WMAdapterError(code, TouTiaoAdapterProxy.getReason(msg), msg + " codeId " + codeId);
                                listener.onNativeAdFailToLoad(error);
                            }
                        }

                        @Override
                        public void onNativeExpressAdLoad(List<j0> ads) {
                            // A null or empty result counts as a load failure with the generic
                            // adapter load code, and adList stays empty.
                            if (ads == null || ads.isEmpty()) {
                                if (listener != null) {
                                    WMAdapterError error = new WMAdapterError(WindMillError
                                            .ERROR_AD_ADAPTER_LOAD
                                            .getErrorCode(), "ads is null or size be 0 " + codeId);
                                    listener.onNativeAdFailToLoad(error);
                                }
                                return;
                            }
                            WMLogUtil.d(WMLogUtil.TAG, "-----------onNativeExpressAdLoad---------" + ads.size());

                            // The price comes from the first ad whose extra info is non-null and
                            // holds a non-null "price" entry; later ads are wrapped but not
                            // checked.
                            Object price = null;
                            for (int i = 0; i < ads.size(); i++) {
                                j0 nativeExpressAd = ads.get(i);
                                ExpressAdWrapper wrapper = new ExpressAdWrapper(nativeExpressAd, customAdapter);
                                adList.add(wrapper);
                                if (price == null) {
                                    Map<String, Object> extraInfo = nativeExpressAd.getMediaExtraInfo();
                                    if (extraInfo != null) {
                                        price = extraInfo.get("price");
                                    }
                                }
                            }

                            // The listener receives the wrappers and a price that may be null,
                            // while customAdapter receives the raw list.
                            if (listener != null) {
                                listener.onNativeAdLoadSuccess(adList, price);
                            }
                            if (customAdapter != null) {
                                customAdapter.callLoadSuccess((Object) ads);
                            }
                        }
                    });

        } catch (Throwable e) {
            if (listener != null) {
                WMAdapterError error = new WMAdapterError(WindMillError
                        .ERROR_AD_ADAPTER_LOAD
                        .getErrorCode(), e.getMessage());
                listener.onNativeAdFailToLoad(error);
            }
        }
    }


}
