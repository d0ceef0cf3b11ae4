package com.hj.sig;

import android.content.Context;
import android.text.TextUtils;

import com.velmetra.libs.log.TraceLog;
import com.quatatix.vivasg.OnInitializationListener;
import com.quatatix.vivasg.OnStartListener;
import com.quatatix.vivasg.WindAdOptions;
import com.quatatix.vivasg.WindAds;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMAdBaseAdapter;

import java.lang.reflect.Field;

/**
 * Lets the sig adapters share one WindAds instance that is set up for one app id at a time.
 */
public class ReLoadUtil {
    private static String TAG = "HJ-SIG-ReLoadUtil";

    /**
     * The listener runs at once when the SDK already uses appId; otherwise it runs from the init
     * success callback after the SDK is set up again with the stored key and started, and a failed
     * init fails the adapter's load.
     */
    public static void reLoadChannelSig(Context context, String appId, WMAdBaseAdapter adapter, LoadAdListener listener) {
        try {
            WindAds ad = WindAds.sharedAds();
            if (!TextUtils.equals(appId, ad.getAppId())) {
                // 与 SigCustomerProxy 相同：清除私有字段 "b"，让 SDK 接受新的 appId
                Field field = ad.getClass().getDeclaredField("b");
                field.setAccessible(true);
                field.set(ad, false);
                ad.init(context, new WindAdOptions(appId, SigCustomerProxy.Storage.getInstance().getAppKey()), new OnInitializationListener() {
                    @Override
                    public void onInitializationSuccess() {
                        TraceLog.message("reLoadChannelSig onSuccess:").append(appId);
                        listener.onLoadAd();
                    }

                    @Override
                    public void onInitializationFail(String message) {
                        TraceLog.message("reLoadChannelSig onFail:").append(message).append(" appid: ").append(appId);
                        adapter.callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), message));
                    }
                });
                ad.start(new OnStartListener() {
                    @Override
                    public void onStartSuccess() {
                    }

                    @Override
                    public void onStartFail(String message) {
                    }
                });
            } else {
                listener.onLoadAd();
            }
        } catch (Throwable e) {
            TraceLog.message("##############reLoadChannelSig appId error:  ")
                    .append(e.getMessage()).append(" appid: ")
                    .append(appId);
        }
    }
}
