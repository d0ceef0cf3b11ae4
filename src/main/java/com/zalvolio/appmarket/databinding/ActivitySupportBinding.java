/*
 * Binds the activity_support layout, whose top view must be a LinearLayout, to six typed view
 * fields. inflate loads the layout and passes its top view to bind, which looks the views up by id
 * one after another and builds the instance only if all are found.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

public final class ActivitySupportBinding {
    public final LinearLayout rootView;

    public final Button contactButton;

    public final ImageView backImage;

    public final ImageView iconImage;

    public final LinearLayout firstLayout;

    public final LinearLayout secondLayout;

    public final LinearLayout thirdLayout;

    /**
     * The parameter order follows bind's lookup order, not the field order; the three LinearLayout
     * parameters can be swapped without a compile error, so keep this list and the call in bind
     * aligned.
     */
    public ActivitySupportBinding(LinearLayout rootView, ImageView backImage, Button contactButton, LinearLayout firstLayout, ImageView iconImage, LinearLayout secondLayout, LinearLayout thirdLayout) {
        this.rootView = rootView;
        this.backImage = backImage;
        this.contactButton = contactButton;
        this.firstLayout = firstLayout;
        this.iconImage = iconImage;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySupportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated unattached so the call returns its own top view; when attachToParent
     * is true the view is added with addView, which needs a non-null parent.
     */
    public static ActivitySupportBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_support, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySupportBinding bind(View rootView) {
        // 任一必需视图缺失时抛出 NullPointerException。
        int id;
        // id always holds the id of the lookup in progress, so a break out of this block reports
        // the first view not found.
        missingId:
        {
            id = R.id.back;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.contactButton;
            Button contactButton = ViewBindings.findChildViewById(rootView, id);
            if (contactButton == null) {
                break missingId;
            }

            // contactLayout, supportInfoLayout and rootLayout become firstLayout, secondLayout and
            // thirdLayout.
            id = R.id.contactLayout;
            LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = R.id.supportIcon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.supportInfoLayout;
            LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            id = R.id.rootLayout;
            LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
            if (thirdLayout == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the top view is not a LinearLayout.
            return new ActivitySupportBinding((LinearLayout) rootView, backImage, contactButton, firstLayout,
                    iconImage, secondLayout, thirdLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
