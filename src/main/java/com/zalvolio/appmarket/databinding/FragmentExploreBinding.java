/*
 * Turns fragment_explore, whose root is a NestedScrollView, into references to five LinearLayout
 * sections found by ID. inflate supplies the root and may add it to a parent before bind runs.
 * bind checks the sections in order from one to five. The first missing section raises a
 * NullPointerException with its resource name, and a section of another type fails its cast.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentExploreBinding {
  public final NestedScrollView rootView;

  public final LinearLayout sectionFive;

  public final LinearLayout sectionFour;

  public final LinearLayout sectionOne;

  public final LinearLayout sectionThree;

  public final LinearLayout sectionTwo;

  /**
   * Parameters run from sectionOne to sectionFive, while the fields are declared in another order.
   * Assignment is by name, but bind passes the arguments by position.
   */
  public FragmentExploreBinding(NestedScrollView rootView, LinearLayout sectionOne,
      LinearLayout sectionTwo, LinearLayout sectionThree, LinearLayout sectionFour,
      LinearLayout sectionFive) {
    this.rootView = rootView;
    this.sectionFive = sectionFive;
    this.sectionFour = sectionFour;
    this.sectionOne = sectionOne;
    this.sectionThree = sectionThree;
    this.sectionTwo = sectionTwo;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }

  public static FragmentExploreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentExploreBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams for that parent while
    // still returning the layout's own root.
    View root = inflater.inflate(R.layout.fragment_explore, parent, false);
    // attachToParent true with a null parent fails at this addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentExploreBinding bind(View rootView) {
    // Looks up every required child in order; the first one missing is reported by its resource name.
    int id;
    // A break leaves id set to the section ID that failed and falls through to the throw.
    missingId: {
      id = R.id.section_one;
      // Casting precedes the null check, so a non-LinearLayout view under section_one throws
      // ClassCastException.
      LinearLayout sectionOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = R.id.section_two;
      LinearLayout sectionTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = R.id.section_three;
      LinearLayout sectionThree = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }

      id = R.id.section_four;
      LinearLayout sectionFour = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionFour == null) {
        break missingId;
      }

      id = R.id.section_five;
      LinearLayout sectionFive = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionFive == null) {
        break missingId;
      }

      // Reached only when all five sections were found. A root that is not a NestedScrollView
      // throws ClassCastException here.
      return new FragmentExploreBinding((NestedScrollView) rootView, sectionOne, sectionTwo,
          sectionThree, sectionFour, sectionFive);
    }
    // For example, with section_three missing, sections one and two are found, id stays
    // R.id.section_three, and the message names that resource. Sections four and five are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
