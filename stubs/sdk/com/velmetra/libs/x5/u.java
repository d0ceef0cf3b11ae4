/*
 * Stand-in for the Pangle/CSJ-style ad SDK that the project carries renamed under
 * com.velmetra.libs.x5 (readable and obfuscated names of the same SDK): only the members the
 * gromore and toutiao adapters call. Loads answer from stubs/data/ad_networks.properties (network
 * "pangle"): a known code id loads an unpaid ad (eCPM "0"), any other id fails with onError; show
 * runs the listener callbacks.
 */
package com.velmetra.libs.x5;

import android.content.Context;

/** SDK entry point (obfuscated name of {@link PangleSdk}). */
public class u {
    public interface a {
        void success();

        void fail(int code, String msg);
    }

    public static PangleSdk.AdManager c() {
        return PangleSdk.getAdManager();
    }

    public static String f() {
        return PangleSdk.getAdManager().getSDKVersion();
    }

    public static boolean g() {
        return PangleSdk.isInitSuccess();
    }

    public static void e(Context context, n config) {
        PangleSdk.init(context, config);
    }

    public static void h(a callback) {
        PangleSdk.start(new PangleSdk.PangleInitCallback() {
            @Override
            public void success() {
                callback.success();
            }

            @Override
            public void fail(int code, String msg) {
                callback.fail(code, msg);
            }
        });
    }

    public static void i(n config) {
        PangleSdk.updateConfig(config);
    }
}
