/*
 * Adapts a FeedAd from the x5 library to the WMNativeAdData contract, so mediation code can read
 * its text, images, icon, video size and compliance data, and can bind views to it. Numeric image
 * modes and interaction types from the wrapped ad are mapped to the pattern and interaction codes
 * the contract expects. Click, exposure, video and dislike events from the wrapped ad are relayed
 * to listeners the caller supplies. The fields interactionListener and dislikeClickListener carry
 * state between calls. setDislikeInteractionCallback has to run before bindViewForInteraction for
 * the dislike button to get a working listener, and destroy releases the ad and drops both
 * listeners.
 */
package com.quatatix.gromore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velmetra.libs.x5.AdImage;
import com.velmetra.libs.x5.ComplianceInfo;
import com.velmetra.libs.x5.DislikeDialog;
import com.velmetra.libs.x5.FeedAd;
import com.velmetra.libs.x5.NativeAd;
import com.quatatix.vivacn.common.utils.ImageManager;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.natives.WMImage;
import com.quatatix.vivatb.natives.WMNativeAdContainer;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMNativeAdRender;
import com.quatatix.vivatb.natives.WMNativePrivacyInfo;
import com.quatatix.vivatb.natives.WMViewBinder;
import com.quatatix.vivatb.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each getter checks wrappedAd for null and falls back to an empty string, null, 0 or the
 * superclass value, so an instance built with a null FeedAd reports no content instead of failing.
 */
public final class GroMoreNativeAd extends WMNativeAdData {
    /**
     * Read inside the wrapped ad's callbacks when each event fires, so a listener set after
     * binding still receives later clicks and exposures.
     */
    private NativeAdInteractionListener interactionListener;
    /**
     * Built by setDislikeInteractionCallback and copied onto the dislike button only when
     * bindViewForInteraction runs, so a change made after binding does not reach the button.
     */
    private View.OnClickListener dislikeClickListener;
    private FeedAd wrappedAd;
    private int networkId;
    /**
     * Set only through registerViewBidder; package-private rather than private.
     */
    WMViewBinder viewBinder;

    public GroMoreNativeAd(FeedAd feedAd, int networkId) {
        wrappedAd = feedAd;
        this.networkId = networkId;
    }

    /**
     * Joins every permission as "key, value" with "; " between entries, so {a=x, b=y}
     * becomes "a, x; b, y" in map iteration order; a null map gives "".
     */
    static String formatPermissions(Map<String, String> map) {
        if (map == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(entry.getKey()).append(", ").append(entry.getValue());
        }
        return sb.toString();
    }

    @Override
    public boolean isExpressAd() {
        return false;
    }

    @Override
    public boolean isNativeDrawAd() {
        return false;
    }

    @Override
    public int getAdPatternType() {
        // Maps image mode to pattern type: 2 gives 1, 3 or 16 gives 2, 4 gives 3, and 5 or 15
        // gives 4. Any other mode, or no ad, gives 0. connectAdToView passes this value to the
        // render's createView.
        if (wrappedAd != null) {
            if (wrappedAd.getImageMode() == 2) {
                return 1;
            } else if (wrappedAd.getImageMode() == 3 || wrappedAd.getImageMode() == 16) {
                return 2;
            } else if (wrappedAd.getImageMode() == 4) {
                return 3;
            } else if (wrappedAd.getImageMode() == 5 || wrappedAd.getImageMode() == 15) {
                return 4;
            }
        }
        return 0;
    }

    @Override
    public List<String> getImageUrlList() {
        // Returns null, not an empty list, when there is no ad or the ad has no images. The list
        // can still come back empty if every image has an empty URL.
        if (wrappedAd == null) {
            return null;
        }

        List<AdImage> imageList = wrappedAd.getImageList();
        if (imageList == null || imageList.size() <= 0) {
            return null;
        }
        List<String> imageListURL = new ArrayList<>();
        // Skips empty URLs, so three images with one blank URL give a two-element list and the
        // positions may no longer line up with getImageList.
        for (int i = 0; i < imageList.size(); i++) {
            AdImage imgItem = imageList.get(i);
            if (!TextUtils.isEmpty(imgItem.getImageUrl())) {
                imageListURL.add(imgItem.getImageUrl());
            }
        }


        return imageListURL;
    }


    @Override
    public String getTitle() {
        if (wrappedAd != null) {
            return wrappedAd.getTitle();
        }
        return "";
    }

    @Override
    public String getDesc() {
        if (wrappedAd != null) {
            return wrappedAd.getDescription();
        }
        return "";
    }

    @Override
    public String getCTAText() {
        if (wrappedAd != null) {
            // Types 2 and 3 share one fixed label, and types 4 and 5 each have their own. Any
            // other type uses the ad's own button text, so the label always agrees with the code
            // getInteractionType returns for the same type.
            switch (wrappedAd.getInteractionType()) {
                case 2:
                case 3:
                    return "查看详情";
                case 4:
                    return "开始下载";
                case 5:
                    return "立即拨打";
                default:
                    return wrappedAd.getButtonText();
            }
        }
        return "";
    }

    @Override
    public List<WMImage> getImageList() {
        if (wrappedAd == null) {
            return null;
        }

        // Allocated before the emptiness check, but the method still returns null rather than this
        // empty list when the ad has no images.
        List<WMImage> imageListRet = new ArrayList<>();
        final List<AdImage> imageList = wrappedAd.getImageList();
        if (imageList == null || imageList.size() <= 0) {
            return null;
        }
        for (int i = 0; i < imageList.size(); i++) {
            final AdImage image = imageList.get(i);
            if (image != null) {
                // Each wrapper reads the underlying AdImage on every call instead of copying its
                // values. Null entries are dropped, so the result may be shorter than the source
                // list.
                imageListRet.add(new WMImage() {
                    @Override
                    public int getHeight() {
                        return image.getHeight();
                    }

                    @Override
                    public String getImageUrl() {
                        return image.getImageUrl();
                    }

                    @Override
                    public int getWidth() {
                        return image.getWidth();
                    }

                    @Override
                    public boolean isValid() {
                        return image.isValid();
                    }
                });
            }
        }
        return imageListRet;
    }

    @Override
    public int getInteractionType() {
        if (wrappedAd != null) {
            // Collapses the wrapped types to three codes: 2, 3 and 5 become 2, 4 becomes 1, and
            // everything else becomes 0. Type 5 shares code 2 even though getCTAText gives it its
            // own label.
            switch (wrappedAd.getInteractionType()) {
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

    @Override
    public Bitmap getAdLogo() {
        if (wrappedAd != null) {
            return wrappedAd.getAdLogo();
        }
        return null;
    }


    /**
     * Does nothing without an ad or a container. Otherwise the work is posted to the container's
     * message queue, so it runs after the current layout pass, when getWidth returns the measured
     * width.
     */
    @Override
    public void bindMediaView(final Context context, final ViewGroup viewGroup) {
        if (wrappedAd == null) {
            return;
        }
        if (viewGroup == null) {
            return;
        }
        viewGroup.post(new Runnable() {
            @Override
            public void run() {
                // keep the ad's aspect ratio at the container's width
                int width = viewGroup.getWidth();
                // The height follows from the ad's width/height ratio at the container's width.
                // For example, a 640x360 ad in a 1080-wide container gives a ratio of about 1.778,
                // and 1080 / 1.778 truncates to 607.
                double ratio = (double) wrappedAd.getAdViewWidth() / (double) wrappedAd.getAdViewHeight();
                int height = (int) ((double) width / ratio);
                UIUtils.setViewSize(viewGroup, width, height);

                View adView = wrappedAd.getAdView();
                if (adView != null) {
                    // Android refuses to add a view that already has a parent, so the ad view is
                    // first detached from any earlier ViewGroup it was shown in.
                    if (adView.getParent() != null && adView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) (adView.getParent())).removeView(adView);
                    }
                    // If the earlier parent was not a ViewGroup, the view could not be detached
                    // and is left where it is. Otherwise the container's old children are cleared
                    // so only the ad view remains.
                    if (adView.getParent() == null) {
                        viewGroup.removeAllViews();
                        viewGroup.addView(adView);
                    }
                }
            }
        });
    }

    /**
     * Assumes a non-null imageViewList. Placeholder and error both use defaultImageResId, so a
     * failed load shows the same image as loading does.
     */
    @Override
    public void bindImageViews(Context context, List<ImageView> imageViewList, int defaultImageResId) {
        if (wrappedAd == null || imageViewList.isEmpty()) {
            return;
        }
        // Modes 2, 3 and 16 load only the first image into the first view; any further views are
        // left untouched.
        if (wrappedAd.getImageMode() == 2 || wrappedAd.getImageMode() == 3 || wrappedAd.getImageMode() == 16) {
            WMLogUtil.i("-------GroNS");
            if (wrappedAd.getImageList() != null && !wrappedAd.getImageList().isEmpty()) {
                AdImage image = wrappedAd.getImageList().get(0);
                if (image != null && !TextUtils.isEmpty(image.getImageUrl())) {
                    ImageManager.with(context).load(image.getImageUrl()).placeholder(defaultImageResId).error(defaultImageResId).into(imageViewList.get(0));
                }
            }
        } else if (wrappedAd.getImageMode() == 4 && wrappedAd.getImageList() != null) {
            // Mode 4 fills views and images pairwise up to the shorter list. Three views and two
            // images fill the first two views only. Modes not listed bind nothing.
            int count = Math.min(imageViewList.size(), wrappedAd.getImageList().size());
            for (int i = 0; i < count; i++) {
                AdImage imgHolder = wrappedAd.getImageList().get(i);
                if (imgHolder != null && !TextUtils.isEmpty(imgHolder.getImageUrl())) {
                    ImageManager.with(context).load(imgHolder.getImageUrl()).placeholder(defaultImageResId).error(defaultImageResId).into(imageViewList.get(i));
                }
            }
        }
    }

    @Override
    public void bindViewForInteraction(Context context, final View view, List<View> list, List<View> list1, final View btnView) {
        if (wrappedAd != null) {
            // The root view is cast to ViewGroup, so passing any other kind of View throws
            // ClassCastException. Creative clicks and ordinary clicks both surface as onADClicked,
            // and show surfaces as onADExposed, each with a null argument.
            wrappedAd.registerViewForInteraction((ViewGroup) view, list, list1, null, new NativeAd.AdInteractionListener() {
                @Override
                public void onAdCreativeClick(View view, NativeAd groNM) {
                    WMLogUtil.d(WMLogUtil.TAG, "----------onAdCreativeClick-----------");
                    if (interactionListener != null) {
                        interactionListener.onADClicked(null);
                    }
                }

                @Override
                public void onAdShow(NativeAd groNM) {
                    WMLogUtil.d(WMLogUtil.TAG, "---------------onAdShow-----------");
                    if (interactionListener != null) {
                        interactionListener.onADExposed(null);
                    }
                }

                @Override
                public void onAdClicked(View view, NativeAd groNM) {
                    WMLogUtil.d(WMLogUtil.TAG, "----------onAdClicked-----------");
                    if (interactionListener != null) {
                        interactionListener.onADClicked(null);
                    }
                }
            });
            // Assigns whatever dislikeClickListener holds right now. If
            // setDislikeInteractionCallback has not run yet, this sets a null listener and removes
            // any click handler already on the button.
            if (btnView != null) {
                btnView.setOnClickListener(dislikeClickListener);
            }

        }

    }

    @Override
    public View getExpressAdView() {
        return null;
    }

    @Override
    public Object getOriginNativeAdData() {
        return wrappedAd;
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener nativeAdInteractionListener) {
        // A null argument is ignored, so the listener cannot be cleared this way; only destroy
        // clears it.
        if (nativeAdInteractionListener != null) {
            interactionListener = nativeAdInteractionListener;
        }
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, final DislikeInteractionCallback dislikeInteractionCallback) {
        // Without an activity or an ad, nothing is wired and dislikeClickListener keeps its
        // previous value. The same happens if the ad returns no dialog.
        if (activity == null || wrappedAd == null) {
            return;
        }
        final DislikeDialog dislikeDialog = wrappedAd.getDislikeDialog(activity);
        if (dislikeDialog != null) {
            // Every dialog event is passed through unchanged, and each call checks for a null
            // callback, so a null callback still lets the dialog show.
            dislikeDialog.setDislikeInteractionCallback(new DislikeDialog.Callback() {
                @Override
                public void onShow() {
                    if (dislikeInteractionCallback != null) {
                        dislikeInteractionCallback.onShow();
                    }
                }

                @Override
                public void onSelected(int i, String s, boolean b) {
                    if (dislikeInteractionCallback != null) {
                        dislikeInteractionCallback.onSelected(i, s, b);
                    }
                }

                @Override
                public void onCancel() {
                    if (dislikeInteractionCallback != null) {
                        dislikeInteractionCallback.onCancel();
                    }
                }
            });
            // Captures the dialog and callback of this call. A later call replaces the field, but
            // a button already bound keeps the older listener.
            dislikeClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dislikeDialog != null) {
                        dislikeDialog.showDislikeDialog();
                    } else if (dislikeInteractionCallback != null) {
                        dislikeInteractionCallback.onSelected(0, "gromore", true);
                    }
                }
            };

        }
    }

    @Override
    public void setDownloadListener(AppDownloadListener appDownloadListener) {

    }

    @Override
    public void setMediaListener(final NativeADMediaListener mediaListener) {
        if (wrappedAd != null) {
            // Registering replaces whatever video listener was given to the ad before. A null
            // mediaListener is allowed, and events are then only logged.
            wrappedAd.setVideoAdListener(new FeedAd.VideoAdListener() {
                @Override
                public void onVideoLoad(FeedAd ad) {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoLoad:" + ad.getTitle());
                    if (mediaListener != null) {
                        mediaListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoError:" + errorCode + ":" + extraCode);
                    if (mediaListener != null) {
                        WindMillError error = WindMillError.ERROR_AD_PLAY;
                        // The message joins both codes with a dash, so errorCode 3 and extraCode 7
                        // become "3-7".
                        error.setMessage(errorCode + "-" + extraCode);
                        mediaListener.onVideoError(error);
                    }
                }

                @Override
                public void onVideoAdStartPlay(FeedAd ad) {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoAdStartPlay:" + ad.getTitle());
                    if (mediaListener != null) {
                        mediaListener.onVideoStart();
                    }
                }

                @Override
                public void onVideoAdPaused(FeedAd ad) {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoAdPaused:" + ad.getTitle());
                    if (mediaListener != null) {
                        mediaListener.onVideoPause();
                    }
                }

                // Progress is only logged; it has no counterpart on NativeADMediaListener here.
                @Override
                public void onProgressUpdate(long current, long duration) {
                    WMLogUtil.d(WMLogUtil.TAG, "onProgressUpdate current:" + current + " duration:" + duration);
                }

                @Override
                public void onVideoAdContinuePlay(FeedAd ad) {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoAdContinuePlay:" + ad.getTitle());
                    if (mediaListener != null) {
                        mediaListener.onVideoResume();
                    }
                }

                @Override
                public void onVideoAdComplete(FeedAd ad) {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoAdComplete");
                    if (mediaListener != null) {
                        mediaListener.onVideoCompleted();
                    }
                }

            });
        }
    }

    @Override
    public int getNetworkId() {
        return networkId;
    }

    @Override
    public void registerViewBidder(WMViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    @Override
    public void render() {
        //ignore gromore
    }

    /**
     * Nothing happens without a render. With one, the view is created for the current pattern type
     * and filled from this object. It is attached to the container only if a container is given,
     * replacing the container's previous children, at full width and wrap-content height.
     */
    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {
        if (render != null) {
            View adContainer = render.createView(activity, getAdPatternType());
            render.renderAdView(adContainer, this);
            if (container != null) {
                container.removeAllViews();
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                container.addView(adContainer, layoutParams);
            }
        }
    }

    /**
     * The wrappedAd field is not cleared, so getters called after destroy still delegate to the
     * destroyed ad. Only the two listeners are dropped.
     */
    @Override
    public void destroy() {
        if (wrappedAd != null) {
            wrappedAd.destroy();
        }
        interactionListener = null;
        dislikeClickListener = null;
    }

    /**
     * Returns null without an ad or compliance info. The fourth argument is always an empty
     * string, and the permission map is flattened by formatPermissions.
     */
    @Override
    public AppInfo getAppInfo() {
        if (wrappedAd != null) {
            ComplianceInfo complianceInfo = wrappedAd.getComplianceInfo();
            if (complianceInfo != null) {
                return new WMNativePrivacyInfo(complianceInfo.getAppName(), complianceInfo.getAppVersion(), wrappedAd.getAppSize(), "", complianceInfo.getDeveloperName(), complianceInfo.getPrivacyUrl(), formatPermissions(complianceInfo.getPermissionsMap()), complianceInfo.getPermissionUrl(), complianceInfo.getFunctionDescUrl());
            }
        }
        return null;

    }

    /**
     * Width and height come from the same ad-view size that bindMediaView uses for its aspect
     * ratio. The superclass values are used only when there is no ad.
     */
    @Override
    public int getVideoWidth() {
        if (wrappedAd != null) {
            return wrappedAd.getAdViewWidth();
        }
        return super.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        if (wrappedAd != null) {
            return wrappedAd.getAdViewHeight();
        }
        return super.getVideoHeight();
    }

    @Override
    public String getIconUrl() {
        // Returns an empty string, never null, when the icon or its URL is missing.
        if (wrappedAd != null && wrappedAd.getIcon() != null && !TextUtils.isEmpty(wrappedAd.getIcon().getImageUrl())) {
            return wrappedAd.getIcon().getImageUrl();
        }
        return "";
    }


    /**
     * Wraps the ad's custom video reporter, mapping resume to reportVideoContinue and completed to
     * reportVideoFinish. Preload has no counterpart and does nothing. The superclass result is
     * used when there is no ad or no custom video.
     */
    @Override
    public CustomizeVideo getCustomizeVideo() {
        if (wrappedAd != null) {
            final FeedAd.CustomVideo customVideo = wrappedAd.getCustomVideo();
            if (customVideo != null) {
                return new CustomizeVideo() {
                    @Override
                    public void reportVideoStart() {
                        customVideo.reportVideoStart();
                    }

                    @Override
                    public void reportVideoPause(long currentPosition) {
                        customVideo.reportVideoPause(currentPosition);
                    }

                    @Override
                    public void reportVideoResume(long currentPosition) {
                        customVideo.reportVideoContinue(currentPosition);
                    }

                    @Override
                    public void reportVideoCompleted() {
                        customVideo.reportVideoFinish();
                    }

                    @Override
                    public void reportVideoPreload() {

                    }

                    @Override
                    public void reportVideoError(long currentPosition, int errorCode, int detailErrorCode) {
                        customVideo.reportVideoError(currentPosition, errorCode, detailErrorCode);
                    }

                    @Override
                    public String getVideoUrl() {
                        return customVideo.getVideoUrl();
                    }
                };
            }
        }
        return super.getCustomizeVideo();
    }
}
