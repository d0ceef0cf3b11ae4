/*
 * Wraps an inflated item_category layout in typed references to its LinearLayout root, icon
 * ImageView and title TextView. Both inflate overloads build the view tree and pass it to bind,
 * which finds each child by id and throws, naming the id, when one is absent.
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

public final class ItemCategoryBinding {
   public final LinearLayout rootView;
   public final ImageView icon;
   public final TextView title;

   public ItemCategoryBinding(LinearLayout rootView, ImageView icon, TextView title) {
      this.rootView = rootView;
      this.icon = icon;
      this.title = title;
   }

   /**
    * Looks up icon, then title, reassigning id before each lookup so the thrown message names the
    * first missing view; a root that is not a LinearLayout fails the cast with ClassCastException.
    */
   public static ItemCategoryBinding bind(View rootView) {
      int id = R.id.icon;
      ImageView icon = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (icon != null) {
         id = R.id.title;
         TextView title = (TextView)ViewBindings.findChildViewById(rootView, id);
         if (title != null) {
            return new ItemCategoryBinding((LinearLayout)rootView, icon, title);
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ItemCategoryBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public LinearLayout getRoot() {
      return this.rootView;
   }

   public static ItemCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.item_category, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
