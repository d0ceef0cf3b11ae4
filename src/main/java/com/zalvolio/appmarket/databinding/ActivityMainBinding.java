/*
 * Binds activity_main, whose root is a CoordinatorLayout, to eight children: an AppBarLayout, two
 * FrameLayouts, an ImageView, a ProgressBar, a LinearLayout, a plain View and a TextView.
 * Inflation always goes through bind. bind checks the eight ids in constructor order and either
 * returns a fully populated binding or throws, naming the first id it could not find. Every field
 * here shares its name with the id it is read from.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityMainBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout abv;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final FrameLayout navHostFragment;

    @NonNull
    public final ImageView search;

    @NonNull
    public final ProgressBar sp;

    @NonNull
    public final LinearLayout toolbarLayout;

    /**
     * Typed as plain View, so any view class at this id satisfies the lookup.
     */
    @NonNull
    public final View toolbarSeparator;

    @NonNull
    public final TextView toolbarTitle;

    /**
     * The parameter order matches the order in which bind finds the children and passes them.
     */
    public ActivityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout abv,
            @NonNull FrameLayout frame, @NonNull FrameLayout navHostFragment,
            @NonNull ImageView search, @NonNull ProgressBar sp,
            @NonNull LinearLayout toolbarLayout, @NonNull View toolbarSeparator,
            @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.abv = abv;
        this.frame = frame;
        this.navHostFragment = navHostFragment;
        this.search = search;
        this.sp = sp;
        this.toolbarLayout = toolbarLayout;
        this.toolbarSeparator = toolbarSeparator;
        this.toolbarTitle = toolbarTitle;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so nothing is attached and the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout params here. Attaching is done by hand below, which
        // fails if parent is null while attachToParent is true.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // Each break exits with id set to the failed lookup. Example: if search and toolbarTitle
        // are both absent, search is reported, because it is looked up first.
        missingId: {
            id = R.id.abv;
            // findChildViewById is generic, so the type check happens at this assignment. A view
            // at this id of another class throws ClassCastException here instead of reaching the
            // missing-id report.
            AppBarLayout abv = ViewBindings.findChildViewById(rootView, id);
            if (abv == null) {
                break missingId;
            }

            id = R.id.frame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.navHostFragment;
            FrameLayout navHostFragment = ViewBindings.findChildViewById(rootView, id);
            if (navHostFragment == null) {
                break missingId;
            }

            id = R.id.search;
            ImageView search = ViewBindings.findChildViewById(rootView, id);
            if (search == null) {
                break missingId;
            }

            id = R.id.sp;
            ProgressBar sp = ViewBindings.findChildViewById(rootView, id);
            if (sp == null) {
                break missingId;
            }

            id = R.id.toolbarLayout;
            LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = R.id.toolbarSeparator;
            View toolbarSeparator = ViewBindings.findChildViewById(rootView, id);
            if (toolbarSeparator == null) {
                break missingId;
            }

            id = R.id.toolbarTitle;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a CoordinatorLayout.
            return new ActivityMainBinding((CoordinatorLayout) rootView, abv, frame,
                    navHostFragment, search, sp, toolbarLayout, toolbarSeparator, toolbarTitle);
        }
        // This runs only after a break. getResourceName gives the full package:type/entry name
        // used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
