/*
 * Turns the fragment_collection_detail layout into one object of typed view references. inflate
 * builds the view tree from the layout resource, may add it to a parent, and then hands the root
 * to bind. bind looks up twenty-three children by ID and casts each one to a fixed widget type.
 * Callers then reach those views through final fields with no further lookups. A missing child
 * stops binding with a NullPointerException that names the ID, and a child or root of another type
 * fails its cast with a ClassCastException.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and is set once by the constructor, so a binding always points at the views
 * it was created with. Inflating the layout again needs a new binding.
 */
public final class FragmentCollectionDetailBinding {
  /**
   * This is the inflated root, the same view that was passed to bind, cast to FrameLayout. getRoot
   * returns it.
   */
  public final FrameLayout rootView;

  /**
   * Filled from R.id.header_icon. In this class a field is tied to its ID only by the lookup order
   * in bind, not by its name, so check bind before renaming IDs in the layout.
   */
  public final ImageView actionBar;

  public final TextView contentLayout;

  public final TextView deleteIcon;

  public final TextView descriptionText;

  public final LinearLayout extraText;

  public final ImageView favoriteIcon;

  public final ImageView itemList;

  public final ImageView keywordText;

  public final LinearLayout nameText;

  public final LinearLayout registerText;

  /**
   * Filled from R.id.loading_bar.
   */
  public final ProgressBar reportDate;

  /**
   * Filled from R.id.recycler_view.
   */
  public final RecyclerView reportNum;

  /**
   * Filled from R.id.content_scroll.
   */
  public final NestedScrollView shareIcon;

  public final LinearLayout statusText;

  public final TextView subTitle;

  public final TextView tabLayout;

  public final TextView tagText;

  public final TextView titleText;

  public final TextView typeText;

  public final TextView countText;

  public final TextView sourceText;

  public final TextView updateText;

  public final TextView versionText;

  /**
   * Arguments are matched by position, in the order bind passes them. No argument is checked for
   * null here, so only bind, which calls this after every lookup has succeeded, guarantees
   * non-null fields.
   */
  public FragmentCollectionDetailBinding(FrameLayout rootView, ImageView actionBar,
      TextView contentLayout, TextView deleteIcon, TextView descriptionText,
      LinearLayout extraText, ImageView favoriteIcon, ImageView itemList, ImageView keywordText,
      LinearLayout nameText, LinearLayout registerText, ProgressBar reportDate,
      RecyclerView reportNum, NestedScrollView shareIcon, LinearLayout statusText,
      TextView subTitle, TextView tabLayout, TextView tagText, TextView titleText,
      TextView typeText, TextView countText, TextView sourceText, TextView updateText,
      TextView versionText) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.contentLayout = contentLayout;
    this.deleteIcon = deleteIcon;
    this.descriptionText = descriptionText;
    this.extraText = extraText;
    this.favoriteIcon = favoriteIcon;
    this.itemList = itemList;
    this.keywordText = keywordText;
    this.nameText = nameText;
    this.registerText = registerText;
    this.reportDate = reportDate;
    this.reportNum = reportNum;
    this.shareIcon = shareIcon;
    this.statusText = statusText;
    this.subTitle = subTitle;
    this.tabLayout = tabLayout;
    this.tagText = tagText;
    this.titleText = titleText;
    this.typeText = typeText;
    this.countText = countText;
    this.sourceText = sourceText;
    this.updateText = updateText;
    this.versionText = versionText;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's layout attributes are not turned into LayoutParams until
   * some container adds the view.
   */
  public static FragmentCollectionDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentCollectionDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams for that
    // parent's type without adding the view. The returned view is therefore the layout's own root
    // rather than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_collection_detail, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all twenty-three IDs. rootView itself must be a
   * FrameLayout for the final cast to succeed.
   */
  public static FragmentCollectionDetailBinding bind(View rootView) {
    // Looks up every required child in order; the first one missing is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup break past the return. id still holds the ID that
    // just failed, and the code after the block turns it into the error.
    missingId: {
      id = R.id.header_icon;
      // The cast runs before the null check. A view of another type under this ID therefore throws
      // ClassCastException instead of the missing-view error.
      ImageView actionBar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentLayout = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.delete_text;
      TextView deleteIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout extraText = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.favorite_icon;
      ImageView favoriteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemList = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.keyword_icon;
      ImageView keywordText = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (keywordText == null) {
        break missingId;
      }

      id = R.id.name_layout;
      LinearLayout nameText = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.register_layout;
      LinearLayout registerText = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (registerText == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      ProgressBar reportDate = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (reportDate == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView reportNum = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (reportNum == null) {
        break missingId;
      }

      id = R.id.content_scroll;
      NestedScrollView shareIcon = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout statusText = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tab_text;
      TextView tabLayout = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tag_text;
      TextView tagText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.collection_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.type_text;
      TextView typeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.source_text;
      TextView sourceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      id = R.id.update_text;
      TextView updateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (updateText == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned a view.
      return new FragmentCollectionDetailBinding((FrameLayout) rootView, actionBar, contentLayout,
          deleteIcon, descriptionText, extraText, favoriteIcon, itemList, keywordText, nameText,
          registerText, reportDate, reportNum, shareIcon, statusText, subTitle, tabLayout, tagText,
          titleText, typeText, countText, sourceText, updateText, versionText);
    }
    // For example, if R.id.delete_text is absent, the lookups for header_icon and content_text
    // succeed and id is left at R.id.delete_text. The message then ends with that resource's full
    // name in package:id/delete_text form, and none of the later IDs are looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
