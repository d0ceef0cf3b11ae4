package com.quatatix.octopus;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.Native2OtherManger;
import com.quatatix.vivatb.custom.WMAdBaseAdapter;
import com.quatatix.vivatb.custom.WMCustomBannerAdapter;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.custom.WMCustomSplashAdapter;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves a splash (type 1) or banner (type 3) from an Octopus native ad rendered in a plain
 * template: title, text and button, and for the splash a skip button. The native ad is loaded
 * through OctopusNativeAdAdapter with the splash or banner adapter as its base adapter, so its
 * show and click reach that adapter.
 */
public class NativeTemplateAdapter extends Native2OtherManger {
    /**
     * Any other type, e.g. 3 for a banner, takes the banner path: a template built at load time
     * and no skip button.
     */
    private static final int TYPE_SPLASH = 1;

    private final int type;
    private OctopusNativeAdAdapter nativeAdapter;
    private WMAdBaseAdapter adapter;
    private WMNativeAdData adData;
    private View bannerView;

    public NativeTemplateAdapter(int type) {
        this.type = type;
    }

    public void loadAd(final Context context, final WMAdBaseAdapter adapter, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        this.adapter = adapter;
        nativeAdapter = new OctopusNativeAdAdapter();
        nativeAdapter.setAdapter(adapter);
        nativeAdapter.setLoadListener(new WMCustomNativeAdapter.NativeAdLoadListener() {
            @Override
            public void onNativeAdResponseLoadSuccess(WMNativeAdData data, int appType) {
                adData = data;
                // A banner is rendered at load so getBannerView has a view by the time
                // callLoadSuccess runs; a splash renders at show time into the given container.
                if (type != TYPE_SPLASH) {
                    bannerView = render(context);
                }
                // Reported only after adData, and for a banner bannerView, are set.
                adapter.callLoadSuccess();
            }

            @Override
            public void onNativeAdResponseLoadFail(int code, String message) {
                adapter.callLoadFail(new WMAdapterError(code, message));
            }
        });
        nativeAdapter.loadAd(context, localExtra, serverExtra);
    }

    public void showAd(Activity activity, ViewGroup container, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        if (adData == null || container == null) {
            SigmobLog.i(getClass().getSimpleName() + " showAd: no ad or container");
            // Only a splash adapter hears this error; for any other adapter it is just logged.
            if (adapter instanceof WMCustomSplashAdapter) {
                ((WMCustomSplashAdapter) adapter).callSplashAdShowError(
                        new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "native template ad is not ready"));
            }
            return;
        }
        // The container is cleared first, so a second show replaces the template instead of
        // stacking one; each show renders and binds a fresh one.
        container.removeAllViews();
        container.addView(render(activity));
    }

    public boolean isReady() {
        return adData != null;
    }

    public View getBannerView() {
        return bannerView;
    }

    @Override
    public Object getChannelObject() {
        // Null before a load succeeds; after it, the SDK's own native ad object.
        return adData == null ? null : adData.getOriginNativeAdData();
    }

    /**
     * The template tied to the native ad. A banner adapter hears the show and click itself; a
     * splash hears them through the native adapter, and its skip button closes it.
     */
    private View render(Context context) {
        final LinearLayout template = new LinearLayout(context);
        template.setOrientation(LinearLayout.VERTICAL);
        template.addView(text(context, adData.getTitle()));
        template.addView(text(context, adData.getDesc()));
        TextView button = text(context, adData.getCTAText());
        template.addView(button);
        if (type == TYPE_SPLASH) {
            TextView skip = text(context, "跳过");
            // Type 1 must be paired with a WMCustomSplashAdapter, or the cast below throws
            // ClassCastException on the skip click. The template is detached from whatever holds
            // it before the close is reported.
            skip.setOnClickListener(v -> {
                ViewGroup parent = (ViewGroup) template.getParent();
                if (parent != null) {
                    parent.removeView(template);
                }
                ((WMCustomSplashAdapter) adapter).callSplashAdClosed();
            });
            template.addView(skip);
        }
        // Only a banner adapter gets an interaction listener here; a splash relies on the native
        // adapter's own show and click calls.
        if (adapter instanceof WMCustomBannerAdapter) {
            final WMCustomBannerAdapter banner = (WMCustomBannerAdapter) adapter;
            adData.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
                @Override
                public void onADExposed(AdInfo adInfo) {
                    banner.callBannerAdShow();
                }

                @Override
                public void onADClicked(AdInfo adInfo) {
                    banner.callBannerAdClick();
                }
            });
        }
        List<View> clickViews = new ArrayList<>();
        // The whole template is clickable and the button is the creative view; no dislike view is
        // passed.
        clickViews.add(template);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(button);
        adData.bindViewForInteraction(context, template, clickViews, creativeViews, null);
        return template;
    }

    private static TextView text(Context context, String s) {
        TextView view = new TextView(context);
        // Null texts become empty.
        view.setText(s == null ? "" : s);
        return view;
    }
}
