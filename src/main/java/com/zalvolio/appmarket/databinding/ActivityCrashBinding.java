/*
 * Holds typed references to the two buttons and the message text of the activity_crash layout,
 * under a LinearLayout root. inflate creates the tree and passes it to bind, which looks up each
 * child in turn and throws, naming the first one that is missing.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

/**
 * 应用崩溃提示页。
 */
public final class ActivityCrashBinding {
    public final LinearLayout rootView;

    public final Button retryButton;

    public final Button reportButton;

    /**
     * Bound from id crash_message, not from an id that matches the field name.
     */
    public final TextView messageText;

    public ActivityCrashBinding(LinearLayout rootView, Button retryButton, Button reportButton,
                                 TextView messageText) {
        this.rootView = rootView;
        this.retryButton = retryButton;
        this.reportButton = reportButton;
        this.messageText = messageText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCrashBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With z true, viewGroup must be non-null; attaching happens before bind, so a failed bind
     * still leaves the view attached.
     */
    public static ActivityCrashBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_crash, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Looks up retry_button, then report_button, then crash_message; i keeps the id of the current
     * lookup, so if both buttons are absent, the error names retry_button.
     */
    public static ActivityCrashBinding bind(View view) {
        int i = R.id.retry_button;
        Button button = (Button) ViewBindings.findChildViewById(view, i);
        if (button != null) {
            i = R.id.report_button;
            Button button2 = (Button) ViewBindings.findChildViewById(view, i);
            if (button2 != null) {
                i = R.id.crash_message;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    // The root cast to LinearLayout happens only after all three children were
                    // found.
                    return new ActivityCrashBinding((LinearLayout) view, button, button2, textView);
                }
            }
        }
        // Reached only after a null lookup; getResourceName expands the int id in i into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
