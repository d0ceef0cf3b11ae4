/*
 * Wraps an inflated item_notice layout, a MaterialCardView root holding an icon image and a
 * content text view. bind finds both children by id and throws for the first one missing; the
 * inflate overloads build the tree and delegate to it.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

public final class ItemNoticeBinding {
   public final MaterialCardView rootView;
   public final ImageView iconImage;
   public final TextView contentText;

   public ItemNoticeBinding(MaterialCardView rootView, ImageView iconImage, TextView contentText) {
      this.rootView = rootView;
      this.iconImage = iconImage;
      this.contentText = contentText;
   }

   /**
    * iconImage is checked before contentText, so if both are missing the message names only
    * iconImage; id is updated between lookups to keep the message accurate.
    */
   public static ItemNoticeBinding bind(View rootView) {
      int id = R.id.iconImage;
      ImageView iconImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (iconImage != null) {
         id = R.id.contentText;
         TextView contentText = (TextView)ViewBindings.findChildViewById(rootView, id);
         if (contentText != null) {
            return new ItemNoticeBinding((MaterialCardView)rootView, iconImage, contentText);
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ItemNoticeBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public MaterialCardView getRoot() {
      return this.rootView;
   }

   /**
    * Adds the root to parent only when attachToParent is true, so a true flag with a null parent
    * throws.
    */
   public static ItemNoticeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.item_notice, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
