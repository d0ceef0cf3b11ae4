/*
 * Wraps the update prompt layout in one object of final fields: a FrameLayout root holding three
 * buttons, two linear layouts and three text views. Callers can use either inflate overload, which
 * hands the new view to bind, or pass an already inflated view straight to bind. bind looks up
 * each child by id in a fixed order and builds the object only when all eight are found. Otherwise
 * it throws, naming the first id that was absent, so every field of a returned instance is
 * non-null.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

/**
 * 更新提示页
 */
public final class ActivityUpdatePromptBinding {
  /** 根布局 */
  public final FrameLayout root;

  /**
   * Found under R.id.update_first_button; every other view field likewise maps to the update_* id
   * whose name matches its own.
   */
  public final AppCompatButton firstButton;

  public final AppCompatButton secondButton;

  public final AppCompatButton thirdButton;

  public final LinearLayout firstLayout;

  public final LinearLayout secondLayout;

  public final TextView firstText;

  public final TextView secondText;

  public final TextView thirdText;

  /**
   * Stores the given views as they are, with no null or type checks; instances built by bind have
   * already passed both.
   */
  public ActivityUpdatePromptBinding(
      FrameLayout rootView,
      AppCompatButton firstButton,
      AppCompatButton secondButton,
      AppCompatButton thirdButton,
      LinearLayout firstLayout,
      LinearLayout secondLayout,
      TextView firstText,
      TextView secondText,
      TextView thirdText) {
    this.root = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityUpdatePromptBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the view is inflated without parent layout
    // params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdatePromptBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and the
    // returned value is the inflated view itself. Attaching is done by hand below, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_update_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdatePromptBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.update_first_button;
      AppCompatButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.update_second_button;
      AppCompatButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.update_third_button;
      AppCompatButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.update_first_layout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.update_second_layout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.update_first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.update_second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.update_third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      return new ActivityUpdatePromptBinding((FrameLayout) rootView, firstButton, secondButton,
          thirdButton, firstLayout, secondLayout, firstText, secondText, thirdText);
    }
    // id still holds the id whose lookup failed. For example, if the first two buttons are found
    // but update_third_button is not, the message ends with that id's resource name in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
