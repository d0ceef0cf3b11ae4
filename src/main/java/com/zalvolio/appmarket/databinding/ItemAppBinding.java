/*
 * Inflates the item_app layout and keeps two image views and two text views, found beneath its
 * LinearLayout root, in final fields. Both inflate overloads lead to bind. bind finds the four
 * children in field order and throws for the first ID not present, so a returned instance never
 * holds a null view.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

public final class ItemAppBinding {
  public final LinearLayout rootView;

  public final ImageView imageView1;

  public final ImageView imageView2;

  public final TextView textView1;

  public final TextView textView2;

  public ItemAppBinding(LinearLayout rootView, ImageView imageView1,
      ImageView imageView2, TextView textView1, TextView textView2) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemAppBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemAppBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets parent only to produce layout params; attaching is left to the branch
    // below, so bind always receives the item's own LinearLayout.
    View root = inflater.inflate(R.layout.item_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemAppBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // item_image is also used in the browse-history item; lookups are limited to this root, so
      // this lookup finds only the view in this layout.
      id = R.id.item_image;
      ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.app_image;
      ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.app_text_1;
      TextView textView1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.app_text_2;
      TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // If rootView is not a LinearLayout, this cast throws ClassCastException even though all
      // four children were found.
      return new ItemAppBinding((LinearLayout) rootView, imageView1, imageView2, textView1,
          textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
