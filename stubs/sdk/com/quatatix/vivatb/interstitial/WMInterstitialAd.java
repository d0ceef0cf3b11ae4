// Stand-in for the mediation SDK (com.quatatix.vivatb): an interstitial / full-screen ad, loaded through
// base.WMAdLoader.
package com.quatatix.vivatb.interstitial;

import android.app.Activity;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdLoader;
import com.quatatix.vivatb.base.WMVideoAd;
import com.quatatix.vivatb.models.AdInfo;

public class WMInterstitialAd extends WMVideoAd {
    private final WMInterstitialAdRequest request;
    private WMInterstitialAdListener listener;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        super(activity, request, WMAdLoader.FORMAT_INTERSTITIAL);
        this.request = request;
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public WMInterstitialAdRequest getRequest() {
        return request;
    }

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
}
