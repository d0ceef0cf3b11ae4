package com.hj.gdt;

import android.content.Context;

import com.velmetra.libs.log.TraceLog;
import com.qq.e.comm.managers.GDTAdSdk;

/**
 * Runs SDK init and start again before each ad load and continues only when start succeeds.
 */
public class ReLoadUtil {
    private static String TAG = "HJ-GDT-ReLoadUtil";

    public static void reLoadChannelGdt(final Context context, final String appId, final LoadAdListener listener) {
        try {
            GDTAdSdk.initWithoutStart(context, appId);
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartFailed(Exception e) {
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
