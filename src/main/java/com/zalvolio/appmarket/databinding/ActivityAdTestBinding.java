package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the ad test page.
 */
public final class ActivityAdTestBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvSdkStatus;

    @NonNull
    public final Button btnReward;

    @NonNull
    public final Button btnShortVideoReward;

    @NonNull
    public final Button btnInterstitial;

    @NonNull
    public final Button btnFullInterstitial;

    @NonNull
    public final Button btnSplash;

    @NonNull
    public final Button btnBanner;

    @NonNull
    public final Button btnNative;

    @NonNull
    public final Button btnClearLog;

    @NonNull
    public final TextView tvAdLog;

    @NonNull
    public final FrameLayout bannerContainer;

    @NonNull
    public final FrameLayout nativeContainer;

    @NonNull
    public final FrameLayout splashContainer;

    /**
     * Every view is non-null; bind only builds this once all fourteen lookups succeed.
     */
    public ActivityAdTestBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView tvSdkStatus, @NonNull Button btnReward, @NonNull Button btnShortVideoReward, @NonNull Button btnInterstitial, @NonNull Button btnFullInterstitial, @NonNull Button btnSplash, @NonNull Button btnBanner, @NonNull Button btnNative, @NonNull Button btnClearLog, @NonNull TextView tvAdLog, @NonNull FrameLayout bannerContainer, @NonNull FrameLayout nativeContainer, @NonNull FrameLayout splashContainer) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tvSdkStatus = tvSdkStatus;
        this.btnReward = btnReward;
        this.btnShortVideoReward = btnShortVideoReward;
        this.btnInterstitial = btnInterstitial;
        this.btnFullInterstitial = btnFullInterstitial;
        this.btnSplash = btnSplash;
        this.btnBanner = btnBanner;
        this.btnNative = btnNative;
        this.btnClearLog = btnClearLog;
        this.tvAdLog = tvAdLog;
        this.bannerContainer = bannerContainer;
        this.nativeContainer = nativeContainer;
        this.splashContainer = splashContainer;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAdTestBinding inflate(@NonNull LayoutInflater inflater) {
        // Not attached to any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAdTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the root gets layout params from the parent; addView below
        // attaches it when asked.
        View root = inflater.inflate(R.layout.activity_ad_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind looks up all views, so a layout lacking one fails here with the missing id.
        return bind(root);
    }

    @NonNull
    public static ActivityAdTestBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, which is what the error after the
        // block reports.
        int id;
        missingId: {
            // Lookups go from the toolbar down to the containers; the first missing one ends the
            // search.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_sdk_status;
            TextView tvSdkStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvSdkStatus == null) {
                break missingId;
            }

            id = R.id.btn_reward;
            Button btnReward = ViewBindings.findChildViewById(rootView, id);
            if (btnReward == null) {
                break missingId;
            }

            id = R.id.btn_short_video_reward;
            Button btnShortVideoReward = ViewBindings.findChildViewById(rootView, id);
            if (btnShortVideoReward == null) {
                break missingId;
            }

            id = R.id.btn_interstitial;
            Button btnInterstitial = ViewBindings.findChildViewById(rootView, id);
            if (btnInterstitial == null) {
                break missingId;
            }

            id = R.id.btn_full_interstitial;
            Button btnFullInterstitial = ViewBindings.findChildViewById(rootView, id);
            if (btnFullInterstitial == null) {
                break missingId;
            }

            id = R.id.btn_splash;
            Button btnSplash = ViewBindings.findChildViewById(rootView, id);
            if (btnSplash == null) {
                break missingId;
            }

            id = R.id.btn_banner;
            Button btnBanner = ViewBindings.findChildViewById(rootView, id);
            if (btnBanner == null) {
                break missingId;
            }

            id = R.id.btn_native;
            Button btnNative = ViewBindings.findChildViewById(rootView, id);
            if (btnNative == null) {
                break missingId;
            }

            id = R.id.btn_clear_log;
            Button btnClearLog = ViewBindings.findChildViewById(rootView, id);
            if (btnClearLog == null) {
                break missingId;
            }

            id = R.id.tv_ad_log;
            TextView tvAdLog = ViewBindings.findChildViewById(rootView, id);
            if (tvAdLog == null) {
                break missingId;
            }

            // The three containers are looked up last, so a missing button or log view is reported
            // before them.
            id = R.id.banner_container;
            FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = R.id.native_container;
            FrameLayout nativeContainer = ViewBindings.findChildViewById(rootView, id);
            if (nativeContainer == null) {
                break missingId;
            }

            // The splash container is the last lookup; passing it means every view was found.
            id = R.id.splash_container;
            FrameLayout splashContainer = ViewBindings.findChildViewById(rootView, id);
            if (splashContainer == null) {
                break missingId;
            }

            // The root must be a FrameLayout; any other root type throws ClassCastException here.
            return new ActivityAdTestBinding((FrameLayout) rootView, toolbar, tvSdkStatus, btnReward, btnShortVideoReward, btnInterstitial, btnFullInterstitial, btnSplash, btnBanner, btnNative, btnClearLog, tvAdLog, bannerContainer, nativeContainer, splashContainer);
        }
        // Only reached through a break, with id set to the missing view's id.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the resource name, e.g. "package:id/tv_ad_log", instead of the raw number.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
