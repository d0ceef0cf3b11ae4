package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the about page.
 */
public final class ActivityAboutBinding {
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final TextView tvVersion;

    @NonNull
    public final Button btnUserAgreement;

    @NonNull
    public final Button btnPrivacyPolicy;

    @NonNull
    public final Button btnContactUs;

    public ActivityAboutBinding(@NonNull NestedScrollView rootView, @NonNull ImageView btnBack, @NonNull ImageView ivLogo, @NonNull TextView tvVersion, @NonNull Button btnUserAgreement, @NonNull Button btnPrivacyPolicy, @NonNull Button btnContactUs) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.ivLogo = ivLogo;
        this.tvVersion = tvVersion;
        this.btnUserAgreement = btnUserAgreement;
        this.btnPrivacyPolicy = btnPrivacyPolicy;
        this.btnContactUs = btnContactUs;
    }

    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // Not attached to any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false even when a parent is given, so the root gets layout params
        // from the parent; it is added by hand just below.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so after a break id names the view that was not found.
        int id;
        missingId: {
            // Lookups run in field order and stop at the first missing view; later ones are not
            // reported.
            id = R.id.btn_back;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.tv_version;
            TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            id = R.id.btn_user_agreement;
            Button btnUserAgreement = ViewBindings.findChildViewById(rootView, id);
            if (btnUserAgreement == null) {
                break missingId;
            }

            id = R.id.btn_privacy_policy;
            Button btnPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (btnPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.btn_contact_us;
            Button btnContactUs = ViewBindings.findChildViewById(rootView, id);
            if (btnContactUs == null) {
                break missingId;
            }

            // The root must be a NestedScrollView; any other root type throws ClassCastException
            // here.
            return new ActivityAboutBinding((NestedScrollView) rootView, btnBack, ivLogo, tvVersion, btnUserAgreement, btnPrivacyPolicy, btnContactUs);
        }
        // getResourceName gives the full name, e.g. "package:id/btn_back", for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view fails at bind time rather than as a null field later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
