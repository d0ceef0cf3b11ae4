/*
 * Wraps an inflated item_category_collection_entry layout, whose root LinearLayout is its only
 * view reference. Unlike the other bindings here, bind looks up no children: it rejects a null
 * root and casts the rest.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalvolio.appmarket.R;

public final class ItemCategoryCollectionEntryBinding {
   public final LinearLayout rootView;

   public ItemCategoryCollectionEntryBinding(LinearLayout rootView) {
      this.rootView = rootView;
   }

   public static ItemCategoryCollectionEntryBinding bind(View rootView) {
      if (rootView == null) {
         throw new NullPointerException("rootView");
      } else {
         return new ItemCategoryCollectionEntryBinding((LinearLayout)rootView);
      }
   }

   public static ItemCategoryCollectionEntryBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * The layout is inflated with attachToParent false and added afterwards only when asked, so
    * passing true with a null parent fails at addView.
    */
   public static ItemCategoryCollectionEntryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.item_category_collection_entry, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
