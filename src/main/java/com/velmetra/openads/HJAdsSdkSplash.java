/*
 * Wraps one splash ad that AdsManager creates. Every method except isReady and destroy first
 * passes checkInit, which logs a warning and does nothing when creation returned null. An ad can
 * be loaded on its own with loadAdOnly and shown later with showAd, or loaded and shown in one
 * step with loadAndShow. showAd asks ShowLimiter first and, when blocked, reports a load failure
 * to the listener instead of showing.
 */
package com.velmetra.openads;

import android.app.Activity;
import android.os.Process;
import android.view.ViewGroup;

import com.velmetra.libs.trace.TraceLog;
import com.velmetra.libs.ads.AdsManager;
import com.velmetra.libs.ads.PidTagLog;
import com.velmetra.libs.util.DebugLog;
import com.velmetra.libs.util.ShowLimiter;
import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsSdkSplashListener;
import com.velmetra.openads.req.HJSplashAdRequest;
import com.quatatix.vivatb.splash.WMSplashAd;

public class HJAdsSdkSplash {
    public Activity mActivity;
    public WMSplashAd mWindSplashAD;
    public HJOnAdsSdkSplashListener hjOnAdsSdkSplashListener;

    public HJAdsSdkSplash(Activity activity, HJSplashAdRequest req, HJOnAdsSdkSplashListener listener) {
        PidTagLog.appendPidTagged(TraceLog.builder("___"), "___HJAdsSdkSplash", "HJ######TAG");
        mActivity = activity;
        this.hjOnAdsSdkSplashListener = listener;
        // The wrapper itself and the listener are handed to AdsManager, which builds and wires the
        // SDK splash ad.
        mWindSplashAD = AdsManager.createSplashAd(this, activity, req, listener);
    }

    /**
     * 是否准备好
     */
    public boolean isReady() {
        // Unlike the other methods, this skips checkInit and reports not ready when the splash ad
        // was never created.
        return mWindSplashAD != null && mWindSplashAD.isReady();
    }

    /**
     * Skips checkInit, so calling it without an ad does not log the warning.
     */
    public void destroy() {
        PidTagLog.appendPidTagged(TraceLog.builder("___"), "___HJAdsSdkSplash_destroy", "HJ######TAG");
        if (mWindSplashAD != null) {
            mWindSplashAD.destroy();
        }
    }

    /**
     * 单纯加载广告，可以在展示的时候再进行展示
     */
    public void loadAdOnly() {
        PidTagLog.appendPidTagged(TraceLog.builder("___"), "___HJAdsSdkSplash_loadAdOnly", "HJ######TAG");
        if (checkInit()) {
            TraceLog.builder("___").append(Process.myPid()).append("___HJManager_Splash_loadSplash");
            AdsManager.initSdks(mActivity);
            // The SDKs are initialised before loading, as in showAd.
            mWindSplashAD.loadAdOnly();
        }
    }

    /**
     * 加载并展示广告
     */
    public void loadAndShow(ViewGroup ad_fl_splash) {
        PidTagLog.appendPidTagged(TraceLog.builder("___"), "___HJAdsSdkSplash_loadAndShow1", "HJ######TAG");
        if (checkInit()) {
            AdsManager.loadAndShowSplash(mActivity, mWindSplashAD, ad_fl_splash);
        }
    }

    /**
     * 加载并展示广告
     */
    public void loadAndShow(Activity activity) {
        PidTagLog.appendPidTagged(TraceLog.builder("___"), "___HJAdsSdkSplash_loadAndShow2", "HJ######TAG");
        if (checkInit()) {
            // The given activity supplies only the container, its decor view. mActivity from the
            // constructor is still the activity passed to AdsManager.
            AdsManager.loadAndShowSplash(mActivity, mWindSplashAD, (ViewGroup) activity.getWindow().getDecorView());
        }
    }

    /**
     * 展示广告
     */
    public void showAd(ViewGroup ad_fl_splash) {
        PidTagLog.appendPidTagged(TraceLog.builder("___"), "___HJAdsSdkSplash_showAd", "HJ######TAG");
        if (checkInit()) {
            TraceLog.builder("___").append(Process.myPid()).append("___HJManager_Splash_showSplash");
            if (ShowLimiter.isSplashBlocked(mActivity, ad_fl_splash)) {
                // The SDK is not initialised when blocked. The listener gets code "9902" with an
                // empty message and an empty placement.
                hjOnAdsSdkSplashListener.onSplashAdFailToLoad(HJAdError.parseErr("9902", ""), "");
            } else {
                AdsManager.initSdks(mActivity);
                mWindSplashAD.showAd(ad_fl_splash);
            }
        }
    }

    /**
     * 判断是否初始化
     */
    private boolean checkInit() {
        if (mWindSplashAD == null) {
            DebugLog.warn("未初始化开屏广告对象");
        } else {
            return true;
        }
        return false;
    }

}
