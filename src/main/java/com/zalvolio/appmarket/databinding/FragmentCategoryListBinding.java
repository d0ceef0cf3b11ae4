/*
 * Binds the category list fragment layout to final fields: a LinearLayout root holding an icon,
 * three text views, two linear layouts, a progress bar and a RecyclerView. inflate creates the
 * view tree and hands it to bind, which resolves the eight children in a fixed order. bind builds
 * the object only when none is missing; any absent child ends bind with a NullPointerException
 * naming its id. Callers therefore get either a fully bound instance or an exception.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

/**
 * 分类列表页面
 */
public final class FragmentCategoryListBinding {
  /** 根布局 */
  public final LinearLayout root;

  public final ImageView icon;

  public final TextView firstText;

  public final LinearLayout firstLayout;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  /**
   * secondLayout comes from R.id.category_layout and recyclerView from
   * R.id.category_recycler_view, the same ids the category layout uses; each binding searches only
   * its own root.
   */
  public final LinearLayout secondLayout;

  public final TextView secondText;

  public final TextView thirdText;

  /**
   * Performs no lookup or null check; bind is the path that ensures all eight views exist.
   */
  public FragmentCategoryListBinding(
      LinearLayout rootView,
      ImageView icon,
      TextView firstText,
      LinearLayout firstLayout,
      ProgressBar progressBar,
      RecyclerView recyclerView,
      LinearLayout secondLayout,
      TextView secondText,
      TextView thirdText) {
    this.root = rootView;
    this.icon = icon;
    this.firstText = firstText;
    this.firstLayout = firstLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.secondLayout = secondLayout;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the LinearLayout itself is returned; a true attachToParent then adds it
    // to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in constructor order. For example, with category_list_progress_bar missing,
    // icon, firstText and firstLayout are found, id is left on the progress bar id, and the four
    // later lookups are skipped.
    missingId: {
      id = R.id.category_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.category_list_first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.category_list_first_layout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.category_list_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.category_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.category_layout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.category_list_second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.category_list_third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; otherwise a ClassCastException is thrown.
      return new FragmentCategoryListBinding((LinearLayout) rootView, icon, firstText, firstLayout,
          progressBar, recyclerView, secondLayout, secondText, thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
