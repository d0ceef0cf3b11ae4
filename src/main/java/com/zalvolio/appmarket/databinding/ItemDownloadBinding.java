package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velmetra.libs.n1.a;
import com.velmetra.libs.q9.e;
import com.velmetra.libs.q9.f;

/**
 * Binds a LinearLayout download item: two images, a ProgressBar and four texts, each one required.
 */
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
    * Lookups are nested in field order, so a layout lacking several views reports only the first
    * missing one.
    */
   public static ItemDownloadBinding bind(View rootView) {
      int id = e.d;
      ImageView iconImage = (ImageView)a.a(rootView, id);
      if (iconImage != null) {
         id = e.a1;
         ImageView statusIcon = (ImageView)a.a(rootView, id);
         if (statusIcon != null) {
            id = e.u2;
            ProgressBar progressBar = (ProgressBar)a.a(rootView, id);
            if (progressBar != null) {
               id = e.R3;
               TextView titleText = (TextView)a.a(rootView, id);
               if (titleText != null) {
                  id = e.W3;
                  TextView sizeText = (TextView)a.a(rootView, id);
                  if (sizeText != null) {
                     id = e.e4;
                     TextView speedText = (TextView)a.a(rootView, id);
                     if (speedText != null) {
                        id = e.i4;
                        TextView statusText = (TextView)a.a(rootView, id);
                        if (statusText != null) {
                           // The root is cast to LinearLayout, so bind fails with
                           // ClassCastException if the layout root is another type.
                           return new ItemDownloadBinding((LinearLayout)rootView, iconImage, statusIcon, progressBar, titleText, sizeText, speedText, statusText);
                        }
                     }
                  }
               }
            }
         }
      }

      // id was last set to the view that came back null, so the message names that view.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ItemDownloadBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public LinearLayout getRootView() {
      return this.rootView;
   }

   /**
    * Inflates without attaching first, then adds to parent only if asked, so bind always runs on
    * the inflated root.
    */
   public static ItemDownloadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(f.X, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
