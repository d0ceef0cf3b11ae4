/*
 * Binds the activity_my_uploads layout, whose root is a FrameLayout, to seven children, including
 * a RecyclerView and two AppCompatImageViews. Both inflate overloads feed bind. bind looks the ids
 * up in order and throws, naming the first one absent, before a binding is built. Some fields read
 * ids unlike their names: btnHeader reads btnUploadsHeader, cr reads uploadsContent and tv reads
 * toolbarTitle.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityMyUploadsBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * The view at btnBack must be an AppCompatImageView or a subclass. Because the lookup is
     * generic, a plain view of another class throws ClassCastException at the assignment in bind,
     * not the missing-id exception.
     */
    @NonNull
    public final AppCompatImageView btnBack;

    @NonNull
    public final AppCompatImageView btnHeader;

    @NonNull
    public final LinearLayout cr;

    @NonNull
    public final ProgressBar pb;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final LinearLayout toolbarLayout;

    @NonNull
    public final TextView tv;

    /**
     * The parameter order is the same as the order of the arguments passed at the end of bind.
     */
    public ActivityMyUploadsBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatImageView btnBack, @NonNull AppCompatImageView btnHeader,
            @NonNull LinearLayout cr, @NonNull ProgressBar pb, @NonNull RecyclerView rv,
            @NonNull LinearLayout toolbarLayout, @NonNull TextView tv) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnHeader = btnHeader;
        this.cr = cr;
        this.pb = pb;
        this.rv = rv;
        this.toolbarLayout = toolbarLayout;
        this.tv = tv;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyUploadsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so nothing is attached and the root has no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyUploadsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params. The addView below is the sole attachment and
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_my_uploads, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyUploadsBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // Each break leaves id holding the failed lookup. Example: if rv is absent, the first four
        // lookups succeed, and the message names rv, not the later toolbarLayout or toolbarTitle.
        missingId: {
            id = R.id.btnBack;
            // The type check happens at this assignment: a view at btnBack that is not an
            // AppCompatImageView throws ClassCastException here.
            AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnUploadsHeader;
            AppCompatImageView btnHeader = ViewBindings.findChildViewById(rootView, id);
            if (btnHeader == null) {
                break missingId;
            }

            id = R.id.uploadsContent;
            LinearLayout cr = ViewBindings.findChildViewById(rootView, id);
            if (cr == null) {
                break missingId;
            }

            id = R.id.pb;
            ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
            if (pb == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.toolbarLayout;
            LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = R.id.toolbarTitle;
            TextView tv = ViewBindings.findChildViewById(rootView, id);
            if (tv == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a FrameLayout.
            return new ActivityMyUploadsBinding((FrameLayout) rootView, btnBack, btnHeader, cr,
                    pb, rv, toolbarLayout, tv);
        }
        // This is reached only after a break. It converts the id into its package:type/entry name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
