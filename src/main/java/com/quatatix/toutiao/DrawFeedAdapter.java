/*
 * Loads draw-feed ads through the shared object from TouTiaoAdapterProxy.getTTAdNative and wraps
 * each returned item in a DrawAdWrapper. It reports the outcome both to a NativeAdLoadListener and
 * to the WMCustomNativeAdapter passed to loadAd. loadAd clears adList, builds a slot request whose
 * ad count and extra string depend on the adapter's bidding type, and hands an anonymous callback
 * to loadDrawFeedAd. That callback fills adList, which the accessors and the win and loss
 * notifications read. getExtraInfo, notifyWin and notifyLoss act only on the first wrapped item.
 */
package com.quatatix.toutiao;

import android.content.Context;

import com.velmetra.libs.x5.b.b_2;
import com.velmetra.libs.x5.b0;
import com.velmetra.libs.x5.c0;
import com.velmetra.libs.x5.i0;
import com.velmetra.libs.x5.t;
import com.velmetra.libs.x5.y;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DrawFeedAdapter extends BaseNativeAdapter {

    /**
     * Holds the wrappers from the latest load. loadAd empties it before each request and only the
     * success callback appends to it, so it stays empty after any failure.
     */
    List<WMNativeAdData> adList = new ArrayList<>();

    /**
     * Target for success and failure reports. It becomes null after clearListener, and every use
     * checks for null first, so a late callback still fills adList but reports nothing here.
     */
    NativeAdLoadListener listener;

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
            i0 wrapper = (c0) ((DrawAdWrapper) adList.get(0)).getOriginNativeAdData();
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
            y wrapper = (c0) ((DrawAdWrapper) adList.get(0)).getOriginNativeAdData();
            if (wrapper != null) {
                wrapper.win(price);
            }
        }
    }

    @Override
    public final void notifyLoss(double highPrice, String s, String s1) {
        // Passes highPrice and both strings unchanged to the first wrapped ad only.
        if (adList != null && adList.size() > 0) {
            y wrapper = (c0) ((DrawAdWrapper) adList.get(0)).getOriginNativeAdData();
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
            SigmobLog.i(DrawFeedAdapter.class.getSimpleName() + " loadAd " + codeId);
            t adNative = TouTiaoAdapterProxy.getTTAdNative();
            b_2 adSlotBuilder = new b_2()
                    .g(codeId)
                    .k(1080, 1920)
                    .s(true)
                    .u("");

            // Bidding type 1 always asks for one ad; any other type asks for getAdCount ads, for
            // example 3 when the count is 3.
            if (customAdapter.getBiddingType() == 1) {
                adSlotBuilder.b(1);
            } else {
                adSlotBuilder.b(customAdapter.getAdCount());
            }

            // Only bidding type 0 attaches the string from getHbResponseStr to the request.
            if (customAdapter.getBiddingType() == 0) {
                adSlotBuilder.w(customAdapter.getHbResponseStr());
            }

            adNative.loadDrawFeedAd(adSlotBuilder.a(),
                    new t.b() {
                        @Override
                        public void onError(int code, String msg) {
                            if (listener != null) {
                                // The reason text comes from TouTiaoAdapterProxy.getReason, and
                                // codeId is appended to the detail so the failing slot can be
                                // identified.
                                WMAdapterError error = new WMAdapterError(code, TouTiaoAdapterProxy.getReason(msg), msg + " codeId " + codeId);
                                listener.onNativeAdFailToLoad(error);
                            }
                        }

                        @Override
                        public void onDrawFeedAdLoad(List<b0> ads) {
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
                            WMLogUtil.d(WMLogUtil.TAG, "-------------onFeedAdLoad-----------" + ads.size());

                            // The price comes from the first ad whose extra info is non-null and
                            // holds a non-null "price" entry; later ads are still wrapped but not
                            // checked. For example, if ad 0 has no extra info and ad 1 has price
                            // 12, price becomes 12.
                            Object price = null;
                            for (int i = 0; i < ads.size(); i++) {
                                b0 dm = ads.get(i);
                                DrawAdWrapper wrapper = new DrawAdWrapper(dm, customAdapter);
                                adList.add(wrapper);
                                if (price == null) {
                                    Map<String, Object> extraInfo = dm.getMediaExtraInfo();
                                    if (extraInfo != null) {
                                        price = extraInfo.get("price");
                                    }
                                }
                            }

                            // The listener receives the wrappers and a price that may be null,
                            // while customAdapter receives the raw list, not the wrappers.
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

    /**
     * Stores the listener that load callbacks report to until clearListener is called.
     */
    public DrawFeedAdapter(NativeAdLoadListener listener) {
        this.listener = listener;
    }


}
