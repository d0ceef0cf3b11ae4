/*
 * Wraps the activity_collection_container layout, whose root FrameLayout is also exposed as
 * contentView. bind makes no child lookups, so the only failures are a null view or a root of
 * another type.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalvolio.appmarket.R;

/**
 * 我的收藏容器。
 */
public final class ActivityCollectionContainerBinding {
    public final FrameLayout rootView;

    /**
     * This is the same instance as rootView; bind hands the root in for both parameters.
     */
    public final FrameLayout contentView;

    public ActivityCollectionContainerBinding(FrameLayout rootView, FrameLayout contentView) {
        this.rootView = rootView;
        this.contentView = contentView;
    }

    public static ActivityCollectionContainerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent, if given, only supplies layout params during inflation; the view is attached by
     * hand when z is true, which then requires a non-null viewGroup.
     */
    public static ActivityCollectionContainerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_collection_container, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityCollectionContainerBinding bind(View view) {
        // A null view fails with the message "rootView"; a root that is not a FrameLayout fails at
        // the cast with ClassCastException.
        if (view != null) {
            return new ActivityCollectionContainerBinding((FrameLayout) view, (FrameLayout) view);
        }
        throw new NullPointerException("rootView");
    }
}
