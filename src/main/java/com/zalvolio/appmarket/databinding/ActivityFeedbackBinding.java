/*
 * Binds the activity_feedback layout, whose root is a LinearLayout, to four child views: two
 * ImageViews and two LinearLayouts. Both inflate overloads end in bind. bind fetches btnBack,
 * container, ivSubmit and toolbarLayout in that order. It stops at the first one that is absent
 * and throws with its resource name.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityFeedbackBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView ivSubmit;

    /**
     * Filled from the view with id toolbarLayout, not line4.
     */
    @NonNull
    public final LinearLayout line4;

    public ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
            @NonNull LinearLayout container, @NonNull ImageView ivSubmit,
            @NonNull LinearLayout line4) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.container = container;
        this.ivSubmit = ivSubmit;
        this.line4 = line4;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, nothing is attached, and the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params for the root. Since addView runs by hand below,
        // attachToParent true with a null parent fails there.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // Each break exits with id still set to the failed lookup. Example: if only ivSubmit is
        // absent, the message names ivSubmit, even though toolbarLayout was never checked.
        missingId: {
            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.ivSubmit;
            ImageView ivSubmit = ViewBindings.findChildViewById(rootView, id);
            if (ivSubmit == null) {
                break missingId;
            }

            id = R.id.toolbarLayout;
            LinearLayout line4 = ViewBindings.findChildViewById(rootView, id);
            if (line4 == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new ActivityFeedbackBinding((LinearLayout) rootView, btnBack, container, ivSubmit,
                    line4);
        }
        // This runs only after a break. It converts the id into its full resource name so the
        // exception states which entry was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
