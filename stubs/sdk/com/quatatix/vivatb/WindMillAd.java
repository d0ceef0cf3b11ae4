// Stand-in for the mediation SDK (com.quatatix.vivatb, WindMill-style): it starts under an app id, takes
// that app's per-placement strategies from its settings file (strategy.StrategyStore), starts each
// network through the init class the strategy names, and loads placements through base.WMAdLoader.
package com.quatatix.vivatb;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;
import com.quatatix.vivatb.strategy.AdConfig;
import com.quatatix.vivatb.strategy.StrategyStore;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WindMillAd {
    // The shared instance; HJAdsSdk.destroy clears this field by reflection.
    private static WindMillAd a;
    // Where the platform's server reports each verified reward (set in the real platform's dashboard).
    private static volatile String rewardCallbackUrl;

    private Context context;
    private String appId;
    // Started flag; AdsManager.reinitWindMill clears it by reflection to restart under another app id.
    private boolean c;
    private boolean adult;
    private boolean personalizedAdvertisingOn = true;
    private boolean supportMultiProcess;
    private int userAge;
    private WindMillUserAgeStatus ageRestrictedStatus = WindMillUserAgeStatus.WindAgeRestrictedStatusUnknown;
    private WindMillConsentStatus consentStatus = WindMillConsentStatus.UNKNOWN;
    private WMNetworkConfig networkConfig;
    private WMNetworkInitListener networkInitListener;
    private final WMAdConfig adConfig = new WMAdConfig();
    private final Map<String, NetworkInit> networks = new HashMap<>();

    public interface WindMillAdInitListener {
        void onInitSuccess();

        void onInitFailed(int code, String message);
    }

    /** The result of starting a network for one load. */
    public interface NetworkReady {
        void onNetworkReady(boolean ok, String message);
    }

    public static synchronized WindMillAd sharedAds() {
        if (a == null) {
            a = new WindMillAd();
        }
        return a;
    }

    public static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    public void startWithAppId(Context context, String appId) {
        startWithAppId(context, appId, null);
    }

    /** A second start is ignored until the started flag is cleared. */
    public void startWithAppId(Context context, String appId, WindMillAdInitListener listener) {
        if (c) {
            return;
        }
        c = true;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
        networks.clear();
        boolean known = StrategyStore.hasApp(appId);
        WMLogUtil.i("start " + appId + (known ? "" : " (no strategy)"));
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (known) {
                    listener.onInitSuccess();
                } else {
                    listener.onInitFailed(WindMillError.ERROR_NOT_INIT.getErrorCode(), "no strategy for app id " + appId);
                }
            });
        }
    }

    /** The app server's reward callback address, which the platform's server calls for each verified reward. */
    public static void setRewardCallbackUrl(String url) {
        rewardCallbackUrl = url;
    }

    /**
     * Reports a verified reward to the app server, as the platform's server does before the SDK hands
     * the reward to the app: the call runs on its own thread and the caller waits for it (5 s at most).
     */
    public static void sendRewardCallback(String userId, String transId, String placementId) {
        String base = rewardCallbackUrl;
        if (base == null) {
            return;
        }
        Thread thread = new Thread(() -> {
            try {
                String url = base + "?user_id=" + URLEncoder.encode(String.valueOf(userId), "UTF-8")
                        + "&trans_id=" + URLEncoder.encode(transId, "UTF-8")
                        + "&placement_id=" + URLEncoder.encode(placementId, "UTF-8");
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                WMLogUtil.i("reward callback " + conn.getResponseCode());
                conn.disconnect();
            } catch (Exception e) {
                WMLogUtil.e("reward callback failed: " + e);
            }
        }, "wm-reward-callback");
        thread.setDaemon(true);
        thread.start();
        try {
            thread.join(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public boolean isStarted() { return c; }
    public Context getContext() { return context; }
    public String getAppId() { return appId; }
    public WMAdConfig getAdConfig() { return adConfig; }
    public void setSupportMultiProcess(boolean on) { supportMultiProcess = on; }
    public boolean isSupportMultiProcess() { return supportMultiProcess; }
    public void setInitNetworkConfig(WMNetworkConfig config) { networkConfig = config; }
    public void setNetworkInitListener(WMNetworkInitListener listener) { networkInitListener = listener; }
    public void setAdult(boolean adult) { this.adult = adult; }
    public boolean isAdult() { return adult; }
    public int getUserAge() { return userAge; }
    public void setUserAge(int userAge) { this.userAge = userAge; }
    public void setDebugEnable(boolean on) { WMLogUtil.isEnableLog = on; }
    public void setPersonalizedAdvertisingOn(boolean on) { personalizedAdvertisingOn = on; }
    public boolean isPersonalizedAdvertisingOn() { return personalizedAdvertisingOn; }
    public WindMillUserAgeStatus getAgeRestrictedStatus() { return ageRestrictedStatus; }
    public void setIsAgeRestrictedUser(WindMillUserAgeStatus status) { ageRestrictedStatus = status; }
    public WindMillConsentStatus getUserGDPRConsentStatus() { return consentStatus; }
    public void setUserGDPRConsentStatus(WindMillConsentStatus status) { consentStatus = status; }

    /**
     * Starts the network of a strategy entry once per init class and settings, through that class's
     * initializeADN; loads that come while it starts wait for it. A failed start is tried again on the
     * next load.
     */
    public void initNetwork(Context context, AdConfig config, String initClassName, NetworkReady ready) {
        if (initClassName == null) {
            ready.onNetworkReady(false, "no init class for " + config.getAdName());
            return;
        }
        String key = initClassName + "|" + config.getCustomInfo();
        NetworkInit init = networks.get(key);
        if (init != null) {
            init.await(ready);
            return;
        }
        WMCustomAdapterProxy proxy;
        try {
            proxy = (WMCustomAdapterProxy) Class.forName(initClassName).getDeclaredConstructor().newInstance();
        } catch (Throwable t) {
            ready.onNetworkReady(false, "cannot make " + initClassName + ": " + t);
            return;
        }
        init = new NetworkInit(key, config.getPlatformId());
        networks.put(key, init);
        init.await(ready);
        proxy.setInitCallback(init);
        Map<String, Object> params = new HashMap<>();
        params.put("custom_info", config.getCustomInfo());
        WMNetworkConfig.WMAdnInit adn = networkConfig == null ? null : networkConfig.getInitConfig(config.getPlatformId());
        if (adn != null) {
            params.put("appId", adn.getAppId());
            params.put("appKey", adn.getAppKey());
        }
        try {
            proxy.initializeADN(context, params);
        } catch (Throwable t) {
            init.onInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), String.valueOf(t));
        }
    }

    private final class NetworkInit implements WMCustomAdapterProxy.InitCallback {
        final String key;
        final int adnId;
        Boolean done;
        final List<NetworkReady> waiting = new ArrayList<>();

        NetworkInit(String key, int adnId) {
            this.key = key;
            this.adnId = adnId;
        }

        void await(NetworkReady ready) {
            if (Boolean.TRUE.equals(done)) {
                ready.onNetworkReady(true, null);
            } else {
                waiting.add(ready);
            }
        }

        @Override
        public void onInitBefore(Object config) {
            runOnMain(() -> {
                if (networkInitListener != null) {
                    networkInitListener.onNetworkInitBefore(adnId, config);
                }
            });
        }

        @Override
        public void onInitSuccess() {
            runOnMain(() -> {
                if (done != null) {
                    return;
                }
                done = true;
                if (networkInitListener != null) {
                    networkInitListener.onNetworkInitSuccess(adnId);
                }
                finish(true, null);
            });
        }

        @Override
        public void onInitFail(int code, String msg) {
            runOnMain(() -> {
                if (done != null) {
                    return;
                }
                done = false;
                networks.remove(key);
                if (networkInitListener != null) {
                    networkInitListener.onNetworkInitFailed(adnId, code, msg);
                }
                finish(false, "init " + code + ":" + msg);
            });
        }

        private void finish(boolean ok, String msg) {
            List<NetworkReady> list = new ArrayList<>(waiting);
            waiting.clear();
            for (NetworkReady r : list) {
                r.onNetworkReady(ok, msg);
            }
        }
    }
}
