// Stand-in for the mediation SDK (com.quatatix.vivatb): base of a network's init class. The SDK makes it
// by class name (AdapterClassNames or a custom init class name of the strategy) and calls initializeADN.
package com.quatatix.vivatb.custom;

import android.content.Context;

import java.util.Map;

public abstract class WMCustomAdapterProxy {
    /** How the SDK hears the result of initializeADN. */
    public interface InitCallback {
        void onInitBefore(Object config);

        void onInitSuccess();

        void onInitFail(int code, String msg);
    }

    private InitCallback initCallback;

    public abstract void initializeADN(Context context, Map<String, Object> serverExtra);

    public abstract String getNetworkSdkVersion();

    public abstract int baseOnToBidCustomAdapterVersion();

    public abstract void notifyPrivacyStatusChange();

    public int getAdapterSdkVersion() {
        return 0;
    }

    public String getAdapterPluginVersion() {
        return "";
    }

    public Map<String, String> getBiddingToken(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        return null;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public void callInitBefore(Object config) {
        if (initCallback != null) {
            initCallback.onInitBefore(config);
        }
    }

    // Init results reach the SDK on the main thread after the proxy's own call returns, as a proxy
    // may still be setting up (e.g. its ad loader) after it reports.
    public void callInitSuccess() {
        if (initCallback != null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(initCallback::onInitSuccess);
        }
    }

    public void callInitFail(int code, String msg) {
        if (initCallback != null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> initCallback.onInitFail(code, msg));
        }
    }
}
