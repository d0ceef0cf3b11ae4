/*
 * Turns the activity_notice_list layout into a holder of typed view references. Either inflate
 * overload loads the layout and passes its top view to bind. bind looks up five required
 * descendants by id in a fixed order and, only when all are found, wraps them with the top view in
 * a new instance whose fields never change. The top view must be a NestedScrollView, because bind
 * casts it to that type.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityNoticeListBinding {
    public final NestedScrollView rootView;

    public final ImageView imageView;

    public final LinearLayout emptyLayout;

    public final ProgressBar progressBar;

    public final RecyclerView noticeList;

    public final TextView titleView;

    public ActivityNoticeListBinding(NestedScrollView rootView, ImageView imageView, TextView titleView, ProgressBar progressBar, RecyclerView noticeList, LinearLayout emptyLayout) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.progressBar = progressBar;
        this.noticeList = noticeList;
        this.emptyLayout = emptyLayout;
    }

    public NestedScrollView getRoot() {
        return rootView;
    }

    public static ActivityNoticeListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false makes the call return the layout's own top view instead of
     * parent, while parent still supplies layout parameters; the later addView needs a non-null
     * parent whenever attachToParent is true.
     */
    public static ActivityNoticeListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_notice_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityNoticeListBinding bind(View rootView) {
        // 任一必需视图缺失时抛出 NullPointerException。
        int id;
        // Each id is stored in id before its lookup, so a break out of this labelled block leaves
        // id naming the first view not found and skips the rest; for example, with back present
        // and titleText absent, the message ends with the name of titleText.
        missingId:
        {
            id = R.id.back;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView noticeList = ViewBindings.findChildViewById(rootView, id);
            if (noticeList == null) {
                break missingId;
            }

            id = R.id.rootLayout;
            LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            // A top view of any other type fails here with ClassCastException.
            return new ActivityNoticeListBinding((NestedScrollView) rootView, imageView, titleView, progressBar, noticeList, emptyLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
