package com.quatatix.octopus;

import android.app.Activity;
import android.content.Context;

import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;

import java.util.Map;

/**
 * One Octopus ad that OctopusInterstitialAdapter loads and shows: an interstitial
 * (OctopusInterstitialAdAdapter) or a full-screen video (OctopusFullScreenVideoAdAdapter).
 */
public abstract class OctopusInterstitialAdapterBase {
    /**
     * Handed out by OctopusInterstitialAdapter as its channel object.
     */
    public abstract Object getAd();

    public abstract void show(Activity activity);

    public abstract void loadAd(Context context, WMCustomInterstitialAdapter customAdapter, Map<String, Object> serverExtras);

    public abstract boolean isReady();

    public abstract void destroy();
}
