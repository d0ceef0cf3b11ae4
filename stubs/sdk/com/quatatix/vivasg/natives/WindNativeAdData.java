/*
 * Stand-in for the Sigmob ad SDK (renamed package com.quatatix.vivasg): only the members the
 * com.quatatix.sigmob adapters call. Loads answer from stubs/data/ad_networks.properties (network
 * "sigmob"): a known placement id loads one unpaid native ad, any other id fails.
 */
package com.quatatix.vivasg.natives;

import android.content.Context;
import android.view.View;

import com.quatatix.vivasg.WindAdError;
import com.zalvolio.appmarket.stubs.AdNetworkStandIn;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WindNativeAdData {
    public interface NativeAdInteractionListener {
        void onADExposed();

        void onADClicked();

        void onADError(WindAdError error);
    }

    private final String placementId;
    private NativeAdInteractionListener interactionListener;
    private boolean exposed;

    WindNativeAdData(String placementId) {
        this.placementId = placementId;
    }

    public String getTitle() {
        return "Sigmob " + placementId;
    }

    public String getDesc() {
        return "Sigmob stand-in ad";
    }

    public String getCTAText() {
        return "查看";
    }

    public String getIconUrl() {
        return "";
    }

    public void setInteractionListener(NativeAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    /**
     * Clicks on the click views report a click; the exposure is reported once the container is on
     * screen (after it is attached, as the view is laid out).
     */
    public void bindViewForInteraction(Context context, View container, List<View> clickViews, List<View> creativeViews, View dislikeView) {
        View.OnClickListener click = v -> {
            if (interactionListener != null) {
                interactionListener.onADClicked();
            }
        };
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(click);
            }
        }
        if (creativeViews != null) {
            for (View v : creativeViews) {
                v.setOnClickListener(click);
            }
        }
        Runnable expose = () -> {
            if (!exposed && interactionListener != null) {
                exposed = true;
                interactionListener.onADExposed();
            }
        };
        AdNetworkStandIn.postWhenAttached(container, expose);
    }

    public Map<String, String> getSaasOptions() {
        Map<String, String> options = new HashMap<>();
        options.put("placement_id", placementId);
        return options;
    }

    public void destroy() {
        interactionListener = null;
    }
}
