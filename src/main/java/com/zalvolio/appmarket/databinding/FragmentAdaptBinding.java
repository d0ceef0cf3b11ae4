/*
 * Binds the adapt fragment layout, a ScrollView root holding one button, nine linear layouts and a
 * text view, to final fields. Either inflate overload creates the view tree and passes it to bind;
 * bind can also take a view inflated elsewhere. bind resolves the eleven children in a fixed
 * order: the button first, then the nine layouts, then the text. It returns an instance only if
 * none is missing, so callers may use every field without null checks.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentAdaptBinding {
  /** 根布局 */
  public final ScrollView root;

  /**
   * Taken from R.id.adapt_button; the layouts come from adapt_first_layout through
   * adapt_ninth_layout, and text comes from adapt_text.
   */
  public final AppCompatButton firstButton;

  public final LinearLayout firstLayout;

  public final LinearLayout secondLayout;

  public final LinearLayout thirdLayout;

  public final LinearLayout fourthLayout;

  public final LinearLayout fifthLayout;

  public final LinearLayout sixthLayout;

  public final LinearLayout seventhLayout;

  public final LinearLayout eighthLayout;

  public final LinearLayout ninthLayout;

  public final TextView text;

  /**
   * Assigns the twelve references as given; it does no lookup, so views passed in directly are not
   * checked.
   */
  public FragmentAdaptBinding(
      ScrollView rootView,
      AppCompatButton firstButton,
      LinearLayout firstLayout,
      LinearLayout secondLayout,
      LinearLayout thirdLayout,
      LinearLayout fourthLayout,
      LinearLayout fifthLayout,
      LinearLayout sixthLayout,
      LinearLayout seventhLayout,
      LinearLayout eighthLayout,
      LinearLayout ninthLayout,
      TextView text) {
    this.root = rootView;
    this.firstButton = firstButton;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.fifthLayout = fifthLayout;
    this.sixthLayout = sixthLayout;
    this.seventhLayout = seventhLayout;
    this.eighthLayout = eighthLayout;
    this.ninthLayout = ninthLayout;
    this.text = text;
  }

  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentAdaptBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root ScrollView is returned detached and the
    // caller decides where to place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdaptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so the value returned is the
    // ScrollView root rather than the parent. The manual addView below does the attach when asked,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_adapt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdaptBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the missing view. For example,
    // if adapt_first_layout through adapt_sixth_layout resolve but adapt_seventh_layout does not,
    // id is R.id.adapt_seventh_layout and the later lookups are skipped.
    missingId: {
      id = R.id.adapt_button;
      AppCompatButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.adapt_first_layout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.adapt_second_layout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.adapt_third_layout;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.adapt_fourth_layout;
      LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = R.id.adapt_fifth_layout;
      LinearLayout fifthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthLayout == null) {
        break missingId;
      }

      id = R.id.adapt_sixth_layout;
      LinearLayout sixthLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixthLayout == null) {
        break missingId;
      }

      id = R.id.adapt_seventh_layout;
      LinearLayout seventhLayout = ViewBindings.findChildViewById(rootView, id);
      if (seventhLayout == null) {
        break missingId;
      }

      id = R.id.adapt_eighth_layout;
      LinearLayout eighthLayout = ViewBindings.findChildViewById(rootView, id);
      if (eighthLayout == null) {
        break missingId;
      }

      id = R.id.adapt_ninth_layout;
      LinearLayout ninthLayout = ViewBindings.findChildViewById(rootView, id);
      if (ninthLayout == null) {
        break missingId;
      }

      id = R.id.adapt_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new FragmentAdaptBinding((ScrollView) rootView, firstButton, firstLayout, secondLayout,
          thirdLayout, fourthLayout, fifthLayout, sixthLayout, seventhLayout, eighthLayout,
          ninthLayout, text);
    }
    // getResourceName turns the id into a package:id/entry string for the message; it throws
    // Resources.NotFoundException if the id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
