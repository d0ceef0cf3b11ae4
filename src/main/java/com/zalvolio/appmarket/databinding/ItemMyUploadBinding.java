/*
 * Wraps an inflated item_my_upload layout, whose root is a MaterialCardView, in typed references
 * to a thumbnail image and five text views. The inflate overloads produce the view tree and hand
 * it to bind, which resolves each child by id and fails fast with a NullPointerException naming
 * the first id not found.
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

public final class ItemMyUploadBinding {
   public final MaterialCardView rootView;
   public final ImageView thumbnail;
   public final TextView nameText;
   public final TextView sizeText;
   public final TextView dateText;
   public final TextView statusText;
   public final TextView actionText;

   public ItemMyUploadBinding(MaterialCardView rootView, ImageView thumbnail, TextView nameText, TextView sizeText, TextView dateText, TextView statusText, TextView actionText) {
      this.rootView = rootView;
      this.thumbnail = thumbnail;
      this.nameText = nameText;
      this.sizeText = sizeText;
      this.dateText = dateText;
      this.statusText = statusText;
      this.actionText = actionText;
   }

   /**
    * Order is thumbnail, nameText, sizeText, dateText, statusText, actionText; id trails each
    * lookup so that, say, a layout lacking only dateText reports the resource name of
    * R.id.dateText even though nameText and sizeText were already found.
    */
   public static ItemMyUploadBinding bind(View rootView) {
      int id = R.id.thumbnail;
      ImageView thumbnail = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (thumbnail != null) {
         id = R.id.nameText;
         TextView nameText = (TextView)ViewBindings.findChildViewById(rootView, id);
         if (nameText != null) {
            id = R.id.sizeText;
            TextView sizeText = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (sizeText != null) {
               id = R.id.dateText;
               TextView dateText = (TextView)ViewBindings.findChildViewById(rootView, id);
               if (dateText != null) {
                  id = R.id.statusText;
                  TextView statusText = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if (statusText != null) {
                     id = R.id.actionText;
                     TextView actionText = (TextView)ViewBindings.findChildViewById(rootView, id);
                     if (actionText != null) {
                        // The root must itself be a MaterialCardView; any other root type throws
                        // ClassCastException here, after all six children were found.
                        return new ItemMyUploadBinding((MaterialCardView)rootView, thumbnail, nameText, sizeText, dateText, statusText, actionText);
                     }
                  }
               }
            }
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ItemMyUploadBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public MaterialCardView getRoot() {
      return this.rootView;
   }

   /**
    * The inflater is always passed false; attaching, when requested, is done by the explicit
    * addView, which needs a non-null parent.
    */
   public static ItemMyUploadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.item_my_upload, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
