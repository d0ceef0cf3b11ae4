/*
 * Binds the activity_update layout to fourteen typed view fields and its top view, which must be a
 * FrameLayout because bind casts it. inflate loads the layout and passes its top view to bind.
 * bind looks each view up by id in a fixed order and stops at the first that is not found;
 * otherwise it passes all of them to a constructor that only stores the references. Field names
 * follow bind's order rather than the ids: the view with id back becomes iconImage,
 * updateProgressBar becomes firstProgressBar and progressBar becomes secondProgressBar.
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

import com.google.android.material.button.MaterialButton;
import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityUpdateBinding {
    public final FrameLayout rootView;

    public final ImageView iconImage;

    public final LinearLayout firstLayout;

    public final ProgressBar firstProgressBar;

    public final LinearLayout fourthLayout;

    public final TextView secondLabel;

    public final ProgressBar secondProgressBar;

    public final LinearLayout secondLayout;

    public final TextView firstLabel;

    public final TextView fifthLabel;

    public final TextView thirdLabel;

    public final LinearLayout thirdLayout;

    public final MaterialButton updateButton;

    public final TextView fourthLabel;

    public final TextView sixthLabel;

    /**
     * The two ProgressBar parameters, four LinearLayouts and six TextViews can each be swapped
     * among themselves without a compile error, so keep this order and the call in bind the same.
     */
    public ActivityUpdateBinding(FrameLayout rootView, ImageView iconImage, MaterialButton updateButton,
            ProgressBar firstProgressBar, LinearLayout firstLayout, LinearLayout secondLayout,
            LinearLayout thirdLayout, ProgressBar secondProgressBar, LinearLayout fourthLayout,
            TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthLabel,
            TextView fifthLabel, TextView sixthLabel) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.updateButton = updateButton;
        this.firstProgressBar = firstProgressBar;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.secondProgressBar = secondProgressBar;
        this.fourthLayout = fourthLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityUpdateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false returns the layout's own top view rather than parent,
     * which only supplies layout parameters; addView then needs a non-null parent when
     * attachToParent is true.
     */
    public static ActivityUpdateBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityUpdateBinding bind(View rootView) {
        // 任一必需视图缺失时抛出 NullPointerException。
        int id;
        // id is set before every lookup, so a break leaves it holding the first id not found and
        // skips the rest; for example, if updateButton is present but updateProgressBar is not,
        // the message names updateProgressBar.
        missingId:
        {
            // The view with id back must be an ImageView here; a view of another class makes the
            // assignment throw ClassCastException.
            id = R.id.back;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.updateButton;
            MaterialButton updateButton = ViewBindings.findChildViewById(rootView, id);
            if (updateButton == null) {
                break missingId;
            }

            id = R.id.updateProgressBar;
            ProgressBar firstProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (firstProgressBar == null) {
                break missingId;
            }

            id = R.id.updateFirstLayout;
            LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = R.id.updateSecondLayout;
            LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            id = R.id.updateThirdLayout;
            LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
            if (thirdLayout == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar secondProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (secondProgressBar == null) {
                break missingId;
            }

            // The view with id rootLayout is held as fourthLayout.
            id = R.id.rootLayout;
            LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
            if (fourthLayout == null) {
                break missingId;
            }

            // The six update texts fill firstLabel through sixthLabel in id order.
            id = R.id.updateFirstText;
            TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = R.id.updateSecondText;
            TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = R.id.updateThirdText;
            TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
            if (thirdLabel == null) {
                break missingId;
            }

            id = R.id.updateFourthText;
            TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
            if (fourthLabel == null) {
                break missingId;
            }

            id = R.id.updateFifthText;
            TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
            if (fifthLabel == null) {
                break missingId;
            }

            id = R.id.updateSixthText;
            TextView sixthLabel = ViewBindings.findChildViewById(rootView, id);
            if (sixthLabel == null) {
                break missingId;
            }

            // A top view that is not a FrameLayout makes this cast throw ClassCastException.
            return new ActivityUpdateBinding((FrameLayout) rootView, iconImage, updateButton, firstProgressBar,
                    firstLayout, secondLayout, thirdLayout, secondProgressBar, fourthLayout, firstLabel, secondLabel,
                    thirdLabel, fourthLabel, fifthLabel, sixthLabel);
        }
        // getResourceName gives the id's package-qualified type/name text; the local missingId
        // reuses the label's name, which Java allows since labels are a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
