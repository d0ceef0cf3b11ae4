/*
 * Keeps process-wide ad state: whether the server allows ads, whether SDK setup has run, and a
 * readable status string. init always queues cache cleanup first, then either starts the ads SDK
 * at most once or records that the server turned ads off. The fields are volatile because the SDK
 * init listener updates status on its own schedule, and getStatus can read it from any thread.
 */
package com.velmetra.libs.ads3;

import android.app.Application;
import android.os.Build;

import com.velmetra.openads.HJAdsSdk;
import com.velmetra.openads.listener.OnAdsSdkListener;
import com.quatatix.vivatb.WindMillAd;

import kotlin.jvm.internal.Intrinsics;

public final class AdsSdkManager {
    public static final AdsSdkManager instance = new AdsSdkManager();
    public static volatile boolean serverEnabled;
    public static volatile boolean sdkInitialized;
    public static volatile String status;

    static {
        status = "广告 SDK 尚未初始化";
    }

    /**
     * Cleanup is queued even when ads are disabled, and serverEnabled is stored before initSdk
     * runs.
     */
    public final void init(Application application, boolean enabled) {
        Intrinsics.checkNotNullParameter(application, "application");
        AdCacheCleaner.instance.cleanCacheAsync(application);
        serverEnabled = enabled;
        if (enabled) {
            initSdk(application);
        } else {
            status = "广告已由服务端关闭";
        }
    }

    /**
     * True on SDK below 20, when the server has disabled ads, or in pure mode.
     */
    public final boolean shouldHideAds(boolean pureMode) {
        // Mask 1 makes the helper use Build.VERSION.SDK_INT, so the 0 passed here is ignored.
        return SdkVersionCheck.isLegacyAndroidWithDefaults(SdkVersionCheck.instance, 0, 1, null) || !serverEnabled || pureMode;
    }

    /**
     * Double-checked initialization: the unlocked volatile read skips the lock once setup has run,
     * and the check inside the lock stops two racing callers from both configuring the SDK.
     */
    public final void initSdk(Application application) {
        if (sdkInitialized) {
            return;
        }
        if (Build.VERSION.SDK_INT < 21) {
            status = "当前 Android 版本低于广告 SDK 要求，已跳过广告初始化";
            // Below API 21 setup is skipped but still marked done, so later calls return at the
            // first check.
            sdkInitialized = true;
            return;
        }
        synchronized (this) {
            if (!sdkInitialized) {
                HJAdsSdk adsSdk = HJAdsSdk.sharedAds();
                adsSdk.setAdult(true);
                adsSdk.setPersonalizedAdvertisingOn(true);
                adsSdk.setDebugEnable(false);
                adsSdk.setWindMillAdInitListener(new WindMillAd.WindMillAdInitListener() {
                    @Override
                    public void onInitSuccess() {
                        setStatus("广告 SDK 初始化成功");
                        instance.getStatus();
                    }

                    @Override
                    public void onInitFailed(int code, String message) {
                        StringBuilder stringBuilder = new StringBuilder("广告 SDK 初始化失败: ");
                        stringBuilder.append(code).append(' ').append(message == null ? "" : message);
                        setStatus(stringBuilder.toString());
                        instance.getStatus();
                    }
                });
                adsSdk.startWithAppId(application, "YOUR_APP_ID", "YOUR_APP_KEY", new OnAdsSdkListener() {
                    @Override
                    public void onNetworkInitBefore22() {
                    }
                });
                // The flag is set while the lock is held, so a caller waiting on the lock sees it
                // and skips setup.
                sdkInitialized = true;
                status = "广告 SDK 初始化中";
            }
        }
    }

    public static final void setStatus(String message) {
        status = message;
    }

    public final boolean isServerEnabled() {
        return serverEnabled;
    }

    public final String getStatus() {
        return status;
    }
}
