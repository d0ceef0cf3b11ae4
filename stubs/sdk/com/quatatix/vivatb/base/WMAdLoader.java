// Stand-in for the mediation SDK (com.quatatix.vivatb): loads one placement the way the SDK does. It
// looks the placement up in the started app's strategy, tries its networks in order (the adapter class
// that AdapterClassNames gives for each entry, or the entry's custom adapter class, started through its
// init class), keeps the first adapter that loads, and hands that adapter's reports to the ad object.
package com.quatatix.vivatb.base;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.custom.WMAdBaseAdapter;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.strategy.AdConfig;
import com.quatatix.vivatb.strategy.StrategyStore;
import com.quatatix.vivatb.utils.AdapterClassNames;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WMAdLoader {
    /** What the ad object hears, on the main thread. */
    public interface Events {
        void onLoaded(AdInfo adInfo);

        void onLoadFailed(WindMillError error);

        default void onShown(AdInfo adInfo) {}
        default void onClicked(AdInfo adInfo) {}
        default void onClosed(AdInfo adInfo) {}
        default void onPlayEnd(AdInfo adInfo) {}
        default void onPlayError(WindMillError error) {}
        default void onReward(AdInfo adInfo, boolean verified, Map<String, Object> data) {}
    }

    public static final int FORMAT_REWARD = 1, FORMAT_SPLASH = 2, FORMAT_INTERSTITIAL = 4, FORMAT_NATIVE = 5, FORMAT_BANNER = 7;

    private final int format;
    private final Events events;
    private final StringBuilder failMessages = new StringBuilder();
    private WMAdBaseAdapter adapter;
    private WMAdBaseAdapter loaded;
    private AdInfo adInfo;
    private Map<String, Object> serverExtra;
    private boolean shown;

    public WMAdLoader(int format, Events events) {
        this.format = format;
        this.events = events;
    }

    public void load(Context context, ViewGroup container, String placementId, String userId, Map<String, Object> options) {
        WindMillAd.runOnMain(() -> {
            destroy();
            failMessages.setLength(0);
            WindMillAd sdk = WindMillAd.sharedAds();
            if (!sdk.isStarted()) {
                events.onLoadFailed(WindMillError.ERROR_NOT_INIT);
                return;
            }
            List<AdConfig> networks = StrategyStore.networks(sdk.getAppId(), placementId);
            int placementFormat = StrategyStore.formatOf(sdk.getAppId(), placementId);
            if (networks == null || placementFormat != format) {
                events.onLoadFailed(WindMillError.ERROR_AD_PLACEMENT_ID_NOT_FOUND.withMessage(
                        "placement " + placementId + " of format " + format + " not in the strategy of " + sdk.getAppId()));
                return;
            }
            tryNetwork(context, container, placementId, userId, options, networks, 0);
        });
    }

    private void tryNetwork(Context context, ViewGroup container, String placementId, String userId,
                            Map<String, Object> options, List<AdConfig> networks, int index) {
        if (index >= networks.size()) {
            events.onLoadFailed(WindMillError.ERROR_AD_NO_FILL.withMessage(failMessages.toString()));
            return;
        }
        AdConfig config = networks.get(index);
        String adapterClassName = AdapterClassNames.getAdapterClassNameForAd(config);
        String initClassName = AdapterClassNames.getAdapterInitClassName(config);
        WindMillAd.sharedAds().initNetwork(context, config, initClassName, (ok, message) -> {
            if (!ok) {
                note(config, message);
                tryNetwork(context, container, placementId, userId, options, networks, index + 1);
                return;
            }
            WMAdBaseAdapter next;
            try {
                next = (WMAdBaseAdapter) Class.forName(adapterClassName).getDeclaredConstructor().newInstance();
            } catch (Throwable t) {
                note(config, "cannot make adapter " + adapterClassName + ": " + t);
                tryNetwork(context, container, placementId, userId, options, networks, index + 1);
                return;
            }
            Map<String, Object> server = new HashMap<>(config.getServerExtra());
            server.put("placementId", config.getNetworkPlacementId());
            server.put("custom_info", config.getCustomInfo());
            Map<String, Object> local = new HashMap<>();
            if (options != null) {
                local.putAll(options);
            }
            local.put("userId", userId);
            adapter = next;
            next.setup(config, userId, local, new WMAdBaseAdapter.HostListener() {
                @Override
                public void onAdapterLoadSuccess(WMAdBaseAdapter a) {
                    if (a == adapter && loaded == null) {
                        loaded = a;
                        serverExtra = server;
                        shown = false;
                        adInfo = new AdInfo(placementId, config.getPlatformId(), config.getAdName(), config.getNetworkPlacementId());
                        events.onLoaded(adInfo);
                    }
                }

                @Override
                public void onAdapterLoadFail(WMAdBaseAdapter a, WMAdapterError error) {
                    if (a == adapter && loaded == null) {
                        note(config, String.valueOf(error));
                        a.destroyAd();
                        adapter = null;
                        tryNetwork(context, container, placementId, userId, options, networks, index + 1);
                    }
                }

                @Override
                public void onAdapterShow(WMAdBaseAdapter a) { if (a == loaded) events.onShown(adInfo); }
                @Override
                public void onAdapterClick(WMAdBaseAdapter a) { if (a == loaded) events.onClicked(adInfo); }
                @Override
                public void onAdapterClosed(WMAdBaseAdapter a) { if (a == loaded) events.onClosed(adInfo); }
                @Override
                public void onAdapterPlayComplete(WMAdBaseAdapter a) { if (a == loaded) events.onPlayEnd(adInfo); }
                @Override
                public void onAdapterPlayError(WMAdBaseAdapter a, WMAdapterError error) {
                    if (a == loaded) events.onPlayError(WindMillError.ERROR_AD_PLAY.withMessage(String.valueOf(error)));
                }
                @Override
                public void onAdapterReward(WMAdBaseAdapter a, boolean verified, Map<String, Object> data) {
                    if (a == loaded) events.onReward(adInfo, verified, data);
                }
            });
            try {
                next.startLoad(context, container, local, server);
            } catch (Throwable t) {
                next.callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), String.valueOf(t)));
            }
        });
    }

    private void note(AdConfig config, String message) {
        if (failMessages.length() > 0) {
            failMessages.append("; ");
        }
        failMessages.append(config.getAdName()).append('(').append(config.getPlatformId()).append("): ").append(message);
    }

    public boolean isReady() {
        return loaded != null && !shown && loaded.isReady();
    }

    /** Shows the loaded ad once; an ad that is not ready reports a play error. */
    public void show(Activity activity, ViewGroup container, Map<String, Object> options) {
        WindMillAd.runOnMain(() -> {
            if (!isReady()) {
                events.onPlayError(WindMillError.ERROR_AD_NOT_READY);
                return;
            }
            shown = true;
            try {
                loaded.startShow(activity, container, options, serverExtra);
            } catch (Throwable t) {
                events.onPlayError(WindMillError.ERROR_AD_PLAY.withMessage(String.valueOf(t)));
            }
        });
    }

    public WMAdBaseAdapter getLoadedAdapter() {
        return loaded;
    }

    public String getLoadFailMessages() {
        return failMessages.toString();
    }

    public void destroy() {
        if (adapter != null) {
            adapter.destroyAd();
        }
        adapter = null;
        loaded = null;
        adInfo = null;
    }
}
