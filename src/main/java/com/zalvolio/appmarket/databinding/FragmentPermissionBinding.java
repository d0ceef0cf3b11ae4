/*
 * Turns fragment_permission, rooted in a ScrollView, into a holder for a confirm AppCompatButton
 * and three ImageViews. bind checks confirm_button, then icon_one, icon_three and icon_two. The
 * first absent ID is named in a NullPointerException.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentPermissionBinding {
  public final ScrollView rootView;

  public final AppCompatButton button;

  public final ImageView iconOne;

  public final ImageView iconThree;

  public final ImageView iconTwo;

  /**
   * The parameter order is button, iconOne, iconThree, iconTwo, and bind passes its arguments in
   * exactly that order.
   */
  public FragmentPermissionBinding(ScrollView rootView, AppCompatButton button, ImageView iconOne,
      ImageView iconThree, ImageView iconTwo) {
    this.rootView = rootView;
    this.button = button;
    this.iconOne = iconOne;
    this.iconThree = iconThree;
    this.iconTwo = iconTwo;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static FragmentPermissionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching gives LayoutParams for that parent but returns
    // the layout root for bind.
    View root = inflater.inflate(R.layout.fragment_permission, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPermissionBinding bind(View rootView) {
    // Looks up every required child in order; the first one missing is reported by its resource name.
    int id;
    // A break here leaves id on the failing ID and skips straight to the throw.
    missingId: {
      id = R.id.confirm_button;
      // Cast before the null check, so a plain view of another type under confirm_button throws
      // ClassCastException.
      AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.icon_one;
      ImageView iconOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.icon_three;
      ImageView iconThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.icon_two;
      ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      // All four lookups succeeded. A root that is not a ScrollView fails this cast.
      return new FragmentPermissionBinding((ScrollView) rootView, button, iconOne, iconThree,
          iconTwo);
    }
    // If icon_three is missing, confirm_button and icon_one are found, id stays R.id.icon_three,
    // and icon_two is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
