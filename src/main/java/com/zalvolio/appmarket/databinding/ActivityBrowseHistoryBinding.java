/*
 * Holds typed references to the views of the activity_browse_history layout, which has a
 * NestedScrollView root. They are built either by inflate and then bind, or by bind on a tree that
 * already exists. bind requires every child and throws, naming the first one that is absent.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

/**
 * 浏览历史页面。
 */
public final class ActivityBrowseHistoryBinding {
    public final NestedScrollView rootView;

    /**
     * Filled from the child with id icon, not from an id named after clearing, so the icon entry
     * in the layout must be an ImageButton.
     */
    public final ImageButton clearHistoryBtn;

    public final ImageButton actionButton;

    public final TextView headerText;

    /**
     * Looked up under id progress_bar; like every child here, it must exist or bind fails.
     */
    public final ProgressBar loadingBar;

    public final RecyclerView historyList;

    public ActivityBrowseHistoryBinding(NestedScrollView rootView, ImageButton clearHistoryBtn,
            ImageButton actionButton, TextView headerText, ProgressBar loadingBar,
                                         RecyclerView historyList) {
        this.rootView = rootView;
        this.clearHistoryBtn = clearHistoryBtn;
        this.actionButton = actionButton;
        this.headerText = headerText;
        this.loadingBar = loadingBar;
        this.historyList = historyList;
    }

    public NestedScrollView getRoot() {
        return rootView;
    }

    public static ActivityBrowseHistoryBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With z true, viewGroup must be non-null; the view is added before bind runs, so a failing
     * bind still leaves it attached.
     */
    public static ActivityBrowseHistoryBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_browse_history, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The variable i tracks the id currently looked up, so the throw at the end names exactly the
     * first child that returned null.
     */
    public static ActivityBrowseHistoryBinding bind(View view) {
        int i = R.id.icon;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, i);
        if (imageButton != null) {
            i = R.id.action_button;
            ImageButton imageButton2 = (ImageButton) ViewBindings.findChildViewById(view, i);
            if (imageButton2 != null) {
                i = R.id.header_text;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = R.id.progress_bar;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
                    if (progressBar != null) {
                        i = R.id.history_list;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                        if (recyclerView != null) {
                            // The root is cast to NestedScrollView only after all five children
                            // were found.
                            return new ActivityBrowseHistoryBinding((NestedScrollView) view, imageButton, imageButton2, textView, progressBar, recyclerView);
                        }
                    }
                }
            }
        }
        // getResourceName expands the int id in i into its full package:type/entry name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
