/*
 * Inflates the fragment_user_detail layout, whose root is a FrameLayout, and keeps twenty-one
 * child views in final fields: two image views, six linear layouts, a progress bar, a nested
 * scroll view and eleven text views. Inflation always ends in bind. bind checks the children in
 * constructor order, stops at the first missing ID and reports it, and otherwise passes every view
 * it found to the constructor. user_image, user_text_1, user_text_2 and loading_progress also
 * appear in other bindings, but each binding searches only its own inflated tree.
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

import androidx.core.widget.NestedScrollView;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentUserDetailBinding {
  /**
   * Root typed as FrameLayout; the NestedScrollView here is a descendant found by ID, not the
   * root.
   */
  public final FrameLayout rootView;

  public final ImageView imageView1;

  public final LinearLayout linearLayout1;

  public final LinearLayout linearLayout2;

  public final ImageView imageView2;

  public final LinearLayout linearLayout3;

  public final LinearLayout linearLayout4;

  public final LinearLayout linearLayout5;

  public final ProgressBar progressBar;

  /**
   * Kept in its own field so code can reach the NestedScrollView without a cast; bind finds it by
   * scroll_view beneath the FrameLayout.
   */
  public final NestedScrollView scrollView;

  public final LinearLayout linearLayout6;

  public final TextView textView1;

  public final TextView textView2;

  public final TextView textView3;

  public final TextView textView4;

  public final TextView textView5;

  public final TextView textView6;

  public final TextView textView7;

  public final TextView textView8;

  public final TextView textView9;

  public final TextView textView10;

  public final TextView textView11;

  /**
   * Parameters come in the exact sequence bind resolves them; with eleven TextView and six
   * LinearLayout parameters, a reordering mistake still compiles.
   */
  public FragmentUserDetailBinding(FrameLayout rootView, ImageView imageView1,
      LinearLayout linearLayout1, LinearLayout linearLayout2,
      ImageView imageView2, LinearLayout linearLayout3,
      LinearLayout linearLayout4, LinearLayout linearLayout5,
      ProgressBar progressBar, NestedScrollView scrollView,
      LinearLayout linearLayout6, TextView textView1, TextView textView2,
      TextView textView3, TextView textView4, TextView textView5,
      TextView textView6, TextView textView7, TextView textView8,
      TextView textView9, TextView textView10, TextView textView11) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.imageView2 = imageView2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.linearLayout6 = linearLayout6;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.textView11 = textView11;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentUserDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentUserDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the value returned is this layout's FrameLayout, which bind expects;
    // attaching, when requested, happens afterwards through addView.
    View root = inflater.inflate(R.layout.fragment_user_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; the one-argument overload never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentUserDetailBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // The break statements leave only this labeled block and land on the error path; the only
    // other way out of the method is the return inside the block.
    missingId: {
      id = R.id.detail_image;
      ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.detail_layout_1;
      LinearLayout linearLayout1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.detail_layout_2;
      LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      // user_image comes between detail_layout_2 and detail_layout_3 in the search order, so a
      // missing user_image is reported only if the first three lookups succeeded.
      id = R.id.user_image;
      ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.detail_layout_3;
      LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.detail_layout_4;
      LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.detail_layout_5;
      LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      // The search binding also uses loading_progress, but this lookup is limited to this root, so
      // the two bindings never pick up each other's views.
      id = R.id.loading_progress;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.detail_layout_6;
      LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.detail_text_1;
      TextView textView1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.detail_text_2;
      TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.detail_text_3;
      TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.detail_text_4;
      TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.detail_text_5;
      TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.detail_text_6;
      TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.detail_text_7;
      TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // user_text_1 and user_text_2 go into textView8 and textView9, between detail_text_7 and
      // detail_text_8, so the field numbers do not follow the ID numbers.
      id = R.id.user_text_1;
      TextView textView8 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.user_text_2;
      TextView textView9 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.detail_text_8;
      TextView textView10 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.detail_text_9;
      TextView textView11 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all twenty-one lookups succeed, so a root of another
      // layout class surfaces as ClassCastException rather than as the missing-view error.
      return new FragmentUserDetailBinding((FrameLayout) rootView, imageView1, linearLayout1,
          linearLayout2, imageView2, linearLayout3, linearLayout4, linearLayout5, progressBar,
          scrollView, linearLayout6, textView1, textView2, textView3, textView4, textView5, textView6,
          textView7, textView8, textView9, textView10, textView11);
    }
    // id holds the last ID tried, which after a break is the failing one; for example, a missing
    // detail_text_9 is named only after the twenty earlier children were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
