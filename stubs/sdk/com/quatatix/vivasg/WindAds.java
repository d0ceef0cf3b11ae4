/*
 * Stand-in for the Sigmob ad SDK (renamed package com.quatatix.vivasg): only the members the
 * com.quatatix.sigmob and com.hj.sig adapters call. Loads answer from
 * stubs/data/ad_networks.properties (network "sigmob"): a known placement id loads an unpaid ad
 * (eCPM "0"), any other id fails; show runs the listener callbacks.
 */
package com.quatatix.vivasg;

import android.content.Context;
import android.text.TextUtils;

import com.quatatix.vivacn.common.network.Networking;
import com.zalvolio.appmarket.stubs.AdNetworkStandIn;

public class WindAds {
    private static final WindAds INSTANCE = new WindAds();

    private String appId;
    /** Set once init has taken an app id; a further init is ignored while it is set. */
    private boolean b;
    private boolean started;
    private boolean personalizedAdvertisingOn = true;

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    /**
     * Fixed text here; the real SDK returns its version number.
     */
    public static String getVersion() {
        return "stand-in";
    }

    public String getSDKToken() {
        return appId == null ? "" : "token-" + appId;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * This and the age and consent setters below are ignored here; the real SDK applies them.
     */
    public void setDebugEnable(boolean debug) {
    }

    public void setUserAge(int age) {
    }

    public void setAdult(boolean adult) {
    }

    public void setIsAgeRestrictedUser(int status) {
    }

    public void setUserGDPRConsentStatus(int status) {
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        personalizedAdvertisingOn = on;
    }

    public boolean isPersonalizedAdvertisingOn() {
        return personalizedAdvertisingOn;
    }

    public boolean init(Context context, WindAdOptions options, OnInitializationListener listener) {
        if (options == null || TextUtils.isEmpty(options.getAppId())) {
            AdNetworkStandIn.post(() -> listener.onInitializationFail("appId is empty"));
            return false;
        }
        Networking.initialize(context);
        if (!b) {
            b = true;
            started = false;
            appId = options.getAppId();
        }
        AdNetworkStandIn.post(listener::onInitializationSuccess);
        return true;
    }

    public void start(OnStartListener listener) {
        if (!b) {
            AdNetworkStandIn.post(() -> listener.onStartFail("not initialised"));
            return;
        }
        started = true;
        AdNetworkStandIn.post(listener::onStartSuccess);
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        return init(context, options, new OnInitializationListener() {
            @Override
            public void onInitializationSuccess() {
                started = true;
            }

            @Override
            public void onInitializationFail(String error) {
            }
        });
    }

    /** True once the SDK is initialised and started (what the ad classes need before loading). */
    static boolean isStarted() {
        return INSTANCE.b && INSTANCE.started;
    }

    static boolean knows(String placementId) {
        return isStarted() && AdNetworkStandIn.knows("sigmob", placementId);
    }
}
