package com.quatatix.octopus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmetra.libs.ads2.NativeAdData;
import com.velmetra.libs.interaction.AdInteractionListener;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.List;

/**
 * An Octopus native ad that the app renders itself, as the mediation host's native ad data. Its
 * exposure and clicks go to the adapter (callNativeAdShow / callNativeAdClick) and to the app's
 * interaction listener.
 */
public class OctopusNativeAdData extends WMNativeAdData {
    protected final OctopusNativeAdAdapter adapter;
    protected final NativeAdData nativeAdData;
    protected NativeAdInteractionListener interactionListener;
    /** Passes the SDK's exposure and click reports to the adapter and the app. */
    protected final AdInteractionListener reporter = new AdInteractionListener() {
        @Override
        public void onADExposed() {
            // The adapter hears each event first, then the app listener if one is set; a listener
            // set later misses earlier events.
            adapter.callNativeAdShow(OctopusNativeAdData.this);
            if (interactionListener != null) {
                interactionListener.onADExposed(adapter.getAdInFo(OctopusNativeAdData.this));
            }
        }

        @Override
        public void onAdClick() {
            adapter.callNativeAdClick(OctopusNativeAdData.this);
            if (interactionListener != null) {
                interactionListener.onADClicked(adapter.getAdInFo(OctopusNativeAdData.this));
            }
        }

        // Close reaches neither the adapter nor the app.
        @Override
        public void onAdClose() {
        }

        @Override
        public void onAdRenderFailed(int errorCode) {
            // Render failures go only to the app listener, wrapped with the SDK's error code.
            if (interactionListener != null) {
                interactionListener.onADError(adapter.getAdInFo(OctopusNativeAdData.this),
                        new WindMillError(errorCode, "octopus render failed"));
            }
        }
    };

    public OctopusNativeAdData(OctopusNativeAdAdapter adapter, NativeAdData nativeAdData) {
        this.adapter = adapter;
        this.nativeAdData = nativeAdData;
    }

    /**
     * Plain native: the app draws it from title, text and button. FeedNativeAd and DrawNativeAd
     * override these.
     */
    @Override
    public boolean isExpressAd() {
        return false;
    }

    @Override
    public View getExpressAdView() {
        return null;
    }

    @Override
    public void render() {
    }

    @Override
    public String getTitle() {
        return nativeAdData.getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAdData.getDescription();
    }

    @Override
    public String getCTAText() {
        return nativeAdData.getButtonText();
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public void bindViewForInteraction(Context context, View view, List<View> clickViews, List<View> creativeViews, View dislikeView) {
        // The view must be a ViewGroup or the cast throws; the dislike view is not passed on, and
        // the reporter gets exposure and clicks.
        nativeAdData.registerViewForInteraction((ViewGroup) view, clickViews, creativeViews, reporter);
    }

    @Override
    public Object getOriginNativeAdData() {
        return nativeAdData;
    }

    @Override
    public void destroy() {
        nativeAdData.destroy();
    }
}
