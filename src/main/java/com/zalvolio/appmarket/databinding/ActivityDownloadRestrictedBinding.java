/*
 * Holds typed references to the views of the activity_download_restricted layout, under a
 * LinearLayout root. inflate builds the tree and hands it to bind, which looks up each child by id
 * and builds the holder only if all of them are present. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

/**
 * 下载受限提示页。
 */
public final class ActivityDownloadRestrictedBinding {
    public final LinearLayout rootView;

    /**
     * Taken from the child with id icon, the first lookup bind makes.
     */
    public final ImageView iconView;

    public final ImageView closeIcon;

    public final Button confirmButton;

    public final LinearLayout contentLayout;

    public final ImageView bannerImage;

    public final LinearLayout footerLayout;

    /**
     * Bound from id restricted_title; the next field, messageText, comes from restricted_message.
     */
    public final TextView titleText;

    public final TextView messageText;

    /**
     * Filled from the view with id status_text, not from an id named after actions.
     */
    public final TextView actionText;

    /**
     * Stores the references as given; because there are three ImageView parameters in a row, their
     * order must match the arguments in bind, or the fields would silently point at the wrong
     * images.
     */
    public ActivityDownloadRestrictedBinding(LinearLayout rootView, ImageView iconView,
            ImageView closeIcon, Button confirmButton, LinearLayout contentLayout,
            ImageView bannerImage, LinearLayout footerLayout, TextView titleText,
                                              TextView messageText, TextView actionText) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.closeIcon = closeIcon;
        this.confirmButton = confirmButton;
        this.contentLayout = contentLayout;
        this.bannerImage = bannerImage;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.messageText = messageText;
        this.actionText = actionText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityDownloadRestrictedBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With z true, viewGroup must be non-null, or addView throws NullPointerException; the view is
     * attached before bind runs.
     */
    public static ActivityDownloadRestrictedBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_download_restricted, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The order of the checks decides which id the error reports; for example, with both
     * close_icon and banner_image absent, the message names close_icon, because it is looked up
     * first.
     */
    public static ActivityDownloadRestrictedBinding bind(View view) {
        int i = R.id.icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.close_icon;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView2 != null) {
                i = R.id.confirm_button;
                Button button = (Button) ViewBindings.findChildViewById(view, i);
                if (button != null) {
                    i = R.id.content_layout;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                    if (linearLayout != null) {
                        i = R.id.banner_image;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (imageView3 != null) {
                            // The footer_layout lookup sits between banner_image and the texts, so
                            // its position in the constructor call is sixth, matching
                            // footerLayout.
                            i = R.id.footer_layout;
                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                            if (linearLayout2 != null) {
                                i = R.id.restricted_title;
                                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                if (textView != null) {
                                    i = R.id.restricted_message;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (textView2 != null) {
                                        i = R.id.status_text;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (textView3 != null) {
                                            // The root is cast to LinearLayout only after every
                                            // child lookup succeeded, so a root of another type
                                            // fails with ClassCastException here.
                                            return new ActivityDownloadRestrictedBinding((LinearLayout) view, imageView, imageView2, button, linearLayout, imageView3, linearLayout2, textView, textView2, textView3);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName expands the int id held in i into its full resource name, giving the
        // message for the first child that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
