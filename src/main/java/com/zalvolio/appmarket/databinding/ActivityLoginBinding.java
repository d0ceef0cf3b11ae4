/*
 * Binds the activity_login layout, whose root is a LinearLayout, to seven children: three
 * ImageViews, two LinearLayouts, a ProgressBar and a TextView. bind looks the children up in
 * constructor order and throws at the first missing one, naming its id. Both inflate overloads
 * always end there.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityLoginBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final ImageView btnHeader;

    /**
     * Filled from the view with id container.
     */
    @NonNull
    public final LinearLayout cr;

    /**
     * Filled from the view with id ivSubmit, not icon.
     */
    @NonNull
    public final ImageView icon;

    @NonNull
    public final ProgressBar pb;

    /**
     * Filled from the view with id toolbarLayout.
     */
    @NonNull
    public final LinearLayout progress;

    /**
     * Filled from the view with id loginTitle.
     */
    @NonNull
    public final TextView title;

    /**
     * The parameter order matches the argument order used at the end of bind.
     */
    public ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
            @NonNull ImageView btnHeader, @NonNull LinearLayout cr, @NonNull ImageView icon,
            @NonNull ProgressBar pb, @NonNull LinearLayout progress, @NonNull TextView title) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnHeader = btnHeader;
        this.cr = cr;
        this.icon = icon;
        this.pb = pb;
        this.progress = progress;
        this.title = title;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so nothing is attached and the root keeps no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params. The addView below is the only attachment,
        // and it needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // Each break leaves id at the lookup that failed. Example: if pb is absent, btnBack
        // through ivSubmit succeed, and the message names pb.
        missingId: {
            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnHeader;
            ImageView btnHeader = ViewBindings.findChildViewById(rootView, id);
            if (btnHeader == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout cr = ViewBindings.findChildViewById(rootView, id);
            if (cr == null) {
                break missingId;
            }

            id = R.id.ivSubmit;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.pb;
            ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
            if (pb == null) {
                break missingId;
            }

            id = R.id.toolbarLayout;
            LinearLayout progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.loginTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new ActivityLoginBinding((LinearLayout) rootView, btnBack, btnHeader, cr, icon,
                    pb, progress, title);
        }
        // This is reached only by a break. The id becomes its package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
