// Stand-in for the mediation SDK (com.quatatix.vivatb): one native ad an adapter loaded.
package com.quatatix.vivatb.natives;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.models.AdInfo;

import java.util.List;

public abstract class WMNativeAdData {
    /** What the app hears about the ad's exposure and clicks; a network adapter's ad data reports to it. */
    public interface NativeAdInteractionListener {
        void onADExposed(AdInfo adInfo);

        void onADClicked(AdInfo adInfo);

        default void onADRenderSuccess(AdInfo adInfo, View view, float width, float height) {}

        default void onADError(AdInfo adInfo, WindMillError error) {}
    }

    public interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }

    public interface AppDownloadListener {
    }

    public interface NativeADMediaListener {
        void onVideoLoad();

        void onVideoError(WindMillError error);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();
    }

    /** A video the app plays itself, reporting its progress back to the network. */
    public interface CustomizeVideo {
        String getVideoUrl();

        void reportVideoStart();

        void reportVideoPause(long position);

        void reportVideoResume(long position);

        void reportVideoCompleted();

        void reportVideoPreload();

        void reportVideoError(long position, int errorCode, int detailErrorCode);
    }

    /** The advertised app's compliance details. */
    public interface AppInfo {
    }

    // What a network's ad data may offer beyond its text; the defaults are "nothing of that kind".
    public boolean isNativeDrawAd() { return false; }
    public int getAdPatternType() { return 0; }
    public List<String> getImageUrlList() { return null; }
    public String getCTAText() { return null; }
    public List<WMImage> getImageList() { return null; }
    public int getInteractionType() { return 0; }
    public Bitmap getAdLogo() { return null; }
    public String getIconUrl() { return null; }
    public void bindMediaView(Context context, ViewGroup mediaLayout) {}
    public void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageResId) {}
    /** Ties the ad's views to it: clicks on the click views and the exposure of the container report to the interaction listener. */
    public void bindViewForInteraction(Context context, View container, List<View> clickViews, List<View> creativeViews, View dislikeView) {}
    public Object getOriginNativeAdData() { return null; }
    public void setInteractionListener(NativeAdInteractionListener listener) {}
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {}
    public void setDownloadListener(AppDownloadListener listener) {}
    public void setMediaListener(NativeADMediaListener listener) {}
    public int getNetworkId() { return 0; }
    public void registerViewBidder(WMViewBinder viewBinder) {}
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {}
    public AppInfo getAppInfo() { return null; }
    public int getVideoWidth() { return 0; }
    public int getVideoHeight() { return 0; }
    public long getVideoDuration() { return 0; }
    public CustomizeVideo getCustomizeVideo() { return null; }
    public void setVideoProgressUpdateInterval(int intervalMs) {}

    public abstract boolean isExpressAd();

    public abstract View getExpressAdView();

    public abstract void render();

    public abstract void destroy();

    public abstract String getTitle();

    public abstract String getDesc();
}
