// Stand-in for the mediation SDK (com.quatatix.vivatb): base of an interstitial / full-screen adapter.
package com.quatatix.vivatb.custom;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public abstract class WMCustomInterstitialAdapter extends WMAdBaseAdapter {
    public abstract void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract void showAd(Activity activity, HashMap<String, String> options, Map<String, Object> serverExtra);

    /** 0 interstitial, 1 or 2 full-screen video (the strategy entry's interstitialAdType). */
    public int getInterstitialAdType() {
        return getAdConfig() == null ? 0 : getAdConfig().getInterstitialAdType();
    }

    public boolean getCloseToOut() {
        return false;
    }

    @Override
    public void startLoad(Context context, ViewGroup container, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        loadAd(context, localExtra, serverExtra);
    }

    @Override
    public void startShow(Activity activity, ViewGroup container, Map<String, Object> options, Map<String, Object> serverExtra) {
        showAd(activity, asStrings(options), serverExtra);
    }

    static HashMap<String, String> asStrings(Map<String, Object> options) {
        HashMap<String, String> map = new HashMap<>();
        if (options != null) {
            for (Map.Entry<String, Object> e : options.entrySet()) {
                map.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        return map;
    }
}
