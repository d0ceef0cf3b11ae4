/*
 * Gives typed access to the 25 views of the activity_route_selection layout. inflate loads the
 * layout and passes its top view to bind, which finds each view by id in turn beneath that top
 * view and stops at the first one not found. Otherwise bind calls the constructor, which only
 * copies the references into public final fields. The top view must be a NestedScrollView, because
 * bind casts it. Field names do not echo the ids: the view with id actionButton lands in
 * selectButton and summaryText in fourteenthLabel, so the id list in bind is the map to follow.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityRouteSelectionBinding {
    public final NestedScrollView rootView;

    public final Button selectButton;

    public final ImageView backImage;

    public final ImageView iconImage;

    public final LinearLayout fifthLayout;

    public final LinearLayout firstLayout;

    public final LinearLayout fourthLayout;

    public final LinearLayout secondLayout;

    public final LinearLayout summaryLayout;

    public final LinearLayout thirdLayout;

    public final RecyclerView routeList;

    public final TextView eighthLabel;

    public final TextView eleventhLabel;

    public final TextView fifteenthLabel;

    public final TextView fifthLabel;

    public final TextView firstLabel;

    public final TextView fourteenthLabel;

    public final TextView fourthLabel;

    public final TextView ninthLabel;

    public final TextView secondLabel;

    public final TextView seventhLabel;

    public final TextView sixthLabel;

    public final TextView tenthLabel;

    public final TextView thirdLabel;

    public final TextView thirteenthLabel;

    public final TextView twelfthLabel;

    /**
     * Arguments arrive in the order bind looks the views up, which differs from the order the
     * fields are declared in. Fifteen of them are TextViews and six are LinearLayouts, so swapping
     * two of the same type still compiles and only shows as wrong text or layout at run time;
     * change this list and the call in bind together.
     */
    public ActivityRouteSelectionBinding(NestedScrollView rootView, ImageView backImage, Button selectButton, ImageView iconImage, LinearLayout firstLayout, LinearLayout secondLayout, LinearLayout thirdLayout, LinearLayout fourthLayout, LinearLayout fifthLayout, RecyclerView routeList, LinearLayout summaryLayout, TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthLabel, TextView fifthLabel, TextView sixthLabel, TextView seventhLabel, TextView eighthLabel, TextView ninthLabel, TextView tenthLabel, TextView eleventhLabel, TextView twelfthLabel, TextView thirteenthLabel, TextView fourteenthLabel, TextView fifteenthLabel) {
        this.rootView = rootView;
        this.backImage = backImage;
        this.selectButton = selectButton;
        this.iconImage = iconImage;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.fifthLayout = fifthLayout;
        this.routeList = routeList;
        this.summaryLayout = summaryLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
        this.seventhLabel = seventhLabel;
        this.eighthLabel = eighthLabel;
        this.ninthLabel = ninthLabel;
        this.tenthLabel = tenthLabel;
        this.eleventhLabel = eleventhLabel;
        this.twelfthLabel = twelfthLabel;
        this.thirteenthLabel = thirteenthLabel;
        this.fourteenthLabel = fourteenthLabel;
        this.fifteenthLabel = fifteenthLabel;
    }

    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the top view gets no layout parameters from a container and is
     * not attached to anything.
     */
    public static ActivityRouteSelectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attachToRoot false so that the returned view is its own top view
     * rather than parent; parent is still used to build layout parameters. Attaching then happens
     * by hand with addView, which throws NullPointerException if attachToParent is true and parent
     * is null.
     */
    public static ActivityRouteSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_route_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Precondition: rootView is an already inflated activity_route_selection tree whose top view
     * is a NestedScrollView. Nothing is cached; each call searches again and builds a new
     * instance.
     */
    public static ActivityRouteSelectionBinding bind(View rootView) {
        // 任一必需视图缺失时抛出 NullPointerException。
        int id;
        // Each step stores its id in id before the lookup, so when a null result breaks out of
        // this labelled block, id still holds the id that was not found and later lookups never
        // run. Example: if back, actionButton and routeIcon are found but routeFirstLayout is not,
        // the message ends with the resource name of routeFirstLayout.
        missingId:
        {
            // ViewBindings.findChildViewById searches beneath rootView and yields null when no
            // view has the id; the assignment to the declared type throws ClassCastException if
            // the found view is of another class.
            id = R.id.back;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.actionButton;
            Button selectButton = ViewBindings.findChildViewById(rootView, id);
            if (selectButton == null) {
                break missingId;
            }

            id = R.id.routeIcon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.routeFirstLayout;
            LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = R.id.routeSecondLayout;
            LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            id = R.id.routeThirdLayout;
            LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
            if (thirdLayout == null) {
                break missingId;
            }

            id = R.id.routeFourthLayout;
            LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
            if (fourthLayout == null) {
                break missingId;
            }

            id = R.id.routeFifthLayout;
            LinearLayout fifthLayout = ViewBindings.findChildViewById(rootView, id);
            if (fifthLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView routeList = ViewBindings.findChildViewById(rootView, id);
            if (routeList == null) {
                break missingId;
            }

            // The view with id rootLayout is stored as summaryLayout.
            id = R.id.rootLayout;
            LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
            if (summaryLayout == null) {
                break missingId;
            }

            // The thirteen route texts fill firstLabel through thirteenthLabel in id order;
            // summaryText and tipText come after them as the fourteenth and fifteenth.
            id = R.id.routeFirstText;
            TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = R.id.routeSecondText;
            TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = R.id.routeThirdText;
            TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
            if (thirdLabel == null) {
                break missingId;
            }

            id = R.id.routeFourthText;
            TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
            if (fourthLabel == null) {
                break missingId;
            }

            id = R.id.routeFifthText;
            TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
            if (fifthLabel == null) {
                break missingId;
            }

            id = R.id.routeSixthText;
            TextView sixthLabel = ViewBindings.findChildViewById(rootView, id);
            if (sixthLabel == null) {
                break missingId;
            }

            id = R.id.routeSeventhText;
            TextView seventhLabel = ViewBindings.findChildViewById(rootView, id);
            if (seventhLabel == null) {
                break missingId;
            }

            id = R.id.routeEighthText;
            TextView eighthLabel = ViewBindings.findChildViewById(rootView, id);
            if (eighthLabel == null) {
                break missingId;
            }

            id = R.id.routeNinthText;
            TextView ninthLabel = ViewBindings.findChildViewById(rootView, id);
            if (ninthLabel == null) {
                break missingId;
            }

            id = R.id.routeTenthText;
            TextView tenthLabel = ViewBindings.findChildViewById(rootView, id);
            if (tenthLabel == null) {
                break missingId;
            }

            id = R.id.routeEleventhText;
            TextView eleventhLabel = ViewBindings.findChildViewById(rootView, id);
            if (eleventhLabel == null) {
                break missingId;
            }

            id = R.id.routeTwelfthText;
            TextView twelfthLabel = ViewBindings.findChildViewById(rootView, id);
            if (twelfthLabel == null) {
                break missingId;
            }

            id = R.id.routeThirteenthText;
            TextView thirteenthLabel = ViewBindings.findChildViewById(rootView, id);
            if (thirteenthLabel == null) {
                break missingId;
            }

            id = R.id.summaryText;
            TextView fourteenthLabel = ViewBindings.findChildViewById(rootView, id);
            if (fourteenthLabel == null) {
                break missingId;
            }

            id = R.id.tipText;
            TextView fifteenthLabel = ViewBindings.findChildViewById(rootView, id);
            if (fifteenthLabel == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the top view is not a NestedScrollView;
            // argument order must match the constructor exactly.
            return new ActivityRouteSelectionBinding((NestedScrollView) rootView, backImage, selectButton, iconImage, firstLayout, secondLayout, thirdLayout, fourthLayout, fifthLayout, routeList, summaryLayout, firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel, sixthLabel, seventhLabel, eighthLabel, ninthLabel, tenthLabel, eleventhLabel, twelfthLabel, thirteenthLabel, fourteenthLabel, fifteenthLabel);
        }
        // getResourceName turns the integer id into its package-qualified type/name form for the
        // message. The local missingId may share the label's name because Java keeps labels in a
        // separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
