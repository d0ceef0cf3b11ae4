// Stand-in for the mediation SDK (com.quatatix.vivatb): a splash request.
package com.quatatix.vivatb.splash;

import com.quatatix.vivatb.base.WMAdRequest;

import java.util.Map;

public class WMSplashAdRequest extends WMAdRequest {
    private boolean disableAutoHideAd;
    private String appDesc;
    private String appTitle;

    public WMSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }

    public boolean isDisableAutoHideAd() { return disableAutoHideAd; }
    public void setDisableAutoHideAd(boolean disableAutoHideAd) { this.disableAutoHideAd = disableAutoHideAd; }
    public String getAppDesc() { return appDesc; }
    public void setAppDesc(String appDesc) { this.appDesc = appDesc; }
    public String getAppTitle() { return appTitle; }
    public void setAppTitle(String appTitle) { this.appTitle = appTitle; }
}
