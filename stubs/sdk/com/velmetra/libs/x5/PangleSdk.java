/*
 * Stand-in for the Pangle/CSJ-style ad SDK that the project carries renamed under
 * com.velmetra.libs.x5 (readable and obfuscated names of the same SDK): only the members the
 * gromore and toutiao adapters call. Loads answer from stubs/data/ad_networks.properties (network
 * "pangle"): a known code id loads an unpaid ad (eCPM "0"), any other id fails with onError; show
 * runs the listener callbacks.
 */
package com.velmetra.libs.x5;

import android.content.Context;
import android.text.TextUtils;

import com.zalvolio.appmarket.stubs.AdNetworkStandIn;

public class PangleSdk {
    public interface PangleInitCallback {
        void success();

        void fail(int code, String msg);
    }

    public interface AdManager {
        String getSDKVersion();

        AdNative createAdNative(Context context);

        String getBiddingToken(AdSlot slot, boolean serverBidding, int adType);
    }

    private static PangleConfig config;
    private static boolean started;

    private static final AdManager MANAGER = new AdManager() {
        @Override
        public String getSDKVersion() {
            return "stand-in";
        }

        @Override
        public AdNative createAdNative(Context context) {
            return new StandInAdNative(context);
        }

        @Override
        public String getBiddingToken(AdSlot slot, boolean serverBidding, int adType) {
            return config == null ? "" : "token-" + config.getAppId() + "-" + slot.getCodeId();
        }
    };

    public static AdManager getAdManager() {
        return MANAGER;
    }

    public static boolean isInitSuccess() {
        return started;
    }

    public static void init(Context context, PangleConfig pangleConfig) {
        config = pangleConfig;
    }

    public static void start(PangleInitCallback callback) {
        if (config == null || TextUtils.isEmpty(config.getAppId())) {
            AdNetworkStandIn.post(() -> callback.fail(4000, "appId is empty"));
            return;
        }
        started = true;
        AdNetworkStandIn.post(callback::success);
    }

    public static void updateConfig(PangleConfig pangleConfig) {
        if (config != null && pangleConfig != null) {
            config.setData(pangleConfig.getData());
        }
    }

    /** A load may fill only once the SDK has started and the code id is in the stand-in settings. */
    static boolean knows(String codeId) {
        return started && AdNetworkStandIn.knows("pangle", codeId);
    }
}
