// Stand-in for the mediation SDK (com.quatatix.vivatb): what the full-screen ads (reward video,
// interstitial) share: loading through WMAdLoader and showing once over an activity.
package com.quatatix.vivatb.base;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public abstract class WMVideoAd implements WMAdLoader.Events {
    private final Activity activity;
    private final WMAdRequest request;
    private final WMAdLoader loader;

    protected WMVideoAd(Activity activity, WMAdRequest request, int format) {
        this.activity = activity;
        this.request = request;
        this.loader = new WMAdLoader(format, this);
    }

    public void loadAd() {
        loader.load(activity, null, request.getPlacementId(), request.getUserId(), request.getOptions());
    }

    public boolean isReady() {
        return loader.isReady();
    }

    /** Shows with the request's options and these on top. */
    public void show(Activity activity, HashMap<String, ?> options) {
        Map<String, Object> opts = new HashMap<>();
        if (request.getOptions() != null) opts.putAll(request.getOptions());
        if (options != null) opts.putAll(options);
        loader.show(activity, null, opts);
    }

    public String getLoadFailMessages() {
        return loader.getLoadFailMessages();
    }

    public void destroy() {
        loader.destroy();
    }
}
