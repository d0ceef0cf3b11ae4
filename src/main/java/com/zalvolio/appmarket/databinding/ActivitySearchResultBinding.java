/*
 * Maps the activity_search_result layout to seven typed view fields plus its top view. inflate
 * loads the layout and passes its top view to bind. bind looks each required view up by id in
 * order and builds the instance only if all seven are found; the top view must be a FrameLayout
 * because bind casts it. The id named back is held in imageView, recyclerView in resultList and
 * rootLayout in emptyLayout.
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

import androidx.recyclerview.widget.RecyclerView;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

public final class ActivitySearchResultBinding {
    public final FrameLayout rootView;

    public final ImageView imageView;

    public final LinearLayout emptyLayout;

    public final ProgressBar progressBar;

    public final RecyclerView resultList;

    public final TextView firstLabel;

    public final TextView secondLabel;

    public final TextView titleView;

    public ActivitySearchResultBinding(FrameLayout rootView, ImageView imageView, TextView titleView, ProgressBar progressBar, RecyclerView resultList, LinearLayout emptyLayout, TextView firstLabel, TextView secondLabel) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.progressBar = progressBar;
        this.resultList = resultList;
        this.emptyLayout = emptyLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivitySearchResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * inflate is told not to attach, so it returns the layout's own top view rather than parent;
     * parent still lends layout parameters, and addView then needs parent to be non-null when
     * attachToParent is true.
     */
    public static ActivitySearchResultBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySearchResultBinding bind(View rootView) {
        // 任一必需视图缺失时抛出 NullPointerException。
        int id;
        // id is updated before every lookup, so on a break it names the first view not found and
        // no later id is tried; with searchFirstText missing, for example, the message ends with
        // the resource name of searchFirstText even if searchSecondText is also absent.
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
            RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
            if (resultList == null) {
                break missingId;
            }

            id = R.id.rootLayout;
            LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.searchFirstText;
            TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = R.id.searchSecondText;
            TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            // A top view that is not a FrameLayout makes this cast throw ClassCastException.
            return new ActivitySearchResultBinding((FrameLayout) rootView, imageView, titleView, progressBar,
                    resultList, emptyLayout, firstLabel, secondLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
