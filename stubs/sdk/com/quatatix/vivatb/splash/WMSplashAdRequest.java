// Stand-in for the mediation SDK (com.quatatix.vivatb): a splash request.
package com.quatatix.vivatb.splash;

import java.util.Map;

public class WMSplashAdRequest {
    private final String placementId;
    private final String userId;
    private final Map<String, Object> options;
    private boolean disableAutoHideAd;
    private String appDesc;
    private String appTitle;

    public WMSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public String getPlacementId() { return placementId; }
    public String getUserId() { return userId; }
    public Map<String, Object> getOptions() { return options; }
    public boolean isDisableAutoHideAd() { return disableAutoHideAd; }
    public void setDisableAutoHideAd(boolean disableAutoHideAd) { this.disableAutoHideAd = disableAutoHideAd; }
    public String getAppDesc() { return appDesc; }
    public void setAppDesc(String appDesc) { this.appDesc = appDesc; }
    public String getAppTitle() { return appTitle; }
    public void setAppTitle(String appTitle) { this.appTitle = appTitle; }
}
