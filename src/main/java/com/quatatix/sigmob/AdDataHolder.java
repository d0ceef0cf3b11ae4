package com.quatatix.sigmob;

import android.content.Context;
import android.view.View;

import com.quatatix.vivasg.WindAdError;
import com.quatatix.vivasg.natives.WindNativeAdData;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.List;

/**
 * A Sigmob native ad as the mediation host's native ad data, so the host can render it (as a
 * banner in SigNBAdapter).
 */
public class AdDataHolder extends WMNativeAdData {
    private final WindNativeAdData adData;
    private final int channelId;

    public AdDataHolder(WindNativeAdData adData, int channelId) {
        this.adData = adData;
        this.channelId = channelId;
    }

    @Override
    public boolean isExpressAd() {
        // Not express: the host draws it from the text fields, so render does nothing.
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
        return adData.getTitle();
    }

    @Override
    public String getDesc() {
        return adData.getDesc();
    }

    @Override
    public String getCTAText() {
        return adData.getCTAText();
    }

    @Override
    public void bindViewForInteraction(Context context, View container, List<View> clickViews, List<View> creativeViews, View dislikeView) {
        adData.bindViewForInteraction(context, container, clickViews, creativeViews, dislikeView);
    }

    @Override
    public void setInteractionListener(final NativeAdInteractionListener listener) {
        // A null listener clears the SDK listener instead of wrapping it.
        adData.setInteractionListener(listener == null ? null : new WindNativeAdData.NativeAdInteractionListener() {
            @Override
            public void onADExposed() {
                // AdInfo is always null from this wrapper, so listeners must not rely on it.
                listener.onADExposed(null);
            }

            @Override
            public void onADClicked() {
                listener.onADClicked(null);
            }

            @Override
            public void onADError(WindAdError error) {
                // SDK errors keep their code and message.
                listener.onADError(null, new WindMillError(error.getErrorCode(), error.getMessage()));
            }
        });
    }

    @Override
    public int getNetworkId() {
        // Reports back whatever channel id the creator passed in.
        return channelId;
    }

    @Override
    public void destroy() {
        adData.destroy();
    }
}
