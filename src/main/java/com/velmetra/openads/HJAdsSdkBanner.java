/*
 * Wraps one WMBannerView that AdsManager builds for an activity and listener. loadAd initialises
 * the SDKs through AdsManager and loads using the mapped placement id. showAd puts the view into a
 * container only once it reports ready. A typical order is construct, loadAd, showAd once isReady
 * is true, and destroy when done.
 */
package com.velmetra.openads;

import android.app.Activity;
import android.os.Process;
import android.view.ViewGroup;

import com.velmetra.libs.ads.AdsManager;
import com.velmetra.libs.ads.PidTagLog;
import com.velmetra.libs.trace.TraceLog;
import com.velmetra.libs.util.DebugLog;
import com.velmetra.libs.util.PlacementIdMapper;
import com.velmetra.openads.listener.HJOnAdsSdkBannerListener;
import com.velmetra.openads.req.HJBannerAdRequest;
import com.quatatix.vivatb.banner.WMBannerAdRequest;
import com.quatatix.vivatb.banner.WMBannerView;

public class HJAdsSdkBanner {
    public Activity mActivity;
    private WMBannerView bannerView;

    public HJAdsSdkBanner(Activity activity, HJOnAdsSdkBannerListener hJOnAdsSdkBannerListener) {
        PidTagLog.appendPidTagged(TraceLog.tag("___"), "___HJAdsSdkBanner", "HJ######TAG");
        this.mActivity = activity;
        // The view may come back null. loadAd, showAd and destroy check for that before using it.
        this.bannerView = AdsManager.createBanner(activity, hJOnAdsSdkBannerListener);
    }

    public void destroy() {
        PidTagLog.appendPidTagged(TraceLog.tag("___"), "___HJAdsSdkBanner_destroy", "HJ######TAG");
        if (this.bannerView != null) {
            this.bannerView.destroy();
        }
    }

    /**
     * AdsManager.initSdks runs before every load, not just the first. The placement id goes
     * through PlacementIdMapper, the same mapping startWithAppId uses for app ids.
     */
    public void loadAd(HJBannerAdRequest hJBannerAdRequest) {
        PidTagLog.appendPidTagged(TraceLog.tag("___"), "___HJAdsSdkBanner_loadAd", "HJ######TAG");
        if (checkInit()) {
            TraceLog.tag("___").append(Process.myPid()).append("___HJManager_banner_loadBanner");
            AdsManager.initSdks(this.mActivity);
            this.bannerView.loadAd(new WMBannerAdRequest(PlacementIdMapper.map(hJBannerAdRequest.getPlacementId()),
                    hJBannerAdRequest.getUserId(), hJBannerAdRequest.getOptions()));
        }
    }

    public void showAd(ViewGroup viewGroup) {
        PidTagLog.appendPidTagged(TraceLog.tag("___"), "___HJAdsSdkBanner_showAd1", "HJ######TAG");
        PidTagLog.appendPidTagged(TraceLog.tag("___"), "___HJManager_banner_showBanner", "HJ######TAG");
        // If the container is null, or the banner is missing or not ready, the call does nothing
        // and reports nothing. Otherwise removeAllViews leaves the banner as the container's only
        // child.
        if (viewGroup != null && this.bannerView != null && this.bannerView.isReady()) {
            viewGroup.removeAllViews();
            viewGroup.addView(this.bannerView);
        }
    }

    public void showAd(ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams) {
        PidTagLog.appendPidTagged(TraceLog.tag("___"), "___HJAdsSdkBanner_showAd2", "HJ######TAG");
        PidTagLog.appendPidTagged(TraceLog.tag("___"), "___HJManager_banner_showBanner", "HJ######TAG");
        // Same as the one-argument showAd, except that the given layout params are applied when
        // the banner is added.
        if (viewGroup != null && this.bannerView != null && this.bannerView.isReady()) {
            viewGroup.removeAllViews();
            viewGroup.addView(this.bannerView, layoutParams);
        }
    }

    /**
     * Returns false and logs a warning when the constructor produced no banner view.
     */
    private boolean checkInit() {
        if (this.bannerView == null) {
            DebugLog.warn("未初始化banner对象");
            return false;
        }
        return true;
    }

    /**
     * Both sizes come from the view's layout, so they read 0 until it has been laid out.
     */
    public final int getHeight() {
        return this.bannerView.getHeight();
    }

    public final int getWidth() {
        return this.bannerView.getWidth();
    }

    public boolean isReady() {
        return this.bannerView.isReady();
    }
}
