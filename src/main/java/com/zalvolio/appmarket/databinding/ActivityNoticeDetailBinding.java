/*
 * Binds the activity_notice_detail layout, whose root is a FrameLayout, to eleven children: a back
 * button, a ScrollView, a content LinearLayout, an image, a ProgressBar, a toolbar LinearLayout
 * and five TextViews. Inflation always passes through bind. bind checks the ids in a fixed order
 * and throws, naming the first absent one, before anything is constructed. The constructor's
 * parameter order differs from the field order, and bind follows the constructor.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityNoticeDetailBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView btnBack;

    /**
     * Filled from the view with id tips, not cs1.
     */
    @NonNull
    public final TextView cs1;

    @NonNull
    public final TextView cs2;

    @NonNull
    public final TextView cs3;

    @NonNull
    public final TextView cs4;

    @NonNull
    public final TextView cs5;

    /**
     * Filled from the view with id scrollView.
     */
    @NonNull
    public final ScrollView cs6;

    /**
     * Filled from the view with id noticeContent.
     */
    @NonNull
    public final LinearLayout cs7;

    /**
     * Filled from the view with id noticeImage.
     */
    @NonNull
    public final ImageView iv1;

    @NonNull
    public final ProgressBar pb;

    @NonNull
    public final LinearLayout toolbarLayout;

    /**
     * The parameters take cs6, cs7, iv1, pb and toolbarLayout before cs1 through cs5, so callers
     * must keep this order rather than the field order. The call in bind does.
     */
    public ActivityNoticeDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
            @NonNull ScrollView cs6, @NonNull LinearLayout cs7, @NonNull ImageView iv1,
            @NonNull ProgressBar pb, @NonNull LinearLayout toolbarLayout, @NonNull TextView cs1,
            @NonNull TextView cs2, @NonNull TextView cs3, @NonNull TextView cs4,
            @NonNull TextView cs5) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.cs1 = cs1;
        this.cs2 = cs2;
        this.cs3 = cs3;
        this.cs4 = cs4;
        this.cs5 = cs5;
        this.cs6 = cs6;
        this.cs7 = cs7;
        this.iv1 = iv1;
        this.pb = pb;
        this.toolbarLayout = toolbarLayout;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNoticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so nothing is attached and the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNoticeDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent serves only for layout params. Attachment is by hand below and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_notice_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNoticeDetailBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // Each break leaves id at the lookup that failed. Example: if noticeImage and cs3 are both
        // absent, noticeImage is reported, because it is checked fourth and cs3 is checked ninth.
        missingId: {
            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView cs6 = ViewBindings.findChildViewById(rootView, id);
            if (cs6 == null) {
                break missingId;
            }

            id = R.id.noticeContent;
            LinearLayout cs7 = ViewBindings.findChildViewById(rootView, id);
            if (cs7 == null) {
                break missingId;
            }

            id = R.id.noticeImage;
            ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
            if (iv1 == null) {
                break missingId;
            }

            id = R.id.pb;
            ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
            if (pb == null) {
                break missingId;
            }

            id = R.id.toolbarLayout;
            LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            // The first TextView lookup uses the tips id, and its result becomes cs1.
            id = R.id.tips;
            TextView cs1 = ViewBindings.findChildViewById(rootView, id);
            if (cs1 == null) {
                break missingId;
            }

            id = R.id.cs2;
            TextView cs2 = ViewBindings.findChildViewById(rootView, id);
            if (cs2 == null) {
                break missingId;
            }

            id = R.id.cs3;
            TextView cs3 = ViewBindings.findChildViewById(rootView, id);
            if (cs3 == null) {
                break missingId;
            }

            id = R.id.cs4;
            TextView cs4 = ViewBindings.findChildViewById(rootView, id);
            if (cs4 == null) {
                break missingId;
            }

            id = R.id.cs5;
            TextView cs5 = ViewBindings.findChildViewById(rootView, id);
            if (cs5 == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a FrameLayout. The arguments
            // follow the constructor's order, not the order of the fields.
            return new ActivityNoticeDetailBinding((FrameLayout) rootView, btnBack, cs6, cs7, iv1,
                    pb, toolbarLayout, cs1, cs2, cs3, cs4, cs5);
        }
        // This is reached only by a break. getResourceName turns the id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
