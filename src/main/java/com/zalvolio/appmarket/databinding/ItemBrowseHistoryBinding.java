/*
 * Inflates the item_browse_history layout, whose root is a MaterialCardView, and keeps an image
 * button, an image view and two text views in final fields. Each inflate overload ends in bind.
 * bind looks up the children in field order, throws a NullPointerException naming the first absent
 * ID, and otherwise builds the instance.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

public final class ItemBrowseHistoryBinding {
  public final MaterialCardView rootView;

  /**
   * Typed as ImageButton, which extends ImageView; bind's cast requires the view at history_button
   * to be an ImageButton or a subclass of it.
   */
  public final ImageButton imageButton;

  public final ImageView imageView;

  public final TextView textView1;

  public final TextView textView2;

  public ItemBrowseHistoryBinding(MaterialCardView rootView,
      ImageButton imageButton, ImageView imageView, TextView textView1,
      TextView textView2) {
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.imageView = imageView;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  public MaterialCardView getRoot() {
    return rootView;
  }

  public static ItemBrowseHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemBrowseHistoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the card itself; if attachToParent is true, a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.item_browse_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBrowseHistoryBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // history_button is checked first, so when both it and item_image are absent the error names
      // history_button.
      id = R.id.history_button;
      ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.history_text_1;
      TextView textView1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.history_text_2;
      TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The card cast runs last; a root of any other class throws ClassCastException here.
      return new ItemBrowseHistoryBinding((MaterialCardView) rootView, imageButton, imageView,
          textView1, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
