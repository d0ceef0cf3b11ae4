/*
 * Binds the activity_traffic_reward layout to a title, two buttons, a layout and five further
 * texts. Either inflate overload hands the layout's top view to bind. bind looks up the nine views
 * by id in order and builds the instance only when all are present. The top view must be a
 * NestedScrollView since bind casts it, and no view with id back is required here.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityTrafficRewardBinding {
    public final NestedScrollView rootView;

    public final Button claimButton;

    public final Button shareButton;

    public final LinearLayout rewardLayout;

    public final TextView fifthLabel;

    public final TextView firstLabel;

    public final TextView fourthLabel;

    public final TextView secondLabel;

    public final TextView thirdLabel;

    public final TextView titleLabel;

    /**
     * Parameters follow bind's lookup order; seven of them are TextViews, so a reordering that
     * still compiles would put text in the wrong view, which is why this list and the call in bind
     * must change together.
     */
    public ActivityTrafficRewardBinding(NestedScrollView rootView, TextView titleLabel, Button claimButton, Button shareButton, LinearLayout rewardLayout, TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthLabel, TextView fifthLabel) {
        this.rootView = rootView;
        this.titleLabel = titleLabel;
        this.claimButton = claimButton;
        this.shareButton = shareButton;
        this.rewardLayout = rewardLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
    }

    public NestedScrollView getRoot() {
        return rootView;
    }

    public static ActivityTrafficRewardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is false so the returned view is the layout's own top view, with parent used
     * only for layout parameters; a true attachToParent with a null parent throws
     * NullPointerException at addView.
     */
    public static ActivityTrafficRewardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_traffic_reward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityTrafficRewardBinding bind(View rootView) {
        // 任一必需视图缺失时抛出 NullPointerException。
        int id;
        // Because id is set before each lookup, a break leaves it naming the first missing view;
        // with claimButton absent, for example, the message names claimButton and rewardLayout is
        // never searched.
        missingId:
        {
            id = R.id.rewardTitleText;
            TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            id = R.id.claimButton;
            Button claimButton = ViewBindings.findChildViewById(rootView, id);
            if (claimButton == null) {
                break missingId;
            }

            // The view with id actionButton is stored as shareButton, and rootLayout below as
            // rewardLayout.
            id = R.id.actionButton;
            Button shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.rootLayout;
            LinearLayout rewardLayout = ViewBindings.findChildViewById(rootView, id);
            if (rewardLayout == null) {
                break missingId;
            }

            id = R.id.rewardFirstText;
            TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = R.id.rewardSecondText;
            TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = R.id.rewardThirdText;
            TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
            if (thirdLabel == null) {
                break missingId;
            }

            // summaryText and tipText fill fourthLabel and fifthLabel, after the three reward
            // texts.
            id = R.id.summaryText;
            TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
            if (fourthLabel == null) {
                break missingId;
            }

            id = R.id.tipText;
            TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
            if (fifthLabel == null) {
                break missingId;
            }

            return new ActivityTrafficRewardBinding((NestedScrollView) rootView, titleLabel, claimButton, shareButton,
                    rewardLayout, firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel);
        }
        // getResourceName yields the id's package-qualified type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
