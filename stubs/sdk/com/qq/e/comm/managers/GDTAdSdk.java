// Stand-in for the GDT ad SDK (com.qq.e): only the members the project calls. A load fills when the SDK
// was started and the position id is listed under "gdt" in stubs/data/ad_networks.properties (an unpaid
// ad, eCPM 0); any other id gets an error. Showing an ad runs its listener callbacks.
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

import com.zalvolio.appmarket.stubs.AdNetworkStandIn;

public class GDTAdSdk {
    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    private static String appId;
    private static boolean started;

    public static void initWithoutStart(Context context, String id) {
        appId = id;
        started = false;
    }

    public static void start(OnStartListener listener) {
        if (TextUtils.isEmpty(appId)) {
            AdNetworkStandIn.post(() -> listener.onStartFailed(new IllegalStateException("appId is empty")));
            return;
        }
        started = true;
        AdNetworkStandIn.post(listener::onStartSuccess);
    }

    /** Whether a load for this position id fills (stand-in helper for the ad classes). */
    public static boolean fills(String posId) {
        return started && AdNetworkStandIn.knows("gdt", posId);
    }
}
