/*
 * Binds the navigation menu dialog layout, whose LinearLayout root holds six LinearLayout items,
 * to final fields. inflate builds the view tree and forwards it to bind. bind resolves
 * nav_first_item through nav_sixth_item in that order and returns an instance only when all six
 * exist. Callers reach the root through the public root field.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

/**
 * 导航菜单对话框
 */
public final class DialogNavMenuBinding {
  /** 根布局 */
  public final LinearLayout root;

  /** 6 个菜单项目 */
  public final LinearLayout firstItem;

  /**
   * Each item field holds the view found under the nav_* id of the same ordinal, here
   * nav_second_item.
   */
  public final LinearLayout secondItem;

  public final LinearLayout thirdItem;

  public final LinearLayout fourthItem;

  public final LinearLayout fifthItem;

  public final LinearLayout sixthItem;

  /**
   * Keeps the references as passed; only bind guarantees that none of them is null.
   */
  public DialogNavMenuBinding(
      LinearLayout rootView,
      LinearLayout firstItem,
      LinearLayout secondItem,
      LinearLayout thirdItem,
      LinearLayout fourthItem,
      LinearLayout fifthItem,
      LinearLayout sixthItem) {
    this.root = rootView;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.fourthItem = fourthItem;
    this.fifthItem = fifthItem;
    this.sixthItem = sixthItem;
  }

  @NonNull
  public static DialogNavMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNavMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params at this step; attaching happens separately,
    // so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.dialog_nav_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNavMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching, so breaking out leaves id naming the
    // failed lookup. With nav_fourth_item missing, the first three are found and the exception
    // reports nav_fourth_item, never a later one.
    missingId: {
      id = R.id.nav_first_item;
      LinearLayout firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      id = R.id.nav_second_item;
      LinearLayout secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }

      id = R.id.nav_third_item;
      LinearLayout thirdItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdItem == null) {
        break missingId;
      }

      id = R.id.nav_fourth_item;
      LinearLayout fourthItem = ViewBindings.findChildViewById(rootView, id);
      if (fourthItem == null) {
        break missingId;
      }

      id = R.id.nav_fifth_item;
      LinearLayout fifthItem = ViewBindings.findChildViewById(rootView, id);
      if (fifthItem == null) {
        break missingId;
      }

      id = R.id.nav_sixth_item;
      LinearLayout sixthItem = ViewBindings.findChildViewById(rootView, id);
      if (sixthItem == null) {
        break missingId;
      }

      return new DialogNavMenuBinding((LinearLayout) rootView, firstItem, secondItem, thirdItem,
          fourthItem, fifthItem, sixthItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
