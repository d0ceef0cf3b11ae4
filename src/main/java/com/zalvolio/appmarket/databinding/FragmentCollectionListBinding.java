/*
 * Turns the fragment_collection_list layout into typed view references. inflate builds the layout
 * and passes its root to bind, which finds eight children by ID and casts each one to its widget
 * type before building the holder. The root must be a LinearLayout. A missing child ends in a
 * NullPointerException that carries that child's resource name.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentCollectionListBinding {
  public final LinearLayout rootView;

  public final TextView countText;

  public final LinearLayout emptyLayout;

  public final LinearLayout headerLayout;

  public final ImageView iconView;

  public final ProgressBar loadingBar;

  public final RecyclerView recyclerView;

  public final TextView summaryText;

  public final TextView titleText;

  /**
   * Parameters come in a different order from the field declarations (iconView first), and bind
   * passes them by position. Reordering parameters therefore means changing the call in bind to
   * match.
   */
  public FragmentCollectionListBinding(LinearLayout rootView, ImageView iconView,
      TextView titleText, LinearLayout headerLayout, ProgressBar loadingBar,
      RecyclerView recyclerView, LinearLayout emptyLayout, TextView countText,
      TextView summaryText) {
    this.rootView = rootView;
    this.countText = countText;
    this.emptyLayout = emptyLayout;
    this.headerLayout = headerLayout;
    this.iconView = iconView;
    this.loadingBar = loadingBar;
    this.recyclerView = recyclerView;
    this.summaryText = summaryText;
    this.titleText = titleText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentCollectionListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentCollectionListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is given only so the inflater can create matching LayoutParams. Attaching happens
    // separately below, so the return value stays the layout root.
    View root = inflater.inflate(R.layout.fragment_collection_list, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCollectionListBinding bind(View rootView) {
    // Looks up every required child in order; the first one missing is reported by its resource name.
    int id;
    // Any break leaves the block with id set to the ID just tried, skipping the return and
    // reaching the throw.
    missingId: {
      id = R.id.header_icon;
      // Cast before the null check, so a view of the wrong type under header_icon throws
      // ClassCastException.
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.summary_text;
      TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      // All eight lookups succeeded. The root cast throws ClassCastException if the layout root is
      // not a LinearLayout.
      return new FragmentCollectionListBinding((LinearLayout) rootView, iconView, titleText,
          headerLayout, loadingBar, recyclerView, emptyLayout, countText, summaryText);
    }
    // If recycler_view is missing, the first four lookups succeed, id stays R.id.recycler_view,
    // and empty_layout, count_text and summary_text are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
