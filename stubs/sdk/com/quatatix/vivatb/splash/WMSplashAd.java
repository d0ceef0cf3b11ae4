// Stand-in for the mediation SDK (com.quatatix.vivatb): a splash ad, loaded through base.WMAdLoader and
// shown in the container the app gives.
package com.quatatix.vivatb.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdLoader;
import com.quatatix.vivatb.models.AdInfo;

public class WMSplashAd {
    private final Activity activity;
    private final WMSplashAdRequest request;
    private final WMSplashAdListener listener;
    private ViewGroup showOnLoad;
    private final WMAdLoader loader;

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
        this.loader = new WMAdLoader(WMAdLoader.FORMAT_SPLASH, new WMAdLoader.Events() {
            @Override
            public void onLoaded(AdInfo adInfo) {
                listener.onSplashAdSuccessLoad(request.getPlacementId());
                if (showOnLoad != null) {
                    ViewGroup container = showOnLoad;
                    showOnLoad = null;
                    showAd(container);
                }
            }

            @Override
            public void onLoadFailed(WindMillError error) {
                listener.onSplashAdFailToLoad(error, request.getPlacementId());
            }

            @Override
            public void onShown(AdInfo adInfo) { listener.onSplashAdSuccessPresent(adInfo); }
            @Override
            public void onClicked(AdInfo adInfo) { listener.onSplashAdClicked(adInfo); }
            @Override
            public void onClosed(AdInfo adInfo) { listener.onSplashClosed(adInfo, null); }
            @Override
            public void onPlayError(WindMillError error) {
                listener.onSplashAdFailToPresent(error, request.getPlacementId());
            }
        });
    }

    public void loadAdOnly() {
        showOnLoad = null;
        loader.load(activity, null, request.getPlacementId(), request.getUserId(), request.getOptions());
    }

    public void loadAdAndShow(ViewGroup container) {
        showOnLoad = container;
        loader.load(activity, container, request.getPlacementId(), request.getUserId(), request.getOptions());
    }

    public void showAd(ViewGroup container) {
        loader.show(activity, container, request.getOptions());
    }

    public boolean isReady() {
        return loader.isReady();
    }

    public String getLoadFailMessages() {
        return loader.getLoadFailMessages();
    }

    public void destroy() {
        loader.destroy();
    }
}
