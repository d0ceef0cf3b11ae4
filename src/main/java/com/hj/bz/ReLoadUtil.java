/*
 * Re-initializes the BeiZi SDK with a given app id and then asks the caller's listener to load.
 * Any throwable from either step is recorded through TraceLog and swallowed.
 */
package com.hj.bz;

import android.content.Context;

import com.beizi.fusion.BeiZis;
import com.velmetra.libs.trace.TraceLog;

public class ReLoadUtil {
    private static String TAG = "HJ-BZ-ReLoadUtil";

    public static void reLoadChannelBz(Context context, String bzAppId, LoadAdListener loadAdListener) {
        try {
            BeiZis.init(context, bzAppId);
            // onLoadAd runs only after init returns normally. A null listener throws here and is
            // caught below.
            loadAdListener.onLoadAd();
        } catch (final Throwable e) {
            TraceLog.builder("##############reLoadChannelBz appId error:  ")
                    .append(e.getMessage())
                    .append(" appid: ")
                    .append(bzAppId);
        }
    }
}
