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

import com.velmetra.libs.binding.ViewFinder;
import com.velmetra.libs.res.Ids;
import com.velmetra.libs.res.Layouts;

/**
 * Binds one button, nine layouts and a text view from a layout whose root is a ScrollView.
 */
public final class FragmentAdaptBinding {
  /** 根布局 */
  public final ScrollView root;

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
    // Fields are final, so this binding keeps these exact views for as long as it lives.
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
    // Returns an unattached root; the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdaptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the views can be looked up before the root is added to the
    // parent.
    View root = inflater.inflate(Layouts.fragment_adapt, parent, false);
    // This requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdaptBinding bind(@NonNull View rootView) {
    // Records which lookup is running, so the exception can name the view that was not found.
    int id;
    missingId: {
      // Eleven required lookups run in field order; with several views missing, only the earliest
      // one is reported.
      id = Ids.adapt_button;
      AppCompatButton firstButton = ViewFinder.findChild(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = Ids.adapt_first_layout;
      LinearLayout firstLayout = ViewFinder.findChild(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = Ids.adapt_second_layout;
      LinearLayout secondLayout = ViewFinder.findChild(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = Ids.adapt_third_layout;
      LinearLayout thirdLayout = ViewFinder.findChild(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = Ids.adapt_fourth_layout;
      LinearLayout fourthLayout = ViewFinder.findChild(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = Ids.adapt_fifth_layout;
      LinearLayout fifthLayout = ViewFinder.findChild(rootView, id);
      if (fifthLayout == null) {
        break missingId;
      }

      id = Ids.adapt_sixth_layout;
      LinearLayout sixthLayout = ViewFinder.findChild(rootView, id);
      if (sixthLayout == null) {
        break missingId;
      }

      id = Ids.adapt_seventh_layout;
      LinearLayout seventhLayout = ViewFinder.findChild(rootView, id);
      if (seventhLayout == null) {
        break missingId;
      }

      id = Ids.adapt_eighth_layout;
      LinearLayout eighthLayout = ViewFinder.findChild(rootView, id);
      if (eighthLayout == null) {
        break missingId;
      }

      // Each layout id is checked separately, so removing any of the nine from the layout makes
      // every bind throw.
      id = Ids.adapt_ninth_layout;
      LinearLayout ninthLayout = ViewFinder.findChild(rootView, id);
      if (ninthLayout == null) {
        break missingId;
      }

      id = Ids.adapt_text;
      TextView text = ViewFinder.findChild(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws before the binding exists.
      return new FragmentAdaptBinding((ScrollView) rootView, firstButton, firstLayout, secondLayout,
          thirdLayout, fourthLayout, fifthLayout, sixthLayout, seventhLayout, eighthLayout,
          ninthLayout, text);
    }
    // Only reached through a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
