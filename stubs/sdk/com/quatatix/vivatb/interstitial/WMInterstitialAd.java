// Stand-in for the mediation SDK (com.quatatix.vivatb): an interstitial / full-screen ad, loaded through
// base.WMAdLoader.
package com.quatatix.vivatb.interstitial;

import android.app.Activity;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdLoader;
import com.quatatix.vivatb.models.AdInfo;

import java.util.HashMap;
import java.util.Map;

public class WMInterstitialAd {
    private final Activity activity;
    private final WMInterstitialAdRequest request;
    private WMInterstitialAdListener listener;
    private final WMAdLoader loader = new WMAdLoader(WMAdLoader.FORMAT_INTERSTITIAL, new WMAdLoader.Events() {
        @Override
        public void onLoaded(AdInfo adInfo) {
            if (listener != null) listener.onInterstitialAdLoadSuccess(request.getPlacementId());
        }

        @Override
        public void onLoadFailed(WindMillError error) {
            if (listener != null) listener.onInterstitialAdLoadError(error, request.getPlacementId());
        }

        @Override
        public void onShown(AdInfo adInfo) { if (listener != null) listener.onInterstitialAdPlayStart(adInfo); }
        @Override
        public void onClicked(AdInfo adInfo) { if (listener != null) listener.onInterstitialAdClicked(adInfo); }
        @Override
        public void onClosed(AdInfo adInfo) { if (listener != null) listener.onInterstitialAdClosed(adInfo); }
        @Override
        public void onPlayEnd(AdInfo adInfo) { if (listener != null) listener.onInterstitialAdPlayEnd(adInfo); }
        @Override
        public void onPlayError(WindMillError error) {
            if (listener != null) listener.onInterstitialAdPlayError(error, request.getPlacementId());
        }
    });

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        this.activity = activity;
        this.request = request;
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public WMInterstitialAdRequest getRequest() {
        return request;
    }

    public void loadAd() {
        loader.load(activity, null, request.getPlacementId(), request.getUserId(), request.getOptions());
    }

    public boolean isReady() {
        return loader.isReady();
    }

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
