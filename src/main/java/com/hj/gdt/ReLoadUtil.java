/*
 * Shared by both ad adapters: each load passes in its adapter and a callback. The callback runs
 * only from the SDK's start-success listener, so ad creation waits until start has succeeded.
 */
package com.hj.gdt;

import android.content.Context;

import com.velmetra.libs.log.TraceLog;
import com.qq.e.comm.managers.GDTAdSdk;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMAdBaseAdapter;

/**
 * Runs SDK init and start again before each ad load and continues only when start succeeds;
 * a failed start fails the adapter's load.
 */
public class ReLoadUtil {
    private static String TAG = "HJ-GDT-ReLoadUtil";

    /**
     * A start failure goes to the given adapter's callLoadFail with the exception message, and the
     * listener is then never called for that load.
     */
    public static void reLoadChannelGdt(final Context context, final String appId, final WMAdBaseAdapter adapter, final LoadAdListener listener) {
        try {
            GDTAdSdk.initWithoutStart(context, appId);
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartFailed(Exception e) {
                    adapter.callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
                }

                @Override
                public void onStartSuccess() {
                    listener.onLoadAd();
                }
            });
        } catch (Throwable e) {
            TraceLog.message("##############reLoadChannelGdt appId error:  ").append(e.getMessage()).append(" appid: ").append(appId);
        }
    }
}
