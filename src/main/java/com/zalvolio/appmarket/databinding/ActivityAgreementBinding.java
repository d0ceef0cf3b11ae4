package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the agreement page.
 */
public final class ActivityAgreementBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvVersionInfo;

    @NonNull
    public final TextView tvCheckMessage;

    @NonNull
    public final LinearLayout normalModeLayout;

    @NonNull
    public final TextView tvRejectMessage;

    @NonNull
    public final Button btnRevokeAgreement;

    @NonNull
    public final LinearLayout forceConfirmLayout;

    @NonNull
    public final Button btnAgree;

    @NonNull
    public final Button btnReject;

    public ActivityAgreementBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull TextView tvTitle, @NonNull TextView tvContent, @NonNull TextView tvVersionInfo, @NonNull TextView tvCheckMessage, @NonNull LinearLayout normalModeLayout, @NonNull TextView tvRejectMessage, @NonNull Button btnRevokeAgreement, @NonNull LinearLayout forceConfirmLayout, @NonNull Button btnAgree, @NonNull Button btnReject) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.tvVersionInfo = tvVersionInfo;
        this.tvCheckMessage = tvCheckMessage;
        this.normalModeLayout = normalModeLayout;
        this.tvRejectMessage = tvRejectMessage;
        this.btnRevokeAgreement = btnRevokeAgreement;
        this.forceConfirmLayout = forceConfirmLayout;
        this.btnAgree = btnAgree;
        this.btnReject = btnReject;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout_ attributes on the layout's root element get no LayoutParams
        // until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the view itself, so bind below always gets the
        // layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.activity_agreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAgreementBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before checking, so a break leaves id holding the first missing
        // view's id for the message below.
        missingId: {
            id = R.id.btn_back;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_version_info;
            TextView tvVersionInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvVersionInfo == null) {
                break missingId;
            }

            id = R.id.tv_check_message;
            TextView tvCheckMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckMessage == null) {
                break missingId;
            }

            id = R.id.normal_mode_layout;
            LinearLayout normalModeLayout = ViewBindings.findChildViewById(rootView, id);
            if (normalModeLayout == null) {
                break missingId;
            }

            id = R.id.tv_reject_message;
            TextView tvRejectMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvRejectMessage == null) {
                break missingId;
            }

            id = R.id.btn_revoke_agreement;
            Button btnRevokeAgreement = ViewBindings.findChildViewById(rootView, id);
            if (btnRevokeAgreement == null) {
                break missingId;
            }

            id = R.id.force_confirm_layout;
            LinearLayout forceConfirmLayout = ViewBindings.findChildViewById(rootView, id);
            if (forceConfirmLayout == null) {
                break missingId;
            }

            id = R.id.btn_agree;
            Button btnAgree = ViewBindings.findChildViewById(rootView, id);
            if (btnAgree == null) {
                break missingId;
            }

            id = R.id.btn_reject;
            Button btnReject = ViewBindings.findChildViewById(rootView, id);
            if (btnReject == null) {
                break missingId;
            }

            // The layout's root must be a LinearLayout; any other root type fails this cast only
            // after all child lookups succeed.
            return new ActivityAgreementBinding((LinearLayout) rootView, btnBack, tvTitle, tvContent, tvVersionInfo, tvCheckMessage, normalModeLayout, tvRejectMessage, btnRevokeAgreement, forceConfirmLayout, btnAgree, btnReject);
        }
        // getResourceName gives the "package:type/entry" form, so the message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
