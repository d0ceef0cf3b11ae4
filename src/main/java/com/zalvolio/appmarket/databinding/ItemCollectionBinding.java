/*
 * Wraps an inflated item_collection layout in typed references to its FrameLayout root and seven
 * child views: two images, an inner FrameLayout container, three text views and a divider. The
 * inflate overloads create the tree and delegate to bind, which resolves each child by id in a
 * fixed order and either returns the complete holder or throws for the first one absent. Callers
 * reach the views through the public final fields or getRoot.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

public final class ItemCollectionBinding {
   public final FrameLayout rootView;
   public final ImageView coverImage;
   public final ImageView avatarImage;
   public final FrameLayout container;
   public final TextView titleText;
   public final TextView subtitleText;
   public final TextView countText;
   public final View divider;

   public ItemCollectionBinding(FrameLayout rootView, ImageView coverImage, ImageView avatarImage, FrameLayout container, TextView titleText, TextView subtitleText, TextView countText, View divider) {
      this.rootView = rootView;
      this.coverImage = coverImage;
      this.avatarImage = avatarImage;
      this.container = container;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.countText = countText;
      this.divider = divider;
   }

   /**
    * Lookups nest in the order coverImage, avatarImage, container, titleText, subtitleText,
    * countText, divider, and id is overwritten just before each. For example, if the first two are
    * found but container is not, id still equals R.id.container when the chain falls through, and
    * getResourceName yields its full name, of the form package:id/container, for the exception
    * message.
    */
   public static ItemCollectionBinding bind(View rootView) {
      int id = R.id.coverImage;
      ImageView coverImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (coverImage != null) {
         id = R.id.avatarImage;
         ImageView avatarImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
         if (avatarImage != null) {
            id = R.id.container;
            FrameLayout container = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
               id = R.id.titleText;
               TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
               if (titleText != null) {
                  id = R.id.subtitleText;
                  TextView subtitleText = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if (subtitleText != null) {
                     id = R.id.countText;
                     TextView countText = (TextView)ViewBindings.findChildViewById(rootView, id);
                     if (countText != null) {
                        id = R.id.divider;
                        // divider is kept as a plain View, so no cast is applied and any view type
                        // carrying that id is accepted.
                        View divider = ViewBindings.findChildViewById(rootView, id);
                        if (divider != null) {
                           return new ItemCollectionBinding((FrameLayout)rootView, coverImage, avatarImage, container, titleText, subtitleText, countText, divider);
                        }
                     }
                  }
               }
            }
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ItemCollectionBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public FrameLayout getRoot() {
      return this.rootView;
   }

   public static ItemCollectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.item_collection, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
