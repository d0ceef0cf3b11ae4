// Stand-in for the mediation SDK (com.quatatix.vivatb): renders one native ad as a banner. An express ad
// brings its own view; otherwise the banner is a plain row of the ad's title, text and button, tied to the
// ad so its exposure and clicks come back as the banner's show and click.
package com.quatatix.vivatb.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BannerViewManager {
    private final Context context;
    private final int width;
    private final int height;
    private final WMNativeAdData adData;
    private final BannerViewInteractionListener listener;

    public BannerViewManager(Context context, int width, int height, WMNativeAdData adData,
                             Map<String, Object> serverExtra, BannerViewInteractionListener listener) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.adData = adData;
        this.listener = listener;
    }

    public void render() {
        adData.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
            @Override
            public void onADExposed(AdInfo adInfo) {
                listener.onAdShow();
            }

            @Override
            public void onADClicked(AdInfo adInfo) {
                listener.onAdClick();
            }

            @Override
            public void onADRenderSuccess(AdInfo adInfo, View view, float w, float h) {
                listener.onAdRenderSuccess(view);
            }

            @Override
            public void onADError(AdInfo adInfo, WindMillError error) {
                listener.onAdShowError(new WMAdapterError(error.getErrorCode(), error.getMessage()));
            }
        });
        if (adData.isExpressAd()) {
            adData.render();
            return;
        }
        LinearLayout banner = new LinearLayout(context);
        banner.setOrientation(LinearLayout.HORIZONTAL);
        banner.setLayoutParams(new ViewGroup.LayoutParams(
                width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(text(adData.getTitle()));
        texts.addView(text(adData.getDesc()));
        banner.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView button = text(adData.getCTAText());
        banner.addView(button);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(banner);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(button);
        adData.bindViewForInteraction(context, banner, clickViews, creativeViews, null);
        listener.onAdRenderSuccess(banner);
    }

    private TextView text(String s) {
        TextView view = new TextView(context);
        view.setText(s == null ? "" : s);
        return view;
    }
}
