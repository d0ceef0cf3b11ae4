/*
 * Wraps an inflated item_route layout: a LinearLayout root and a single routeText view found by
 * bind, which the inflate overloads call after building the tree.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

public final class ItemRouteBinding {
   public final LinearLayout rootView;
   public final TextView routeText;

   public ItemRouteBinding(LinearLayout rootView, TextView routeText) {
      this.rootView = rootView;
      this.routeText = routeText;
   }

   /**
    * With one required child there is no nesting: either routeText is found and the holder is
    * returned, or the exception carries the resource name of R.id.routeText. A root that is not a
    * LinearLayout throws ClassCastException instead.
    */
   public static ItemRouteBinding bind(View rootView) {
      int id = R.id.routeText;
      TextView routeText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (routeText != null) {
         return new ItemRouteBinding((LinearLayout)rootView, routeText);
      } else {
         String resourceName = rootView.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
   }

   public static ItemRouteBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public LinearLayout getRoot() {
      return this.rootView;
   }

   public static ItemRouteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.item_route, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
