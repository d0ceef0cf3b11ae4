/*
 * Wraps a mediation-SDK FeedAd so the host framework can render it as a WMNativeAdData,
 * translating its fields, interaction codes and video events. The constructor builds one
 * interaction callback that bindViewForInteraction hands to the FeedAd. On show or click, that
 * callback stores the formatted show eCPM on the custom adapter before forwarding the event to the
 * listener from setInteractionListener and to the adapter. Video events reach mediaListenerWrapper
 * once setMediaListener installs the FeedAd video listener, and progress updates cache a duration
 * that getVideoDuration falls back on. setDislikeInteractionCallback must run before
 * bindViewForInteraction, because the close view receives whatever clickListener holds at binding
 * time.
 */
package com.quatatix.gromore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velmetra.libs.ads.AdImage;
import com.velmetra.libs.ads.ComplianceInfo;
import com.velmetra.libs.ads.DislikeDialog;
import com.velmetra.libs.ads.FeedAd;
import com.velmetra.libs.ads.NativeAd;
import com.velmetra.libs.mediation.EcpmInfo;
import com.velmetra.libs.mediation.MediationManager;
import com.quatatix.vivacn.common.utils.ImageManager;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.natives.WMImage;
import com.quatatix.vivatb.natives.WMNativeAdContainer;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMNativeAdMediaListenerWrapper;
import com.quatatix.vivatb.natives.WMNativeAdRender;
import com.quatatix.vivatb.natives.WMNativePrivacyInfo;
import com.quatatix.vivatb.natives.WMViewBinder;
import com.quatatix.vivatb.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GroNativeAdData extends WMNativeAdData {

    /**
     * Built once in the constructor and passed to the FeedAd by bindViewForInteraction; destroy
     * sets it to null, so a bind after destroy would register a null callback.
     */
    private NativeAd.InteractionCallback interactionCallback;
    /**
     * Every getter below checks this for null and then returns an empty string, null, 0 or the
     * superclass value.
     */
    public FeedAd ad;
    WMViewBinder viewBinder;
    private NativeAdInteractionListener interactionListener;
    /**
     * Stays 0 when the constructor gets no custom adapter.
     */
    private int networkId = 0;
    private GroNativeAdapter adapter;

    /**
     * Assigned only inside setDislikeInteractionCallback, and read only when
     * bindViewForInteraction attaches it to the close view.
     */
    private View.OnClickListener clickListener;
    /**
     * Both hold -1 until the first onProgressUpdate; videoDuration is the fallback
     * getVideoDuration returns when the ad reports no positive duration.
     */
    private long currentPosition = -1L;
    private long videoDuration = -1L;


    /**
     * Created without a media listener here; setMediaListener attaches one later, and
     * setVideoProgressUpdateInterval recreates it if destroy has cleared it.
     */
    private WMNativeAdMediaListenerWrapper mediaListenerWrapper;


    public GroNativeAdData(FeedAd unifiedNativeAd, final WMCustomNativeAdapter customAdapter, final GroNativeAdapter adapter) {
        this.adapter = adapter;
        mediaListenerWrapper = new WMNativeAdMediaListenerWrapper(this);
        this.ad = unifiedNativeAd;
        if (customAdapter != null) {
            this.networkId = customAdapter.getChannelId();
        }

        // Both click callbacks follow the same path: notify the interaction listener, refresh the
        // stored eCPM, then report the click to the custom adapter.
        interactionCallback = new NativeAd.InteractionCallback() {
            @Override
            public void onAdClicked(View view, NativeAd nativeAd) {
                WMLogUtil.d(getClass().getSimpleName() + "----------onAdClicked-----------");
                if (interactionListener != null && customAdapter != null) {
                    interactionListener.onADClicked(customAdapter.getAdInFo(GroNativeAdData.this));
                }
                if (customAdapter != null) {
                    if (ad != null) {
                        if (ad.getMediationManager() != null) {
                            // The eCPM is stored before callNativeAdClick runs, so it is already
                            // in place when the adapter handles the click.
                            customAdapter.setGroEcpm(EcpmFormatter.format(ad.getMediationManager().getShowEcpm()));
                        }
                    }
                    customAdapter.callNativeAdClick(GroNativeAdData.this);
                }
            }

            @Override
            public void onAdCreativeClick(View view, NativeAd nativeAd) {
                WMLogUtil.d(getClass().getSimpleName() + "------onAdCreativeClick-----------");
                if (interactionListener != null && customAdapter != null) {
                    interactionListener.onADClicked(customAdapter.getAdInFo(GroNativeAdData.this));
                }
                if (customAdapter != null) {
                    if (ad != null) {
                        if (ad.getMediationManager() != null) {
                            customAdapter.setGroEcpm(EcpmFormatter.format(ad.getMediationManager().getShowEcpm()));
                        }
                    }
                    customAdapter.callNativeAdClick(GroNativeAdData.this);
                }
            }

            @Override
            public void onAdShow(NativeAd nativeAd) {
                WMLogUtil.d(getClass().getSimpleName() + "------onAdShow---");
                // Unlike the click callbacks, ad is dereferenced here without a null check. A show
                // after destroy() cleared nothing on ad.
                MediationManager mediationManager = ad.getMediationManager();
                if (null != mediationManager) {
                    EcpmInfo showEcpm = mediationManager.getShowEcpm();
                    if (null != showEcpm) {
                        // The network name, slot id and eCPM of the shown ad are merged into the
                        // ad info through fillNetWorkOption, before onADExposed reads that same ad
                        // info.
                        Map<String, Object> extra = new HashMap<>();
                        extra.put("adnName", showEcpm.getSdkName());
                        extra.put("adnNetworkRitId", showEcpm.getSlotId());
                        extra.put("adnEcpm", showEcpm.getEcpm());
                        if (customAdapter != null && customAdapter.getAdInFo(GroNativeAdData.this) != null) {
                            customAdapter.getAdInFo(GroNativeAdData.this).fillNetWorkOption(extra);
                        }
                    }
                }
                // Exposure goes to the listener only after the network options have been filled in
                // above.
                if (interactionListener != null && customAdapter != null) {
                    interactionListener.onADExposed(customAdapter.getAdInFo(GroNativeAdData.this));
                }

                if (customAdapter != null) {
                    if (ad != null) {
                        if (ad.getMediationManager() != null) {
                            customAdapter.setGroEcpm(EcpmFormatter.format(ad.getMediationManager().getShowEcpm()));
                        }
                    }
                    customAdapter.callNativeAdShow(GroNativeAdData.this);
                    // Runs after callNativeAdShow and only when a custom adapter exists; with no
                    // adapter, the show is reported only to the interaction listener.
                    AdShowReporter.report(customAdapter, adapter);
                }
            }
        };
    }

    /**
     * Intentionally empty; the view is built and filled in connectAdToView.
     */
    @Override
    public void render() {
    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {
        // Nothing is built when render is null. The view type comes from getAdPatternType, and the
        // container is cleared first, so it holds exactly one ad view at full width and wrapped
        // height.
        if (render != null) {
            // 1、创建视图
            View adView = render.createView(activity, getAdPatternType());
            // 2、绑定数据
            render.renderAdView(adView, this);
            // 3、填充到容器
            if (container != null) {
                container.removeAllViews();
                container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener listener) {
        // A null listener is ignored, so any earlier listener stays in place.
        if (listener != null) {
            this.interactionListener = listener;
        }
    }

    @Override
    public void setDownloadListener(final AppDownloadListener listener) {
    }

    @Override
    public void setMediaListener(final NativeADMediaListener mediaListener) {
        // Without an ad, neither the wrapper nor the video listener is touched. A null
        // mediaListener still installs the video listener, which then forwards to whatever
        // listener the wrapper already holds.
        if (ad == null)
            return;
        if (mediaListener != null) {
            if (mediaListenerWrapper == null) {
                mediaListenerWrapper = new WMNativeAdMediaListenerWrapper(GroNativeAdData.this, mediaListener);
            } else {
                mediaListenerWrapper.setNativeADMediaListener(mediaListener);
            }

        }
        ad.setVideoAdListener(new FeedAd.VideoAdListener() {
            @Override
            public void onVideoAdStartPlay(FeedAd nativeAd) {
                WMLogUtil.d(WMLogUtil.TAG, "onVideoAdStartPlay:" + nativeAd.getTitle());
                if (mediaListenerWrapper != null) {
                    FeedAd ad1 = ad;
                    if (ad1 != null) {
                        // The FeedAd reports duration in seconds as a double; for example, 15.5
                        // becomes 15500 milliseconds here.
                        long duration = (long) (ad1.getVideoDuration() * 1000);
                        mediaListenerWrapper.onVideoStart(duration);
                    }
                }
            }

            @Override
            public void onVideoAdPaused(FeedAd nativeAd) {
                WMLogUtil.d(WMLogUtil.TAG, "onVideoAdPaused:" + nativeAd.getTitle());
                if (mediaListenerWrapper != null) {
                    mediaListenerWrapper.onVideoPause();
                }
            }

            @Override
            public void onVideoAdContinuePlay(FeedAd nativeAd) {
                WMLogUtil.d(WMLogUtil.TAG, "onVideoAdContinuePlay:" + nativeAd.getTitle());
                if (mediaListenerWrapper != null) {
                    mediaListenerWrapper.onVideoResume();
                }
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
                WMLogUtil.d(WMLogUtil.TAG, "onProgressUpdate current:" + current + " duration:" + duration);
                // Cached so that getVideoDuration can fall back to the last reported duration.
                currentPosition = current;
                videoDuration = duration;
                if (mediaListenerWrapper != null) {
                    mediaListenerWrapper.onVideoProgressUpdate(current, duration);
                }
            }


            @Override
            public void onVideoLoad(FeedAd nativeAd) {
                WMLogUtil.d(WMLogUtil.TAG, "onVideoLoad:" + nativeAd.getTitle());
                if (mediaListenerWrapper != null) {
                    mediaListenerWrapper.onVideoLoad();
                }
            }


            @Override
            public void onVideoAdComplete(FeedAd nativeAd) {
                WMLogUtil.d(WMLogUtil.TAG, "onVideoAdComplete");
                if (mediaListenerWrapper != null) {
                    mediaListenerWrapper.onVideoCompleted();
                }
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
                WMLogUtil.d(WMLogUtil.TAG, "onVideoError:" + errorCode + ":" + extraCode);
                if (mediaListenerWrapper != null) {
                    WindMillError adError = WindMillError.ERROR_AD_PLAY;
                    // The message joins both codes with a dash; for example, errorCode 3 and
                    // extraCode 7 give "3-7".
                    adError.setMessage(errorCode + "-" + extraCode);
                    mediaListenerWrapper.onVideoError(adError);
                }
            }
        });
    }

    @Override
    public boolean isExpressAd() {
        // Always false; getExpressAdView likewise always returns null, so callers must use the
        // self-rendered path.
        return false;
    }

    @Override
    public void destroy() {
        // The FeedAd is destroyed but the field keeps its reference, so later getters still call
        // into it.
        if (ad != null) {
            ad.destroy();
        }
        interactionListener = null;
        clickListener = null;
        interactionCallback = null;
        if (mediaListenerWrapper != null) {
            mediaListenerWrapper.destroy();
            mediaListenerWrapper = null;
        }
    }

    @Override
    public View getExpressAdView() {
        return null;
    }

    @Override
    public String getTitle() {
        if (ad != null) {
            return ad.getTitle();
        }
        return "";
    }

    @Override
    public String getCTAText() {
        // Interaction codes 2 and 3 show "view details", 4 shows "start download" and 5 shows
        // "call now"; any other code uses the ad's own button text.
        if (ad != null) {
            int actionType = ad.getInteractionType();
            switch (actionType) {
                case 2:
                case 3:
                    return "查看详情";
                case 4:
                    return "开始下载";
                case 5:
                    return "立即拨打";
                default:
                    return ad.getButtonText();
            }
        }
        return "";
    }

    @Override
    public String getDesc() {
        if (ad != null) {
            return ad.getDescription();
        }
        return "";
    }

    @Override
    public Bitmap getAdLogo() {
        if (ad != null) {
            return ad.getAdLogo();
        }
        return null;
    }

    @Override
    public boolean isNativeDrawAd() {
        return false;
    }

    @Override
    public Object getOriginNativeAdData() {
        return ad;
    }

    @Override
    public int getInteractionType() {
        // Uses the same input codes as getCTAText: 2, 3 and 5 map to 2, 4 maps to 1, and anything
        // else, including a missing ad, maps to 0.
        if (ad != null) {
            int actionType = ad.getInteractionType();
            switch (actionType) {
                case 2:
                case 3:
                case 5:
                    return 2;
                case 4:
                    return 1;
                default:
                    return 0;
            }
        }
        return 0;
    }

    /**
     * Worked mapping: image mode 16 gives 2, the same as mode 3, and mode 15 gives 4, the same as
     * mode 5; an unrecognised mode such as 7 gives 0.
     */
    @Override
    public int getAdPatternType() {
        if (ad != null) {
            // maps the ad's image mode onto the pattern type used by the render
            if (ad.getImageMode() == 2) {
                return 1;
            } else if (ad.getImageMode() == 3 || ad.getImageMode() == 16) {
                return 2;
            } else if (ad.getImageMode() == 4) {
                return 3;
            } else if (ad.getImageMode() == 5 || ad.getImageMode() == 15) {
                return 4;
            } else {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public AppInfo getAppInfo() {
        // Returns null unless the ad has compliance info; the app size comes from the ad itself,
        // not from the compliance data.
        if (ad != null) {
            ComplianceInfo mComplianceInfo = ad.getComplianceInfo();
            if (mComplianceInfo != null) {
                // The fourth argument is always passed as "". The permissions field is the
                // flattened map from GroMoreNativeAd.formatPermissions.
                return new WMNativePrivacyInfo(
                        mComplianceInfo.getAppName(),
                        mComplianceInfo.getAppVersion(),
                        ad.getAppSize(), "",
                        mComplianceInfo.getDeveloperName(),
                        mComplianceInfo.getPrivacyUrl(),
                        GroMoreNativeAd.formatPermissions(mComplianceInfo.getPermissionsMap()),
                        mComplianceInfo.getPermissionUrl(),
                        mComplianceInfo.getFunctionDescUrl()
                );
            }
        }
        return null;
    }


    /**
     * clickListener is only replaced when the activity, the ad and its dislike dialog are all
     * non-null; otherwise it keeps its previous value, which starts as null.
     */
    @Override
    public void setDislikeInteractionCallback(Activity activity, final DislikeInteractionCallback callback) {
        if (activity != null) {
            if (ad != null) {
                final DislikeDialog dislikeDialog = ad.getDislikeDialog(activity);
                if (dislikeDialog != null) {
                    // Each dialog event is forwarded unchanged, and a null callback simply drops
                    // it.
                    dislikeDialog.setDislikeInteractionCallback(new DislikeDialog.DislikeCallback() {
                        @Override
                        public void onShow() {
                            if (callback != null) {
                                callback.onShow();
                            }
                        }

                        @Override
                        public void onCancel() {
                            if (callback != null) {
                                callback.onCancel();
                            }
                        }

                        @Override
                        public void onSelected(int position, String value, boolean militant) {
                            if (callback != null) {
                                callback.onSelected(position, value, militant);
                            }
                        }
                    });
                    // 设置监听器到你的dislike按钮
                    clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dislikeDialog != null) {
                                dislikeDialog.showDislikeDialog();
                            } else {
                                if (callback != null) {
                                    callback.onSelected(0, "gromore", true);
                                }
                            }
                        }
                    };
                }
            }
        }
    }

    @Override
    public void registerViewBidder(WMViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    /**
     * container is cast to ViewGroup, so it must be one. The fourth argument to
     * registerViewForInteraction is null, and the close view is wired only when it is non-null.
     */
    @Override
    public void bindViewForInteraction(Context context, View container, List<View> clickViewList, List<View> creativeViewList, View closeView) {
        if (ad != null) {
            ad.registerViewForInteraction((ViewGroup) container, clickViewList, creativeViewList, null, interactionCallback);
            if (closeView != null)
                closeView.setOnClickListener(clickListener);
        }
    }


    @Override
    public void bindMediaView(Context context, final ViewGroup mediaContainer) {
        if (ad != null && mediaContainer != null) {
            // Posted so the container has been laid out and getWidth returns its measured width
            // rather than 0.
            mediaContainer.post(new Runnable() {
                @Override
                public void run() {
                    int width = mediaContainer.getWidth();
                    int ad_width = ad.getAdViewWidth();   //转换后的宽度，是视频素材的原宽度
                    int ad_height = ad.getAdViewHeight();  //转换后的高度，是视频素材的原高度
                    // Height keeps the ad's aspect ratio: for a container width of 1080 and an ad
                    // of 1280x720, the ratio is 1.777..., giving a height of 607 after truncation.
                    // If ad_height is 0 and ad_width is positive, the ratio is infinite and the
                    // height becomes 0.
                    UIUtils.setViewSize(mediaContainer, width, (int) (width / (ad_width / (double) ad_height)));
                    View view = ad.getAdView();
                    if (view != null) {
                        // The FeedAd view is detached from any earlier parent first, and it is
                        // only added when that removal actually left it without a parent.
                        if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                            ((ViewGroup) view.getParent()).removeView(view);
                        }
                        if (view.getParent() == null) {
                            mediaContainer.removeAllViews();
                            mediaContainer.addView(view);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void bindImageViews(Context context, final List<ImageView> imageViews, int defaultRes) {
        // Returns without loading anything when the ad is missing or no image views are supplied.
        if (ad == null)
            return;
        if (imageViews.isEmpty())
            return;
        int imageMode = ad.getImageMode();
        // Modes 2, 3 and 16 load only the first image into the first view; any other mode except
        // 4, such as 5 or 15, loads nothing.
        if (imageMode == 2 || imageMode == 3 || imageMode == 16) {
            if ((ad.getImageList() != null) && (!ad.getImageList().isEmpty())) {
                AdImage img = (AdImage) ad.getImageList().get(0);
                if (img != null && !TextUtils.isEmpty(img.getImageUrl()))
                    ImageManager.with(context).load(img.getImageUrl()).placeholder(defaultRes).error(defaultRes).into(imageViews.get(0));
            }
        } else if (ad.getImageMode() == 4) {
            if (ad.getImageList() != null) {
                // Loads as many images as both lists allow; for example, 3 views and 2 images load
                // 2 images and leave the third view unchanged.
                int max = Math.min(imageViews.size(), ad.getImageList().size());
                for (int i = 0; i < max; i++) {
                    AdImage img = (AdImage) ad.getImageList().get(i);
                    if (img != null && !TextUtils.isEmpty(img.getImageUrl()))
                        ImageManager.with(context).load(img.getImageUrl()).placeholder(defaultRes).error(defaultRes).into(imageViews.get(i));
                }
            }
        }
    }

    @Override
    public void setVideoProgressUpdateInterval(int interval) {
        // Recreated when missing so the interval still applies after destroy has cleared the
        // wrapper.
        if (mediaListenerWrapper == null) {
            mediaListenerWrapper = new WMNativeAdMediaListenerWrapper(GroNativeAdData.this);
        }
        mediaListenerWrapper.setVideoProgressUpdateInterval(interval);
    }

    @Override
    public int getNetworkId() {
        return networkId;
    }

    @Override
    public int getVideoWidth() {
        // Width and height come from the ad view size and fall back to the superclass values
        // without an ad.
        if (ad != null) {
            return ad.getAdViewWidth();
        }
        return super.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        if (ad != null) {
            return ad.getAdViewHeight();
        }
        return super.getVideoHeight();
    }

    @Override
    public long getVideoDuration() {
        if (ad != null) {
            double videoDuration = ad.getVideoDuration();
            // A positive ad duration in seconds is converted to milliseconds. Otherwise the last
            // onProgressUpdate duration is returned as is, which is -1 before any update; for
            // example, a duration of 0 with a last reported 30000 returns 30000.
            return (long) (videoDuration <= 0.0 ? this.videoDuration : (videoDuration * 1000.0));
        }
        return super.getVideoDuration();
    }

    @Override
    public CustomizeVideo getCustomizeVideo() {
        if (ad != null) {
            final FeedAd.CustomVideo customVideo = ad.getCustomVideo();
            if (customVideo != null) {
                // Maps the framework's report calls onto the FeedAd custom video: resume goes to
                // reportVideoContinue and completed goes to reportVideoFinish, while preload has
                // no counterpart and does nothing.
                return new CustomizeVideo() {

                    @Override
                    public String getVideoUrl() {
                        return customVideo.getVideoUrl();
                    }

                    @Override
                    public void reportVideoStart() {
                        customVideo.reportVideoStart();
                    }

                    @Override
                    public void reportVideoPause(long currentTime) {
                        customVideo.reportVideoPause(currentTime);
                    }

                    @Override
                    public void reportVideoResume(long currentTime) {
                        customVideo.reportVideoContinue(currentTime);
                    }

                    @Override
                    public void reportVideoCompleted() {
                        customVideo.reportVideoFinish();
                    }

                    @Override
                    public void reportVideoPreload() {

                    }

                    @Override
                    public void reportVideoError(long currentTime, int code, int what) {
                        customVideo.reportVideoError(currentTime, code, what);
                    }
                };
            }
        }
        // Reached when there is no ad or the ad has no custom video.
        return super.getCustomizeVideo();
    }

    @Override
    public List<WMImage> getImageList() {
        if (ad != null) {
            // Each WMImage reads straight from its AdImage when called, and null entries are
            // skipped; the method returns null when the ad has no images.
            List<WMImage> imageList = new ArrayList<>();
            List<AdImage> list = ad.getImageList();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    final AdImage image = list.get(i);
                    if (image != null) {
                        imageList.add(new WMImage() {
                            @Override
                            public int getWidth() {
                                return image.getWidth();
                            }

                            @Override
                            public int getHeight() {
                                return image.getHeight();
                            }

                            @Override
                            public String getImageUrl() {
                                return image.getImageUrl();
                            }

                            @Override
                            public boolean isValid() {
                                return image.isValid();
                            }
                        });
                    }
                }
                return imageList;
            }
        }
        return null;
    }

    @Override
    public List<String> getImageUrlList() {
        if (ad != null) {
            List<AdImage> list = ad.getImageList();
            if (list != null && list.size() > 0) {
                // Only non-empty URLs are kept, so the result can be shorter than the image list;
                // it is null when the ad has no images.
                List<String> imageList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    AdImage image = list.get(i);
                    if (!TextUtils.isEmpty(image.getImageUrl())) {
                        imageList.add(image.getImageUrl());
                    }
                }
                return imageList;
            }
        }
        return null;
    }

    @Override
    public String getIconUrl() {
        // Returns an empty string, never null, when there is no icon or its URL is empty.
        if (ad != null) {
            AdImage icon = ad.getIcon();
            if (icon != null && !TextUtils.isEmpty(icon.getImageUrl())) {
                return icon.getImageUrl();
            }
        }
        return "";
    }
}
