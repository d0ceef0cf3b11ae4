/*
 * Binds the activity_fast_route_help layout, whose root is a LinearLayout, to six child views.
 * Inflation always ends in bind, which looks each child up in a fixed order. If any child is
 * absent, bind throws, naming the first such id, before a binding object is ever created.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityFastRouteHelpBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Filled from the view with id btnHelpNext.
     */
    @NonNull
    public final Button btnNext;

    /**
     * A scroll container that is a child of the root, found by id scrollContainer; it is separate
     * from the LinearLayout root.
     */
    @NonNull
    public final NestedScrollView container;

    /**
     * Filled from the view with id helpContent.
     */
    @NonNull
    public final LinearLayout cr;

    @NonNull
    public final ProgressBar pb;

    /**
     * Filled from the view with id toolbarLayout.
     */
    @NonNull
    public final LinearLayout progress;

    @NonNull
    public final TextView tips;

    /**
     * The parameter order matches the call at the end of bind: button, container, cr, pb,
     * progress, tips.
     */
    public ActivityFastRouteHelpBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
            @NonNull NestedScrollView container, @NonNull LinearLayout cr, @NonNull ProgressBar pb,
            @NonNull LinearLayout progress, @NonNull TextView tips) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.container = container;
        this.cr = cr;
        this.pb = pb;
        this.progress = progress;
        this.tips = tips;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFastRouteHelpBinding inflate(@NonNull LayoutInflater inflater) {
        // Nothing is attached, and the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFastRouteHelpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. The manual addView below needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_fast_route_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFastRouteHelpBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // Any break jumps past the return, with id left at the lookup that failed. Example: a
        // missing tips view is reported only after the five earlier lookups succeed.
        missingId: {
            id = R.id.btnHelpNext;
            Button btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.scrollContainer;
            NestedScrollView container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.helpContent;
            LinearLayout cr = ViewBindings.findChildViewById(rootView, id);
            if (cr == null) {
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

            id = R.id.tips;
            TextView tips = ViewBindings.findChildViewById(rootView, id);
            if (tips == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new ActivityFastRouteHelpBinding((LinearLayout) rootView, btnNext, container, cr,
                    pb, progress, tips);
        }
        // This is reached only after a break. It turns the recorded id into its package:type/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
