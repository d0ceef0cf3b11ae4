/*
 * Wraps the activity_category_list layout with its root FrameLayout as the only bound view, so no
 * child lookups are made and bind can fail only on a null or a root of another type.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalvolio.appmarket.R;

/**
 * 分类应用列表。
 */
public final class ActivityCategoryListBinding {
    public final FrameLayout rootView;

    /**
     * Holds the same object as rootView, because bind passes the root twice, so views added here
     * go straight into the root.
     */
    public final FrameLayout contentView;

    public ActivityCategoryListBinding(FrameLayout rootView, FrameLayout contentView) {
        this.rootView = rootView;
        this.contentView = contentView;
    }

    public static ActivityCategoryListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With z true, viewGroup must be non-null, or addView throws NullPointerException.
     */
    public static ActivityCategoryListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_category_list, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityCategoryListBinding bind(View view) {
        // Checks only for null; a non-null root that is not a FrameLayout throws
        // ClassCastException at the cast.
        if (view != null) {
            return new ActivityCategoryListBinding((FrameLayout) view, (FrameLayout) view);
        }
        throw new NullPointerException("rootView");
    }
}
