// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members the project calls. A load
// fills when the SDK was started and the position id is listed under "kwad" in stubs/data/ad_networks.properties
// (an unpaid ad, eCPM 0); any other id gets onError. Showing an ad runs its listener callbacks.
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.zalvolio.appmarket.stubs.AdNetworkStandIn;

public class KsAdSDK {
    private static SdkConfig config;
    private static String appId;
    private static boolean started;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    /** Takes the app id at once; start() reports the outcome to the config's start callback. */
    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        appId = sdkConfig.appId;
        started = false;
        return !TextUtils.isEmpty(appId);
    }

    public static void start() {
        SdkConfig current = config;
        if (current == null || TextUtils.isEmpty(current.appId)) {
            if (current != null && current.startCallback != null) {
                AdNetworkStandIn.post(() -> current.startCallback.onFail(40000, "appId is empty"));
            }
            return;
        }
        started = true;
        if (current.startCallback != null) {
            AdNetworkStandIn.post(current.startCallback::onSuccess);
        }
    }

    /**
     * Fixed text here; the real SDK returns its version number.
     */
    public static String getSDKVersion() {
        return "stand-in";
    }

    public static String getAppId() {
        return appId;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    static boolean fills(long posId) {
        return started && AdNetworkStandIn.knows("kwad", String.valueOf(posId));
    }
}
