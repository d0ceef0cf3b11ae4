package com.zalvolio.appmarket.stubs;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;

/**
 * Stand-in support shared by the ad-network stand-ins in stubs/sdk (Beizi, Sigmob, the
 * Pangle-style x5 SDK, the Octopus internals). Not a network SDK itself: it reads which placement
 * ids each stand-in network knows from stubs/data/ad_networks.properties and delivers the stand-ins'
 * callbacks on the main thread, the way the real SDKs call back.
 */
public final class AdNetworkStandIn {
    /** Error code a stand-in network gives for a placement id its settings do not know. */
    public static final int NO_FILL = 40001;

    private static Properties settings;

    private AdNetworkStandIn() {
    }

    private static synchronized Properties settings() {
        if (settings == null) {
            settings = new Properties();
            try (InputStream in = AdNetworkStandIn.class.getResourceAsStream("/ad_networks.properties")) {
                if (in != null) {
                    settings.load(in);
                }
            } catch (Exception ignored) {
            }
        }
        return settings;
    }

    /** True when the settings list placementId under the given network. */
    public static boolean knows(String network, String placementId) {
        String ids = settings().getProperty(network, "");
        return placementId != null && Arrays.asList(ids.split("\\s*,\\s*")).contains(placementId);
    }

    /** Runs the callback on the main thread after the current one returns. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** Posts the callback once the view is attached to a window: now if it is, else on each attach. */
    public static void postWhenAttached(View view, Runnable callback) {
        if (view.isAttachedToWindow()) {
            post(callback);
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    post(callback);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }
}
