// Stand-in for the mediation SDK (com.quatatix.vivatb): base of a banner adapter.
package com.quatatix.vivatb.custom;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quatatix.vivatb.base.WMAdapterError;

import java.util.Map;

public abstract class WMCustomBannerAdapter extends WMAdBaseAdapter {
    public abstract void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract View getBannerView();

    public Map<String, String> getSaasChannelInfo() {
        return null;
    }

    public void callBannerAdShow() { callVideoAdShow(); }
    public void callBannerAdClick() { callVideoAdClick(); }
    public void callBannerAdClosed() { callVideoAdClosed(); }
    public void callBannerAdShowError(WMAdapterError error) { callVideoAdPlayError(error); }

    @Override
    public void startLoad(Context context, ViewGroup container, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        loadAd(context, localExtra, serverExtra);
    }

    /** A banner shows by being added to its container. */
    @Override
    public void startShow(Activity activity, ViewGroup container, Map<String, Object> options, Map<String, Object> serverExtra) {
        View view = getBannerView();
        if (view != null && container != null) {
            container.removeAllViews();
            container.addView(view);
        }
    }
}
