/*
 * Wraps an inflated item_download layout in typed references to its LinearLayout root and its
 * seven children: icon and status images, a ProgressBar and four text views. bind does the work
 * for both inflate overloads, finding each child by id and throwing for the first missing one, so
 * a holder returned by bind has every field non-null.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

public final class ItemDownloadBinding {
   public final LinearLayout rootView;
   public final ImageView iconImage;
   public final ImageView statusIcon;
   public final ProgressBar progressBar;
   public final TextView titleText;
   public final TextView sizeText;
   public final TextView speedText;
   public final TextView statusText;

   public ItemDownloadBinding(LinearLayout rootView, ImageView iconImage, ImageView statusIcon, ProgressBar progressBar, TextView titleText, TextView sizeText, TextView speedText, TextView statusText) {
      this.rootView = rootView;
      this.iconImage = iconImage;
      this.statusIcon = statusIcon;
      this.progressBar = progressBar;
      this.titleText = titleText;
      this.sizeText = sizeText;
      this.speedText = speedText;
      this.statusText = statusText;
   }

   /**
    * Checks run iconImage, statusIcon, progressBar, titleText, sizeText, speedText, statusText;
    * the shared id variable is updated before each lookup so the failure path reports the right
    * view. If iconImage through progressBar exist but titleText does not, the exception reads
    * Missing required view with ID: followed by the resource name of R.id.titleText, and the later
    * three lookups never run.
    */
   public static ItemDownloadBinding bind(View rootView) {
      int id = R.id.iconImage;
      ImageView iconImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (iconImage != null) {
         id = R.id.statusIcon;
         ImageView statusIcon = (ImageView)ViewBindings.findChildViewById(rootView, id);
         if (statusIcon != null) {
            id = R.id.progressBar;
            // A view found under progressBar that is not a ProgressBar fails this cast with
            // ClassCastException rather than the missing-view exception.
            ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
               id = R.id.titleText;
               TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
               if (titleText != null) {
                  id = R.id.sizeText;
                  TextView sizeText = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if (sizeText != null) {
                     id = R.id.speedText;
                     TextView speedText = (TextView)ViewBindings.findChildViewById(rootView, id);
                     if (speedText != null) {
                        id = R.id.statusText;
                        TextView statusText = (TextView)ViewBindings.findChildViewById(rootView, id);
                        if (statusText != null) {
                           return new ItemDownloadBinding((LinearLayout)rootView, iconImage, statusIcon, progressBar, titleText, sizeText, speedText, statusText);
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

   /**
    * Inflates with a null parent, so the root gets no parent-derived layout params and is left
    * detached.
    */
   public static ItemDownloadBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public LinearLayout getRoot() {
      return this.rootView;
   }

   public static ItemDownloadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.item_download, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
