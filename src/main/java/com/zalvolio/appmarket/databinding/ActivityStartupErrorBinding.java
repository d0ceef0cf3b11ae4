/*
 * Binds the two buttons, image and three texts of the activity_startup_error layout to typed
 * fields. Both inflate overloads end in bind, which looks the six views up by id in a fixed order
 * and builds the instance only when every one is found; the top view must be a FrameLayout because
 * bind casts it.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityStartupErrorBinding {
    public final FrameLayout rootView;

    public final MaterialButton exitButton;

    public final ImageView errorImage;

    public final MaterialButton retryButton;

    public final TextView detailLabel;

    public final TextView messageLabel;

    public final TextView titleLabel;

    public ActivityStartupErrorBinding(FrameLayout rootView, MaterialButton retryButton, MaterialButton exitButton, ImageView errorImage, TextView titleLabel, TextView messageLabel, TextView detailLabel) {
        this.rootView = rootView;
        this.retryButton = retryButton;
        this.exitButton = exitButton;
        this.errorImage = errorImage;
        this.titleLabel = titleLabel;
        this.messageLabel = messageLabel;
        this.detailLabel = detailLabel;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityStartupErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false returns the layout's top view instead of parent, and
     * parent only supplies layout parameters; addView needs a non-null parent when attachToParent
     * is true.
     */
    public static ActivityStartupErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_startup_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityStartupErrorBinding bind(View rootView) {
        // 任一必需视图缺失时抛出 NullPointerException。
        int id;
        // Each id is stored before its lookup, so a break leaves id naming the first view not
        // found and later ids are not tried.
        missingId:
        {
            // The view with id back is held in retryButton and must be a MaterialButton; a view of
            // another class there makes the assignment throw ClassCastException rather than reach
            // the missing-view message.
            id = R.id.back;
            MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = R.id.exitButton;
            MaterialButton exitButton = ViewBindings.findChildViewById(rootView, id);
            if (exitButton == null) {
                break missingId;
            }

            id = R.id.errorImage;
            ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
            if (errorImage == null) {
                break missingId;
            }

            id = R.id.errorTitleText;
            TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            id = R.id.errorMessageText;
            TextView messageLabel = ViewBindings.findChildViewById(rootView, id);
            if (messageLabel == null) {
                break missingId;
            }

            id = R.id.errorDetailText;
            TextView detailLabel = ViewBindings.findChildViewById(rootView, id);
            if (detailLabel == null) {
                break missingId;
            }

            return new ActivityStartupErrorBinding((FrameLayout) rootView, retryButton, exitButton, errorImage,
                    titleLabel, messageLabel, detailLabel);
        }
        // getResourceName converts the id to its package-qualified type/name text; for a missing
        // errorImage the message ends with that id's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
