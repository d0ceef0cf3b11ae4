/*
 * Stand-in for the Pangle/CSJ-style ad SDK that the project carries renamed under
 * com.velmetra.libs.x5 (readable and obfuscated names of the same SDK): only the members the
 * gromore and toutiao adapters call. Loads answer from stubs/data/ad_networks.properties (network
 * "pangle"): a known code id loads an unpaid ad (eCPM "0"), any other id fails with onError; show
 * runs the listener callbacks.
 */
package com.velmetra.libs.x5;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** A feed ad the app renders itself (readable name; {@link c0} is the obfuscated one). */
public interface FeedAd extends NativeAd {
    interface VideoAdListener {
        void onVideoLoad(FeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(FeedAd ad);

        void onVideoAdPaused(FeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdContinuePlay(FeedAd ad);

        void onVideoAdComplete(FeedAd ad);
    }

    /** A video the app plays itself, reporting its progress back. */
    interface CustomVideo {
        String getVideoUrl();

        void reportVideoStart();

        void reportVideoPause(long position);

        void reportVideoContinue(long position);

        void reportVideoFinish();

        void reportVideoError(long position, int errorCode, int extraCode);
    }

    int getImageMode();

    List<AdImage> getImageList();

    AdImage getIcon();

    String getTitle();

    String getDescription();

    String getButtonText();

    int getInteractionType();

    Bitmap getAdLogo();

    int getAdViewWidth();

    int getAdViewHeight();

    View getAdView();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, View dislikeView,
                                    NativeAd.AdInteractionListener listener);

    DislikeDialog getDislikeDialog(Activity activity);

    void setVideoAdListener(VideoAdListener listener);

    CustomVideo getCustomVideo();

    ComplianceInfo getComplianceInfo();

    long getAppSize();

    void destroy();
}
