package com.hj.ks;

import android.content.Context;
import android.text.TextUtils;

import com.velmetra.libs.log.TraceLog;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMAdBaseAdapter;

/**
 * Lets several adapters share one KsAdSDK instance that is set up for one app id at a time.
 */
public class ReLoadUtil {
    private static String TAG = "HJ-ReLoadUtil";

    /**
     * The listener runs at once when the SDK already uses appId; otherwise it runs from the init
     * success callback after the SDK is set up again and started, and a failed start fails the
     * adapter's load.
     */
    public static void reLoadChannelKs(Context activity, String appId, WMAdBaseAdapter adapter, LoadAdListener listener) {
        try {
            // TextUtils.equals treats two nulls as equal, so a null appId matches an SDK that
            // reports no app id.
            if (!TextUtils.equals(appId, KsAdSDK.getAppId())) {
                // Re-initialise the SDK with the requested app id, then load once it is ready
                KsAdSDK.init(activity, new SdkConfig.Builder()
                        .appId(appId)
                        .showNotification(true) // 是否显示下载通知
                        .debug(true)
                        .setStartCallback(new KsInitCallback() {
                            @Override
                            public void onSuccess() {
                                TraceLog.begin("reLoadChannelKs onSuccess:").append(appId);
                                listener.onLoadAd();
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                new StringBuilder().append("reLoadChannelKs onFail:").append(msg).append(" appid: ").append(appId);
                                adapter.callLoadFail(new WMAdapterError(code, msg));
                            }
                        }).build());
                // Start follows init; the load listener runs only after init reports success.
                KsAdSDK.start();
            } else {
                listener.onLoadAd();
            }
        } catch (Exception e) {
            TraceLog.begin("##############reLoadChannelKs appId error:  ")
                    .append(e.getMessage()).append(" appid: ")
                    .append(appId);

        } catch (Throwable e) {
            TraceLog.begin("##############reLoadChannelKs appId error:  ")
                    .append(e.getMessage()).append(" appid: ")
                    .append(appId);

        }
    }
}
