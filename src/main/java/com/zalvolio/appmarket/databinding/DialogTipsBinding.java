/*
 * Binds the tips dialog layout, a CardView root with two MaterialButtons and two text views, to
 * final non-null fields. The inflate overloads create the view and hand it to bind, which checks
 * the four children in order. If one is absent, bind throws a NullPointerException naming the
 * first missing id; otherwise it returns the filled object, whose root getRoot exposes.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;
import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

/**
 * 提示对话框
 */
public final class DialogTipsBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  /**
   * secondText is looked up under R.id.title_text rather than a tips_* id. Because the search is
   * scoped to this binding's root, the same id used in other layouts does not clash.
   */
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  public DialogTipsBinding(
      @NonNull CardView root,
      @NonNull MaterialButton firstButton,
      @NonNull MaterialButton secondButton,
      @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.root = root;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the CardView itself; it is added to parent
    // afterwards only if asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tips_first_button;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.tips_second_button;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.tips_first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The root must actually be a CardView, or this cast throws ClassCastException.
      return new DialogTipsBinding((CardView) rootView, firstButton, secondButton, firstText,
          secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
