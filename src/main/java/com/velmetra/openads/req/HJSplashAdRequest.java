package com.velmetra.openads.req;

import java.util.Map;

public class HJSplashAdRequest extends HJAdRequest {
    private boolean disableAutoHideAd;
    private String appDesc;
    private String appTitle;

    /**
     * Only the base fields are set here; the three splash fields keep false and null.
     */
    public HJSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }

    public boolean isDisableAutoHideAd() {
        return disableAutoHideAd;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAppTitle() {
        return appTitle;
    }
}
