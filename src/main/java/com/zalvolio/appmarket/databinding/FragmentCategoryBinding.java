/*
 * Binds the category fragment layout, a LinearLayout root holding an icon, a RecyclerView, an
 * inner linear layout and a title text, to final fields. The inflate overloads build the view and
 * send it to bind, which finds the four children by id in order. If one is absent, bind throws a
 * NullPointerException naming it, so a returned instance has every field set.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

/**
 * 分类页面
 */
public final class FragmentCategoryBinding {
  /** 根布局 */
  public final LinearLayout root;

  public final ImageView icon;

  /**
   * Resolved from R.id.category_recycler_view, an id the category list layout also uses.
   */
  public final RecyclerView recyclerView;

  public final LinearLayout layout;

  public final TextView titleText;

  public FragmentCategoryBinding(
      LinearLayout rootView,
      ImageView icon,
      RecyclerView recyclerView,
      LinearLayout layout,
      TextView titleText) {
    this.root = rootView;
    this.icon = icon;
    this.recyclerView = recyclerView;
    this.layout = layout;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated LinearLayout as the return value; attaching to parent
    // is done below only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.category_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.category_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.category_layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new FragmentCategoryBinding((LinearLayout) rootView, icon, recyclerView, layout,
          titleText);
    }
    // Reached only through a break, with id left on the view that could not be found, for example
    // title_text when the first three lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
