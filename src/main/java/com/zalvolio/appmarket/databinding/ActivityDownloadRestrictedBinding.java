package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmetra.libs.res.Ids;
import com.velmetra.libs.res.Layouts;
import com.velmetra.libs.views.ViewLookup;

/**
 * 下载受限提示页。
 */
public final class ActivityDownloadRestrictedBinding {
    /**
     * Binding for the download-restricted screen. All nine children are required.
     */
    public final LinearLayout rootView;

    public final ImageView iconView;

    public final ImageView closeIcon;

    public final Button confirmButton;

    public final LinearLayout contentLayout;

    public final ImageView bannerImage;

    /**
     * This field and logSection in the developer tools binding are both looked up from
     * Ids.footer_layout.
     */
    public final LinearLayout footerLayout;

    /**
     * This field is bound from Ids.restricted_title.
     */
    public final TextView titleText;

    /**
     * This field is bound from Ids.restricted_message.
     */
    public final TextView messageText;

    /**
     * This field is bound from Ids.status_text.
     */
    public final TextView actionText;

    /**
     * Several parameters share a type (three ImageViews, two LinearLayouts, three TextViews). The
     * order must match the lookups in bind.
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
     * The root is inflated detached and added only when z is true. That path needs a non-null
     * viewGroup.
     */
    public static ActivityDownloadRestrictedBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean z) {
        View inflate = layoutInflater.inflate(Layouts.activity_download_restricted, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Stops at the first missing child and reports the ID in i. The root is cast to LinearLayout.
     */
    public static ActivityDownloadRestrictedBinding bind(View view) {
        int i = Ids.icon;
        ImageView imageView = (ImageView) ViewLookup.findChildView(view, i);
        if (imageView != null) {
            i = Ids.close_icon;
            ImageView imageView2 = (ImageView) ViewLookup.findChildView(view, i);
            if (imageView2 != null) {
                i = Ids.confirm_button;
                Button button = (Button) ViewLookup.findChildView(view, i);
                if (button != null) {
                    i = Ids.content_layout;
                    LinearLayout linearLayout = (LinearLayout) ViewLookup.findChildView(view, i);
                    if (linearLayout != null) {
                        i = Ids.banner_image;
                        ImageView imageView3 = (ImageView) ViewLookup.findChildView(view, i);
                        if (imageView3 != null) {
                            i = Ids.footer_layout;
                            LinearLayout linearLayout2 = (LinearLayout) ViewLookup.findChildView(view, i);
                            if (linearLayout2 != null) {
                                i = Ids.restricted_title;
                                TextView textView = (TextView) ViewLookup.findChildView(view, i);
                                if (textView != null) {
                                    i = Ids.restricted_message;
                                    TextView textView2 = (TextView) ViewLookup.findChildView(view, i);
                                    if (textView2 != null) {
                                        i = Ids.status_text;
                                        TextView textView3 = (TextView) ViewLookup.findChildView(view, i);
                                        if (textView3 != null) {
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
