/*
 * Gives typed access to the views of the activity_dev_tools layout, rooted in a NestedScrollView.
 * inflate creates the tree and bind pulls out each child by id in a fixed order, stopping at the
 * first missing one with a NullPointerException that names it. The resulting object only holds the
 * references and keeps no other state, so it is valid exactly as long as that view tree is in use.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

/**
 * 开发者工具页面。
 */
public final class ActivityDevToolsBinding {
    public final NestedScrollView rootView;

    /**
     * Taken from the child with id icon, the first lookup in bind, so a layout lacking it always
     * reports icon, whatever else is absent.
     */
    public final ImageView iconView;

    public final Button clearCacheButton;

    public final Button resetButton;

    public final Button logButton;

    public final Button networkButton;

    public final Button environmentButton;

    public final Button crashButton;

    public final Button debugButton;

    /**
     * The EditText found under input_field; bind's cast requires that id to be an EditText or a
     * subclass, otherwise ClassCastException is thrown instead of the missing-view error.
     */
    public final EditText inputField;

    public final LinearLayout toolsSection;

    /**
     * Filled from the child with id footer_layout, not from an id named after logs, so changing
     * footer_layout in this layout changes what this field refers to.
     */
    public final LinearLayout logSection;

    public final TextView logText;

    public final TextView statusText;

    /**
     * Stores the references without checking them; the non-null guarantee comes only from bind.
     * Seven Button parameters sit next to each other, so their order must match the argument order
     * in bind exactly, because a swap would still compile and silently wire the wrong button.
     */
    public ActivityDevToolsBinding(NestedScrollView rootView, ImageView iconView,
            Button clearCacheButton, Button resetButton, Button logButton, Button networkButton,
            Button environmentButton, Button crashButton, Button debugButton,
            EditText inputField, LinearLayout toolsSection,
                                    LinearLayout logSection, TextView logText, TextView statusText) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.clearCacheButton = clearCacheButton;
        this.resetButton = resetButton;
        this.logButton = logButton;
        this.networkButton = networkButton;
        this.environmentButton = environmentButton;
        this.crashButton = crashButton;
        this.debugButton = debugButton;
        this.inputField = inputField;
        this.toolsSection = toolsSection;
        this.logSection = logSection;
        this.logText = logText;
        this.statusText = statusText;
    }

    /**
     * Returns the NestedScrollView root; this is the view to pass to setContentView or to add to a
     * parent after inflate with no parent.
     */
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static ActivityDevToolsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and adds the view by hand when z is true, so bind always
     * receives the inflated root. With z true, viewGroup must be non-null.
     */
    public static ActivityDevToolsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_dev_tools, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Each lookup sets i before searching and returns null on no match; the first null ends the
     * nested checks and falls through to the throw, with i naming that id.
     */
    public static ActivityDevToolsBinding bind(View view) {
        int i = R.id.icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.clear_cache_button;
            Button button = (Button) ViewBindings.findChildViewById(view, i);
            // The buttons are resolved in the same order as the constructor's Button parameters,
            // so button through button7 line up with clearCacheButton through debugButton.
            if (button != null) {
                i = R.id.reset_button;
                Button button2 = (Button) ViewBindings.findChildViewById(view, i);
                if (button2 != null) {
                    i = R.id.log_button;
                    Button button3 = (Button) ViewBindings.findChildViewById(view, i);
                    if (button3 != null) {
                        i = R.id.network_button;
                        Button button4 = (Button) ViewBindings.findChildViewById(view, i);
                        if (button4 != null) {
                            i = R.id.environment_button;
                            Button button5 = (Button) ViewBindings.findChildViewById(view, i);
                            if (button5 != null) {
                                i = R.id.crash_button;
                                Button button6 = (Button) ViewBindings.findChildViewById(view, i);
                                if (button6 != null) {
                                    i = R.id.debug_button;
                                    Button button7 = (Button) ViewBindings.findChildViewById(view, i);
                                    if (button7 != null) {
                                        i = R.id.input_field;
                                        EditText editText = (EditText) ViewBindings.findChildViewById(view, i);
                                        if (editText != null) {
                                            i = R.id.tools_section;
                                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                            if (linearLayout != null) {
                                                // The footer_layout result becomes linearLayout2 and
                                                // is passed into the logSection parameter.
                                                i = R.id.footer_layout;
                                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                if (linearLayout2 != null) {
                                                    i = R.id.log_text;
                                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                                    if (textView != null) {
                                                        i = R.id.status_text;
                                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                                        if (textView2 != null) {
                                                            // The root is cast to NestedScrollView only here,
                                                            // after all children were found; a layout with
                                                            // another root type fails with ClassCastException at
                                                            // this point.
                                                            return new ActivityDevToolsBinding((NestedScrollView) view, imageView, button, button2, button3, button4, button5, button6, button7, editText, linearLayout, linearLayout2, textView, textView2);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id left in i into its full package:type/entry name; if
        // that id were unknown to these resources, it would throw Resources.NotFoundException
        // instead.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
