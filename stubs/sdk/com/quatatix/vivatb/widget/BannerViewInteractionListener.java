// Stand-in for the mediation SDK (com.quatatix.vivatb): what a banner rendered from native ad data reports.
package com.quatatix.vivatb.widget;

import android.view.View;

import com.quatatix.vivatb.base.WMAdapterError;

public interface BannerViewInteractionListener {
    void onAdRenderSuccess(View view);

    void onAdRenderError(WMAdapterError error);

    void onAdShow();

    void onAdShowError(WMAdapterError error);

    void onAdClose();

    void onAdClick();
}
