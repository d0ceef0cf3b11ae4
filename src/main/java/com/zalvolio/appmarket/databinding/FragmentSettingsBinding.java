/*
 * Inflates the fragment_settings layout and keeps twenty-eight child views in final fields: five
 * plain views, seven text views, four linear layouts, two seek bars and ten Material switches.
 * Both inflate overloads lead to bind, which checks the children one at a time in a fixed sequence
 * and builds the instance only when none is missing. Because the sequence is fixed, the first
 * absent ID in it is the one reported, and later IDs are never checked. The root must be a
 * NestedScrollView for the final cast to succeed.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentSettingsBinding {
  /**
   * Root of the inflated tree; bind finds all twenty-eight other fields beneath it.
   */
  public final NestedScrollView rootView;

  /**
   * Typed as plain View, like view2 through view5, so bind applies no cast and accepts any widget
   * class at that ID.
   */
  public final View view1;

  public final View view2;

  public final View view3;

  public final View view4;

  public final TextView textView1;

  public final TextView textView2;

  public final TextView textView3;

  public final TextView textView4;

  public final LinearLayout linearLayout1;

  public final LinearLayout linearLayout2;

  public final LinearLayout linearLayout3;

  public final LinearLayout linearLayout4;

  public final SeekBar seekBar1;

  public final SeekBar seekBar2;

  /**
   * The switches are SwitchMaterial from Material Components, and bind casts to that exact class,
   * so a plain Switch at these IDs would throw ClassCastException.
   */
  public final SwitchMaterial switch1;

  public final SwitchMaterial switch2;

  public final SwitchMaterial switch3;

  public final SwitchMaterial switch4;

  public final SwitchMaterial switch5;

  public final SwitchMaterial switch6;

  public final SwitchMaterial switch7;

  public final SwitchMaterial switch8;

  public final SwitchMaterial switch9;

  public final SwitchMaterial switch10;

  public final TextView textView5;

  public final TextView textView6;

  public final TextView textView7;

  public final View view5;

  /**
   * Takes the views by position, in the same sequence bind looks them up; many parameters share a
   * type, so swapping two switch or text arguments still compiles and puts a view in the wrong
   * field.
   */
  public FragmentSettingsBinding(NestedScrollView rootView, View view1,
      View view2, View view3, View view4, TextView textView1,
      TextView textView2, TextView textView3, TextView textView4,
      LinearLayout linearLayout1, LinearLayout linearLayout2,
      LinearLayout linearLayout3, LinearLayout linearLayout4,
      SeekBar seekBar1, SeekBar seekBar2, SwitchMaterial switch1,
      SwitchMaterial switch2, SwitchMaterial switch3,
      SwitchMaterial switch4, SwitchMaterial switch5,
      SwitchMaterial switch6, SwitchMaterial switch7,
      SwitchMaterial switch8, SwitchMaterial switch9,
      SwitchMaterial switch10, TextView textView5, TextView textView6,
      TextView textView7, View view5) {
    this.rootView = rootView;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.seekBar1 = seekBar1;
    this.seekBar2 = seekBar2;
    this.switch1 = switch1;
    this.switch2 = switch2;
    this.switch3 = switch3;
    this.switch4 = switch4;
    this.switch5 = switch5;
    this.switch6 = switch6;
    this.switch7 = switch7;
    this.switch8 = switch8;
    this.switch9 = switch9;
    this.switch10 = switch10;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.view5 = view5;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the returned root gets no layout params from
   * any container.
   */
  public static FragmentSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The literal false keeps the inflater returning the layout root; passing attachToParent
    // through would return parent instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException before any
      // lookup runs.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSettingsBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // On any break, control jumps past the return below to the resource-name lookup, with id still
    // set to the failing ID.
    missingId: {
      id = R.id.settings_view_1;
      // These lookups have no cast, so they fail only when the view is absent, never because of
      // its type.
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.settings_view_2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.settings_view_3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.settings_view_4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.settings_text_1;
      TextView textView1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.settings_text_2;
      TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.settings_text_3;
      TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.settings_text_4;
      TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.settings_layout_1;
      LinearLayout linearLayout1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.settings_layout_2;
      LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.settings_layout_3;
      LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.settings_layout_4;
      LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      // The seek bars are looked up after all four linear layouts; if seek_bar_1 and switch_3 were
      // both absent, only seek_bar_1 would be reported.
      id = R.id.seek_bar_1;
      SeekBar seekBar1 = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBar1 == null) {
        break missingId;
      }

      id = R.id.seek_bar_2;
      SeekBar seekBar2 = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBar2 == null) {
        break missingId;
      }

      id = R.id.switch_1;
      SwitchMaterial switch1 = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switch1 == null) {
        break missingId;
      }

      id = R.id.switch_2;
      SwitchMaterial switch2 = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switch2 == null) {
        break missingId;
      }

      id = R.id.switch_3;
      SwitchMaterial switch3 = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switch3 == null) {
        break missingId;
      }

      id = R.id.switch_4;
      SwitchMaterial switch4 = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switch4 == null) {
        break missingId;
      }

      id = R.id.switch_5;
      SwitchMaterial switch5 = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switch5 == null) {
        break missingId;
      }

      id = R.id.switch_6;
      SwitchMaterial switch6 = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switch6 == null) {
        break missingId;
      }

      id = R.id.switch_7;
      SwitchMaterial switch7 = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switch7 == null) {
        break missingId;
      }

      id = R.id.switch_8;
      SwitchMaterial switch8 = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switch8 == null) {
        break missingId;
      }

      id = R.id.switch_9;
      SwitchMaterial switch9 = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switch9 == null) {
        break missingId;
      }

      id = R.id.switch_10;
      SwitchMaterial switch10 = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switch10 == null) {
        break missingId;
      }

      // The text lookups resume here, after the ten switches, rather than next to settings_text_1
      // to settings_text_4 above; this follows the constructor's parameter sequence.
      id = R.id.settings_text_5;
      TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.settings_text_6;
      TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.settings_text_7;
      TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // settings_view_5 is checked last, so its absence is reported only when all twenty-seven
      // earlier children were found.
      id = R.id.settings_view_5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // This cast is the only type check on the root itself; a root of another class throws
      // ClassCastException here after every lookup has passed.
      return new FragmentSettingsBinding((NestedScrollView) rootView, view1, view2, view3, view4,
          textView1, textView2, textView3, textView4, linearLayout1, linearLayout2, linearLayout3,
          linearLayout4, seekBar1, seekBar2, switch1, switch2, switch3, switch4, switch5, switch6,
          switch7, switch8, switch9, switch10, textView5, textView6, textView7, view5);
    }
    // The resource name, in the usual package:id/entry form, makes the exception text point to the
    // layout entry rather than to a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so callers of inflate or bind never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
