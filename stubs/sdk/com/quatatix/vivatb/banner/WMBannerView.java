// Stand-in for the mediation SDK (com.quatatix.vivatb): a banner view; it loads through base.WMAdLoader
// and holds the loaded adapter's banner view.
package com.quatatix.vivatb.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdLoader;
import com.quatatix.vivatb.models.AdInfo;

public class WMBannerView extends FrameLayout {
    private final Activity activity;
    private WMBannerAdListener listener;
    private WMBannerAdRequest request;
    private final WMAdLoader loader = new WMAdLoader(WMAdLoader.FORMAT_BANNER, new WMAdLoader.Events() {
        @Override
        public void onLoaded(AdInfo adInfo) {
            loader.show(activity, WMBannerView.this, request.getOptions());
            if (listener != null) listener.onAdLoadSuccess(request.getPlacementId());
        }

        @Override
        public void onLoadFailed(WindMillError error) {
            if (listener != null) listener.onAdLoadError(error, request.getPlacementId());
        }

        @Override
        public void onShown(AdInfo adInfo) { if (listener != null) listener.onAdShown(adInfo); }
        @Override
        public void onClicked(AdInfo adInfo) { if (listener != null) listener.onAdClicked(adInfo); }
        @Override
        public void onClosed(AdInfo adInfo) {
            removeAllViews();
            if (listener != null) listener.onAdClosed(adInfo);
        }
        @Override
        public void onPlayError(WindMillError error) {
            if (listener != null) listener.onAdAutoRefreshFail(error, request.getPlacementId());
        }
    });

    public WMBannerView(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * The animation switch is ignored, and this stub never refreshes the banner itself, so
     * onAdAutoRefreshed never comes, while the SDK's banner refreshes on its own.
     */
    public void setAutoAnimation(boolean autoAnimation) {
    }

    public void setAdListener(WMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WMBannerAdRequest request) {
        this.request = request;
        loader.load(activity, this, request.getPlacementId(), request.getUserId(), request.getOptions());
    }

    /** Ready once the loaded banner's view is in place. */
    public boolean isReady() {
        return loader.getLoadedAdapter() != null && getChildCount() > 0;
    }

    public String getLoadFailMessages() {
        return loader.getLoadFailMessages();
    }

    public void destroy() {
        removeAllViews();
        loader.destroy();
    }
}
