/*
 * Turns fragment_download into a holder for its title TextView (R.id.title_view) and its
 * RecyclerView (R.id.recycler_view). bind stops with a NullPointerException naming the first of
 * these IDs it cannot find.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentDownloadBinding {
  public final FrameLayout rootView;

  public final RecyclerView listView;

  public final TextView titleText;

  /**
   * Takes titleText before listView, which is the order bind uses.
   */
  public FragmentDownloadBinding(FrameLayout rootView, TextView titleText, RecyclerView listView) {
    this.rootView = rootView;
    this.listView = listView;
    this.titleText = titleText;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentDownloadBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentDownloadBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only shapes the LayoutParams here; the attaching is done by the explicit addView
    // below.
    View root = inflater.inflate(R.layout.fragment_download, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDownloadBinding bind(View rootView) {
    // Looks up every required child in order; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.title_view;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // Both lookups succeeded. The root must be a FrameLayout, or this cast throws
      // ClassCastException.
      return new FragmentDownloadBinding((FrameLayout) rootView, titleText, listView);
    }
    // If title_view is absent, id stays R.id.title_view and recycler_view is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
