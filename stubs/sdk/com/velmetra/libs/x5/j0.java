/*
 * Stand-in for the Pangle/CSJ-style ad SDK that the project carries renamed under
 * com.velmetra.libs.x5 (readable and obfuscated names of the same SDK): only the members the
 * gromore and toutiao adapters call. Loads answer from stubs/data/ad_networks.properties (network
 * "pangle"): a known code id loads an unpaid ad (eCPM "0"), any other id fails with onError; show
 * runs the listener callbacks.
 */
package com.velmetra.libs.x5;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.zalvolio.appmarket.stubs.AdNetworkStandIn;

/** Express (template-rendered) ad (obfuscated name). */
public class j0 extends StandInAd {
    public interface b {
        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private b listener;
    private final android.content.Context context;
    private View view;

    j0(String codeId, android.content.Context context) {
        super(codeId);
        this.context = context;
    }

    public void setExpressInteractionListener(b listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, p.a callback) {
    }

    /** Builds the ad view; it reports its show once on screen (after it is attached) and a click when tapped. */
    public void render() {
        AdNetworkStandIn.post(() -> {
            if (listener == null) {
                return;
            }
            FrameLayout adView = new FrameLayout(context);
            view = adView;
            view.setOnClickListener(v -> listener.onAdClicked(v, 1));
            AdNetworkStandIn.postWhenAttached(adView, () -> listener.onAdShow(adView, 1));
            listener.onRenderSuccess(view, 0, 0);
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public void destroy() {
        ready = false;
        view = null;
    }
}
