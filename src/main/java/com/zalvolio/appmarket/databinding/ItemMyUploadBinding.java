package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.velmetra.libs.n1.a;
import com.velmetra.libs.q9.e;
import com.velmetra.libs.q9.f;

/**
 * Binds a MaterialCardView upload item with a thumbnail and five texts; bind throws if any of the
 * six is absent.
 */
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

   public static ItemMyUploadBinding bind(View rootView) {
      // Ids are shared across layouts, since e.a1, e.i4 and e.G4 also appear in other bindings, so
      // lookups stay scoped to this root.
      int id = e.a1;
      ImageView thumbnail = (ImageView)a.a(rootView, id);
      if (thumbnail != null) {
         id = e.X2;
         TextView nameText = (TextView)a.a(rootView, id);
         if (nameText != null) {
            id = e.y3;
            TextView sizeText = (TextView)a.a(rootView, id);
            if (sizeText != null) {
               id = e.i4;
               TextView dateText = (TextView)a.a(rootView, id);
               if (dateText != null) {
                  id = e.D4;
                  TextView statusText = (TextView)a.a(rootView, id);
                  if (statusText != null) {
                     id = e.G4;
                     TextView actionText = (TextView)a.a(rootView, id);
                     if (actionText != null) {
                        // The root is cast to MaterialCardView, so this binding works only with a
                        // layout whose root is a card.
                        return new ItemMyUploadBinding((MaterialCardView)rootView, thumbnail, nameText, sizeText, dateText, statusText, actionText);
                     }
                  }
               }
            }
         }
      }

      // Names the first view in lookup order that was not found.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ItemMyUploadBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public MaterialCardView getRootView() {
      return this.rootView;
   }

   /**
    * With attachToParent false, parent may be null; it is then used only for layout params.
    */
   public static ItemMyUploadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(f.Y, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
