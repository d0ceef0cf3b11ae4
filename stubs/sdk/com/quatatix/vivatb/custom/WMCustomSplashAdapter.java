// Stand-in for the mediation SDK (com.quatatix.vivatb): base of a splash adapter.
package com.quatatix.vivatb.custom;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.splash.IWMSplashEyeAd;

import java.util.Map;

public abstract class WMCustomSplashAdapter extends WMAdBaseAdapter {
    public abstract void loadAd(Context context, ViewGroup container, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract void showAd(Activity activity, ViewGroup container, Map<String, Object> serverExtra);

    public int getSplashType() {
        return getAdConfig() == null ? 0 : getAdConfig().getStyle();
    }

    public IWMSplashEyeAd getSplashEyeAd() {
        return null;
    }

    public boolean isNativeRender(Map<String, Object> serverExtra) {
        return getAdConfig() != null && getAdConfig().getStyle() == 1;
    }

    public void callSplashAdShow() { callVideoAdShow(); }
    public void callSplashAdClick() { callVideoAdClick(); }
    public void callSplashAdClosed() { callVideoAdClosed(); }
    public void callSplashAdShowError(WMAdapterError error) { callVideoAdPlayError(error); }

    @Override
    public void startLoad(Context context, ViewGroup container, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        loadAd(context, container, localExtra, serverExtra);
    }

    @Override
    public void startShow(Activity activity, ViewGroup container, Map<String, Object> options, Map<String, Object> serverExtra) {
        showAd(activity, container, serverExtra);
    }
}
