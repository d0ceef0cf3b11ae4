/*
 * Binds the activity_fast_route layout, whose root is a NestedScrollView, to fifteen typed child
 * views held in final fields. The inflate overloads parse the layout and hand the tree to bind.
 * bind fetches the children one at a time in a fixed order and builds the binding only when every
 * one is present. The first child it cannot find ends the search, and that id is turned into a
 * resource name for the thrown exception, so each call reports at most one missing view.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityFastRouteBinding {
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final TextView label;

    /**
     * Filled from the view with id btnRouteBack, so a missing back button is reported under that
     * id, not btnBack.
     */
    @NonNull
    public final Button btnBack;

    @NonNull
    public final Button btnNext;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout line1;

    @NonNull
    public final LinearLayout line2;

    @NonNull
    public final LinearLayout line3;

    /**
     * Filled from the view with id toolbarLayout, not line4.
     */
    @NonNull
    public final LinearLayout line4;

    @NonNull
    public final TextView one;

    @NonNull
    public final TextView os;

    @NonNull
    public final TextView six;

    @NonNull
    public final TextView test1;

    /**
     * Filled from the view with id toolbarTitle, not test2.
     */
    @NonNull
    public final TextView test2;

    @NonNull
    public final TextView three;

    @NonNull
    public final TextView title;

    /**
     * The parameters put three before six, which differs from the field order, so callers must
     * follow this parameter order; the call in bind does.
     */
    public ActivityFastRouteBinding(@NonNull NestedScrollView rootView, @NonNull TextView label,
            @NonNull Button btnBack, @NonNull Button btnNext, @NonNull ImageView icon,
            @NonNull LinearLayout line1, @NonNull LinearLayout line2, @NonNull LinearLayout line3,
            @NonNull LinearLayout line4, @NonNull TextView one, @NonNull TextView os,
            @NonNull TextView three, @NonNull TextView six, @NonNull TextView test1,
            @NonNull TextView test2, @NonNull TextView title) {
        this.rootView = rootView;
        this.label = label;
        this.btnBack = btnBack;
        this.btnNext = btnNext;
        this.icon = icon;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.line4 = line4;
        this.one = one;
        this.os = os;
        this.six = six;
        this.test1 = test1;
        this.test2 = test2;
        this.three = three;
        this.title = title;
    }

    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFastRouteBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater has no parent layout params to give the root, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFastRouteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent serves only as a source of layout params. Attachment happens below by hand,
        // so a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.activity_fast_route, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFastRouteBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // Each break leaves this block with id still holding the lookup that failed. Finishing
        // normally returns before the throw below is reached.
        missingId: {
            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.btnRouteBack;
            Button btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnNext;
            Button btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            // Example: if icon is absent, label, btnRouteBack and btnNext are found first. The
            // break then fires with id equal to R.id.icon, and the message ends with that id's
            // resource name.
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.line1;
            LinearLayout line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.line2;
            LinearLayout line2 = ViewBindings.findChildViewById(rootView, id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.line3;
            LinearLayout line3 = ViewBindings.findChildViewById(rootView, id);
            if (line3 == null) {
                break missingId;
            }

            // The shared toolbarLayout id fills line4 here; other bindings in this package look up
            // the same id.
            id = R.id.toolbarLayout;
            LinearLayout line4 = ViewBindings.findChildViewById(rootView, id);
            if (line4 == null) {
                break missingId;
            }

            id = R.id.one;
            TextView one = ViewBindings.findChildViewById(rootView, id);
            if (one == null) {
                break missingId;
            }

            id = R.id.os;
            TextView os = ViewBindings.findChildViewById(rootView, id);
            if (os == null) {
                break missingId;
            }

            id = R.id.three;
            TextView three = ViewBindings.findChildViewById(rootView, id);
            if (three == null) {
                break missingId;
            }

            id = R.id.six;
            TextView six = ViewBindings.findChildViewById(rootView, id);
            if (six == null) {
                break missingId;
            }

            id = R.id.test1;
            TextView test1 = ViewBindings.findChildViewById(rootView, id);
            if (test1 == null) {
                break missingId;
            }

            id = R.id.toolbarTitle;
            TextView test2 = ViewBindings.findChildViewById(rootView, id);
            if (test2 == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a NestedScrollView. The
            // arguments follow the constructor's order, with three before six.
            return new ActivityFastRouteBinding((NestedScrollView) rootView, label, btnBack,
                    btnNext, icon, line1, line2, line3, line4, one, os, three, six, test1, test2,
                    title);
        }
        // getResourceName gives the id in package:type/entry form, so the message identifies the
        // layout entry that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
