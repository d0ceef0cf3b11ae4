/*
 * Binds the agreement fragment layout, a ScrollView root with two buttons and three text views, to
 * final fields. inflate produces the view and forwards it to bind, which fetches the five children
 * in order. bind yields an instance only when all of them exist and otherwise throws a
 * NullPointerException naming the first absent id.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

/**
 * 协议页面
 */
public final class FragmentAgreementBinding {
  /** 根布局 */
  public final ScrollView root;

  public final AppCompatButton firstButton;

  public final AppCompatButton secondButton;

  public final TextView firstText;

  public final TextView secondText;

  /**
   * Filled from R.id.title_text, an id other layouts here share; the lookup stays within this
   * root, so they do not interfere.
   */
  public final TextView thirdText;

  public FragmentAgreementBinding(
      ScrollView rootView,
      AppCompatButton firstButton,
      AppCompatButton secondButton,
      TextView firstText,
      TextView secondText,
      TextView thirdText) {
    this.root = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params at this point; the returned root is attached separately
    // and only on request, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgreementBinding bind(@NonNull View rootView) {
    int id;
    // The agreement_* ids are tried first and title_text last. With the second button missing, the
    // block is left at once and the message names agreement_second_button.
    missingId: {
      id = R.id.agreement_first_button;
      AppCompatButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.agreement_second_button;
      AppCompatButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.agreement_first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.agreement_second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // The root view must be a ScrollView, or the cast throws ClassCastException.
      return new FragmentAgreementBinding((ScrollView) rootView, firstButton, secondButton,
          firstText, secondText, thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
