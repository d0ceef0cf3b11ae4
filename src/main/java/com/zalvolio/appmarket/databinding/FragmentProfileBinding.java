/*
 * Inflates the fragment_profile layout and keeps its image view, seven text views and one linear
 * layout in final fields, so callers reach each widget without looking it up again. Both inflate
 * overloads lead to bind, which finds each required child by ID, stops at the first one that is
 * absent, and builds an instance only when all nine were found. A failed lookup ends in a
 * NullPointerException that names the ID. A root that is not a NestedScrollView ends in a
 * ClassCastException at the final cast.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentProfileBinding {
  /**
   * Root of the inflated tree, cast from whatever bind received; every other field is a view found
   * beneath it.
   */
  public final NestedScrollView rootView;

  public final ImageView imageView;

  public final TextView textView1;

  public final TextView textView2;

  public final TextView textView3;

  public final TextView textView4;

  public final TextView textView5;

  public final LinearLayout linearLayout;

  public final TextView textView6;

  public final TextView textView7;

  /**
   * Stores the views as given without checking them; bind reaches this call only after every
   * lookup has returned non-null.
   */
  public FragmentProfileBinding(NestedScrollView rootView, ImageView imageView,
      TextView textView1, TextView textView2, TextView textView3,
      TextView textView4, TextView textView5, LinearLayout linearLayout,
      TextView textView6, TextView textView7) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.linearLayout = linearLayout;
    this.textView6 = textView6;
    this.textView7 = textView7;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  public static FragmentProfileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentProfileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent but leaves
    // attaching to the branch below, so the value returned is the layout's own root rather than
    // parent.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      // parent must be non-null here; the one-argument overload never reaches this line because it
      // passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentProfileBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Breaking out of this labeled block skips the return below and leaves id holding the ID whose
    // lookup just failed.
    missingId: {
      id = R.id.user_image;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.profile_text_1;
      TextView textView1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.profile_text_2;
      TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.profile_text_3;
      TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.profile_text_4;
      TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.profile_text_5;
      TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.profile_layout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.user_text_1;
      TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.user_text_2;
      TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      return new FragmentProfileBinding((NestedScrollView) rootView, imageView, textView1, textView2,
          textView3, textView4, textView5, linearLayout, textView6, textView7);
    }
    // getResourceName turns the numeric ID into its package-qualified name; for example, a missing
    // profile_layout gives a name ending in id/profile_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
