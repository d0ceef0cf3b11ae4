/*
 * Inflates the fragment_search layout and keeps its image view, text view, edit text, progress bar
 * and recycler view in final fields. Inflation always goes through bind. bind looks up the five
 * children in field order and either returns a fully populated instance or throws for the first ID
 * it cannot find.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentSearchBinding {
  public final LinearLayout rootView;

  public final ImageView imageView;

  public final TextView textView;

  public final EditText editText;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public FragmentSearchBinding(LinearLayout rootView, ImageView imageView,
      TextView textView, EditText editText, ProgressBar progressBar,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
    this.editText = editText;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attachToParent is true, and addView attaches it
    // afterwards, so the value passed to bind is the new LinearLayout root and not parent.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSearchBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // id is assigned before each lookup so that the code after the block knows which ID failed;
    // for example, a layout without search_input reports that ID even though search_image and
    // search_text were found.
    missingId: {
      id = R.id.search_image;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.search_text;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText editText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.search_results;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException when bind is given a root of
      // another type, even if every child was found.
      return new FragmentSearchBinding((LinearLayout) rootView, imageView, textView, editText,
          progressBar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
