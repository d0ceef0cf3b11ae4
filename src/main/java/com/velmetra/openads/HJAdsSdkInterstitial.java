/*
 * Wraps one WMInterstitialAd that AdsManager builds from a request and listener. loadAd
 * initialises the SDKs, then either loads or, when an ad is already ready, reports success to the
 * listener at once. Both show overloads hand the ad, an activity, the extra map and the stored
 * listener to AdsManager.showInterstitial. The listener given to setInterstitialAdListener is
 * attached to the ad itself but does not replace the field that loadAd and show use.
 */
package com.velmetra.openads;

import android.app.Activity;
import android.os.Process;

import com.velmetra.libs.ads.AdsManager;
import com.velmetra.libs.ads.InterstitialListenerAdapter;
import com.velmetra.libs.ads.PidTagLog;
import com.velmetra.libs.trace.TraceLog;
import com.velmetra.libs.util.DebugLog;
import com.velmetra.openads.listener.HJOnAdsSdkInterstitialListener;
import com.velmetra.openads.req.HJInterstitialAdRequest;
import com.quatatix.vivatb.interstitial.WMInterstitialAd;

import java.util.HashMap;

public class HJAdsSdkInterstitial {
    /**
     * Used by loadAd's ready shortcut and by both show overloads; setInterstitialAdListener leaves
     * it unchanged.
     */
    public HJOnAdsSdkInterstitialListener listener;
    public Activity mActivity;
    public String placementId;
    public WMInterstitialAd interstitialAd;

    public HJAdsSdkInterstitial(Activity activity, HJInterstitialAdRequest hJInterstitialAdRequest, HJOnAdsSdkInterstitialListener hJOnAdsSdkInterstitialListener) {
        PidTagLog.appendPidTagged(TraceLog.tag("___"), "___HJAdsSdkInterstitial", "HJ######TAG");
        this.mActivity = activity;
        // Kept unmapped and passed as-is to onInterstitialAdLoadSuccess.
        this.placementId = hJInterstitialAdRequest.getPlacementId();
        this.listener = hJOnAdsSdkInterstitialListener;
        this.interstitialAd = AdsManager.createInterstitial(activity, hJInterstitialAdRequest, hJOnAdsSdkInterstitialListener);
    }

    public void destroy() {
        PidTagLog.appendPidTagged(TraceLog.tag("___"), "___HJAdsSdkInterstitial_destroy", "HJ######TAG");
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
    }

    public void loadAd() {
        PidTagLog.appendPidTagged(TraceLog.tag("___"), "___HJAdsSdkInterstitial_loadAd", "HJ######TAG");
        if (checkInit()) {
            TraceLog.tag("___").append(Process.myPid()).append("___HJManager_Interstitial_loadInterstitial");
            AdsManager.initSdks(this.mActivity);
            // When an ad is already ready, no new request is made. The listener is then told of
            // success right away, on the caller's thread, with the stored placement id.
            if (!this.interstitialAd.isReady()) {
                DebugLog.debug("############### interstitialAd load ###############");
                this.interstitialAd.loadAd();
            } else {
                this.listener.onInterstitialAdLoadSuccess(this.placementId);
            }
        }
    }

    public void setInterstitialAdListener(HJOnAdsSdkInterstitialListener hJOnAdsSdkInterstitialListener) {
        PidTagLog.appendPidTagged(TraceLog.tag("___"), "___HJAdsSdkInterstitial_setInterstitialAdListener", "HJ######TAG");
        if (this.interstitialAd != null) {
            // The adapter holds both the caller's listener and the ad, and it replaces whatever
            // listener the ad had.
            this.interstitialAd.setInterstitialAdListener(new InterstitialListenerAdapter(hJOnAdsSdkInterstitialListener, this.interstitialAd));
        }
    }

    public void show(Activity activity, HashMap<String, Object> hashMap) {
        PidTagLog.appendPidTagged(TraceLog.tag("___"), "___HJAdsSdkInterstitial_show2", "HJ######TAG");
        if (checkInit()) {
            // Replaces mActivity, so later calls to show(HashMap) also use this activity.
            this.mActivity = activity;
            AdsManager.showInterstitial(this.interstitialAd, activity, hashMap, this.listener);
        }
    }

    /**
     * Uses the activity from the constructor or from the last show(Activity, HashMap) call.
     */
    public void show(HashMap hashMap) {
        PidTagLog.appendPidTagged(TraceLog.tag("___"), "___HJAdsSdkInterstitial_show1", "HJ######TAG");
        if (checkInit()) {
            AdsManager.showInterstitial(this.interstitialAd, this.mActivity, hashMap, this.listener);
        }
    }

    /**
     * Returns false and logs a warning when the constructor produced no ad object.
     */
    private boolean checkInit() {
        if (this.interstitialAd == null) {
            DebugLog.warn("未初始化插屏广告对象");
            return false;
        }
        return true;
    }

    public boolean isReady() {
        return this.interstitialAd.isReady();
    }
}
