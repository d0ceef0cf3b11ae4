// Stand-in for the mediation SDK (com.quatatix.vivatb): base of a reward-video adapter.
package com.quatatix.vivatb.custom;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public abstract class WMCustomRewardAdapter extends WMAdBaseAdapter {
    public abstract void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract void showAd(Activity activity, HashMap<String, String> options, Map<String, Object> serverExtra);

    @Override
    public void startLoad(Context context, ViewGroup container, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        loadAd(context, localExtra, serverExtra);
    }

    @Override
    public void startShow(Activity activity, ViewGroup container, Map<String, Object> options, Map<String, Object> serverExtra) {
        showAd(activity, WMCustomInterstitialAdapter.asStrings(options), serverExtra);
    }
}
