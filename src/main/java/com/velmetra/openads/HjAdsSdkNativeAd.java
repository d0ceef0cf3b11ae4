package com.velmetra.openads;

import android.app.Activity;
import android.os.Process;

import com.velmetra.libs.ads.AdsManager;
import com.velmetra.libs.ads.NativeAdLoadAdapter;
import com.velmetra.libs.ads.PidTagLog;
import com.velmetra.libs.trace.TraceLog;
import com.velmetra.openads.domain.HJNativeAdData;
import com.velmetra.openads.listener.HJOnAdsNativeAdLoadListener;
import com.velmetra.openads.req.HJNativeAdRequest;
import com.quatatix.vivatb.natives.WMNativeAd;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;

/**
 * Native (feed) ad slot: loads through WMNativeAd and hands the loaded ads over as HJNativeAdData.
 */
public class HjAdsSdkNativeAd {
    /**
     * The activity passed in is reused by loadAd to initialise the SDKs.
     */
    public Activity mActivity;
    private WMNativeAd nativeAd;

    public HjAdsSdkNativeAd(Activity activity, HJNativeAdRequest request) {
        PidTagLog.appendPidTagged(TraceLog.tag("___"), "___HjAdsSdkNativeAd", "HJ######TAG");
        this.mActivity = activity;
        // The native ad object is made once here; loadAd and destroy both act on it.
        this.nativeAd = AdsManager.createNativeAd(activity, request);
    }

    /**
     * The SDKs are initialised on every load, always before nativeAd.loadAd.
     */
    public void loadAd(HJOnAdsNativeAdLoadListener listener) {
        TraceLog.tag("___").append(Process.myPid()).append("___HJManager_Native_loadNative");
        AdsManager.initSdks(mActivity);
        // The adapter gets both the listener and the ad so load results reach the caller's
        // listener.
        nativeAd.loadAd(new NativeAdLoadAdapter(listener, nativeAd));
    }

    /**
     * Returns null, not an empty list, while the SDK has no list; otherwise each entry is wrapped
     * in order.
     */
    public List<HJNativeAdData> getNativeAdDataList() {
        List<WMNativeAdData> list = nativeAd.getNativeADDataList();
        if (list == null) {
            return null;
        }
        List<HJNativeAdData> result = new ArrayList<>();
        for (WMNativeAdData data : list) {
            // A new wrapper list each call, so later changes to the SDK list don't show in an
            // earlier result.
            result.add(new HJNativeAdData(data));
        }
        return result;
    }

    public void destroy() {
        PidTagLog.appendPidTagged(TraceLog.tag("___"), "___HjAdsSdkNativeAd_destroy", "HJ######TAG");
        // Does nothing when no native ad object was created.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
