/*
 * Wraps the WindMillAd singleton as one process-wide entry point. The setInitFor* setters store
 * per-network app ids in the private "Ads_Init_hj" preferences file. Other setters either forward
 * straight to WindMillAd or are held in fields until startWithAppId runs. startWithAppId maps the
 * app id through PlacementIdMapper, optionally registers a network config for adn 22, starts
 * WindMillAd, applies the held multi-process flag, installs a network init listener, then posts
 * the mapped id as config. destroy clears this wrapper and a static WindMillAd field, so the next
 * sharedAds call builds a new wrapper.
 */
package com.velmetra.openads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.text.TextUtils;

import com.velmetra.libs.ads.AdsState;
import com.velmetra.libs.http.HttpClient;
import com.velmetra.libs.trace.TraceLog;
import com.velmetra.libs.util.DebugLog;
import com.velmetra.libs.util.PlacementIdMapper;
import com.velmetra.openads.core.HJAdManger;
import com.velmetra.openads.domain.HJPrevDto;
import com.velmetra.openads.listener.OnAdsSdkListener;
import com.kwad.sdk.api.SdkConfig;
import com.quatatix.vivatb.WMNetworkConfig;
import com.quatatix.vivatb.WMNetworkInitListener;
import com.quatatix.vivatb.WindMillAd;

import java.lang.reflect.Field;
import java.util.HashMap;

public class HJAdsSdk {
    /**
     * Volatile so that a thread reading it outside the lock in sharedAds sees a fully built
     * instance.
     */
    private static volatile HJAdsSdk mInstance;
    /**
     * Holds the config builder handed to the adn 19 init callback. It is null until that callback
     * runs, and it is static so it can be reached without the instance.
     */
    public static SdkConfig.Builder ksSdkConfigBuilder;
    private WindMillAd ads;
    private boolean debug;
    /**
     * Optional init listener; while it is null, startWithAppId uses the two-argument start.
     */
    private WindMillAd.WindMillAdInitListener listener;
    /**
     * Read only inside startWithAppId, so setting it after start has no effect; defaults to false.
     */
    private boolean multiProcess;

    /**
     * Each setInitFor* method writes its own key in the same preferences file. commit is
     * synchronous, so the value is stored before the method returns. A null application is ignored
     * without any log.
     */
    public void setInitForGdt(Application application, String appId) {
        if (application == null) {
            return;
        }
        TraceLog.tag("___").append(Process.myPid()).append("___HJAdsSdk_Init_setInitForGdt=").append(appId);
        SharedPreferences.Editor edit = application.getSharedPreferences("Ads_Init_hj", Context.MODE_PRIVATE).edit();
        edit.putString("InitForGdt", appId);
        edit.commit();
    }

    public void setInitForGromore(Application application, String appId) {
        if (application == null) {
            return;
        }
        TraceLog.tag("___").append(Process.myPid()).append("___HJAdsSdk_Init_setInitForGromore=").append(appId);
        SharedPreferences.Editor edit = application.getSharedPreferences("Ads_Init_hj", Context.MODE_PRIVATE).edit();
        edit.putString("InitForGromore", appId);
        edit.commit();
    }

    public void setInitForKuaishou(Application application, String appId) {
        if (application == null) {
            return;
        }
        TraceLog.tag("___").append(Process.myPid()).append("___HJAdsSdk_Init_setInitForKuaishou=").append(appId);
        SharedPreferences.Editor edit = application.getSharedPreferences("Ads_Init_hj", Context.MODE_PRIVATE).edit();
        edit.putString("InitForKuaishou", appId);
        edit.commit();
    }

    public void setInitForPangle(Application application, String appId) {
        if (application == null) {
            return;
        }
        TraceLog.tag("___").append(Process.myPid()).append("___HJAdsSdk_Init_setInitForPangle=").append(appId);
        SharedPreferences.Editor edit = application.getSharedPreferences("Ads_Init_hj", Context.MODE_PRIVATE).edit();
        edit.putString("InitForPangle", appId);
        edit.commit();
    }

    /**
     * Exceptions from AdsState are caught and logged, so a failed preload never reaches the
     * caller.
     */
    public void startAdPreviously(Activity activity, HJPrevDto hJPrevDto) {
        try {
            AdsState.getInstance().startPreviously(hJPrevDto, activity);
        } catch (Exception e) {
            DebugLog.error(TraceLog.tag("SDK previously error: ").append(e.getMessage()).toString());
        }
    }

    /**
     * Passes no adn22 id and no listener, so the adn 22 config and the adn 22 callback are both
     * skipped.
     */
    public void startWithAppId(Application application, String appId) {
        startWithAppId(application, appId, null, null);
    }

    public void startWithAppId(Application application, String appId, String adn22AppId, OnAdsSdkListener onAdsSdkListener) {
        // A null or empty appId returns before anything is started or posted, whether or not debug
        // is on.
        if (TextUtils.isEmpty(appId)) {
            if (HJAdManger.getInstance().debug) {
                new StringBuilder().append("[S] ").append("SDK初始化失败：请检查应用id是否为空");
                return;
            }
            return;
        }
        TraceLog.tag("___").append(Process.myPid()).append("___HJAdsSdk_Init_startWithAppId=").append(appId);
        new StringBuilder().append("___").append(Process.myPid()).append("___HJAdsSdk_Init_startWithAppId22=").append(adn22AppId);
        // The extra network config for adn 22 is set only when both a listener and a non-empty
        // adn22AppId are given, and it is set before startWithAppId so it is in place at start.
        if (!(onAdsSdkListener == null || TextUtils.isEmpty(adn22AppId))) {
            // The anonymous init entry reports adn id 22, the caller's adn22AppId and an empty app
            // key.
            this.ads.setInitNetworkConfig(new WMNetworkConfig.Builder().addInitConfig(new WMNetworkConfig.WMAdnInit() {
                public String getAppId() {
                    return adn22AppId;
                }

                public int getAdnId() {
                    return 22;
                }

                public String getAppKey() {
                    return "";
                }
            }).build());
        }
        // Picks the start overload that carries the listener only when one was stored via
        // setWindMillAdInitListener.
        if (this.listener == null) {
            this.ads.startWithAppId(application, PlacementIdMapper.map(appId));
        } else {
            this.ads.startWithAppId(application, PlacementIdMapper.map(appId), this.listener);
        }
        this.ads.setSupportMultiProcess(this.multiProcess);
        // The listener is set through WindMillAd.sharedAds() rather than this.ads, after start has
        // been called.
        WindMillAd.sharedAds().setNetworkInitListener(new WMNetworkInitListener() {
            public void onNetworkInitFailed(int adnId, int code, String msg) {
            }

            public void onNetworkInitSuccess(int adnId) {
                TraceLog.tag("___").append(Process.myPid()).append("___HJAdsSdk_Init_onNetworkInitSuccess=").append(adnId);
                OnAdsSdkListener listener = onAdsSdkListener;
                // The caller's listener hears only about a successful adn 22 init; failures are
                // dropped because onNetworkInitFailed is empty.
                if (listener != null && adnId == 22) {
                    listener.onNetworkInitBefore22();
                }
            }

            public void onNetworkInitBefore(int adnId, Object config) {
                TraceLog.tag("___").append(Process.myPid()).append("___HJAdsSdk_Init_onNetworkInitBefore=").append(adnId).append(":").append(config);
                // Keeps the adn 19 builder in the static field. The cast throws ClassCastException
                // if config is any other type.
                if (adnId == 19) {
                    HJAdsSdk.ksSdkConfigBuilder = (SdkConfig.Builder) config;
                }
            }
        });
        // Posts the same mapped id that was passed to start. An exception here is logged and not
        // rethrown, so start still counts as done.
        HashMap hashMap = new HashMap();
        hashMap.put("appId", PlacementIdMapper.map(appId));
        try {
            HttpClient.postConfig(HJStorage.getInstance(), hashMap);
        } catch (Exception e) {
            DebugLog.error(TraceLog.tag("SDK config error: ").append(e.getMessage()).toString());
        }
    }

    private HJAdsSdk() {
    }

    /**
     * mInstance is cleared first, so the next sharedAds call builds a new wrapper even if the
     * reflective reset fails. set(null, null) works only on a static field, and any exception it
     * throws is printed and swallowed.
     */
    public static void destroy() {
        try {
            mInstance = null;
            Field declaredField = WindMillAd.class.getDeclaredField("a");
            declaredField.setAccessible(true);
            declaredField.set(null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked lazy init; mInstance is volatile, and ads is assigned before the instance
     * is published.
     */
    public static HJAdsSdk sharedAds() {
        if (mInstance == null) {
            synchronized (HJAdsSdk.class) {
                if (mInstance == null) {
                    HJAdsSdk instance = new HJAdsSdk();
                    instance.ads = WindMillAd.sharedAds();
                    mInstance = instance;
                }
            }
        }
        return mInstance;
    }

    public void setAdult(boolean adult) {
        this.ads.setAdult(adult);
    }

    /**
     * Pushes the flag to three places: this field, HJAdManger's flag (which startWithAppId reads
     * on an empty id), and WindMillAd.
     */
    public void setDebugEnable(boolean enabled) {
        this.debug = enabled;
        HJAdManger.getInstance().debug = this.debug;
        this.ads.setDebugEnable(enabled);
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        this.ads.setPersonalizedAdvertisingOn(on);
    }

    /**
     * Only stored here; it takes effect at the next startWithAppId.
     */
    public void setSupportMultiProcess(boolean supported) {
        this.multiProcess = supported;
    }

    /**
     * Only stored; it is used by the next startWithAppId to pick the start overload.
     */
    public void setWindMillAdInitListener(WindMillAd.WindMillAdInitListener windMillAdInitListener) {
        this.listener = windMillAdInitListener;
    }
}
