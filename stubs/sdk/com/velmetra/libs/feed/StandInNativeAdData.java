/*
 * Stand-in for the Octopus-style ad SDK internals that com.velmetra.libs.ads2 (its public face)
 * calls: only the members ads2 uses. Loads answer from stubs/data/ad_networks.properties (network
 * "octopus"): a known ad slot id loads an unpaid ad (price 0), any other id fails with error code
 * AdNetworkStandIn.NO_FILL; show runs the listener callbacks.
 */
package com.velmetra.libs.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmetra.libs.ads2.NativeAdData;
import com.velmetra.libs.compliance.ComplianceInfo;
import com.velmetra.libs.core.AdType;
import com.velmetra.libs.interaction.AdInteractionListener;
import com.zalvolio.appmarket.stubs.AdNetworkStandIn;

import java.util.ArrayList;
import java.util.List;

/** The data of one loaded feed ad (not an SDK type name): text, a plain view, exposure and click reports. */
class StandInNativeAdData implements NativeAdData {
    private final Context context;
    private final String adSlotId;
    private final int adType;
    private final FeedAd owner;
    private AdInteractionListener interactionListener;
    private AdInteractionListener dislikeCallback;
    private View adView;
    private boolean exposed;

    StandInNativeAdData(Context context, String adSlotId, int adType, FeedAd owner) {
        this.context = context;
        this.adSlotId = adSlotId;
        this.adType = adType;
        this.owner = owner;
    }

    @Override public String getTitle() { return "Octopus " + adSlotId; }
    @Override public String getDescription() { return "Octopus stand-in ad"; }
    @Override public String getSource() { return "octopus"; }
    @Override public String getImageUrl() { return ""; }
    @Override public String getIconUrl() { return ""; }
    @Override public String getButtonText() { return "查看"; }
    @Override public int getPictureWidth() { return 0; }
    @Override public int getPictureHeight() { return 0; }
    @Override public boolean isExpress() { return adType == AdType.BANNER; }
    @Override public boolean hasVideo() { return adType == AdType.DRAW; }
    @Override public int getInteractionType() { return 0; }
    @Override public int getAppType() { return 0; }
    @Override public ArrayList<String> getImageUrls() { return new ArrayList<>(); }
    @Override public int getMaterialType() { return hasVideo() ? 2 : 1; }
    @Override public ComplianceInfo getComplianceInfo() { return null; }
    @Override public Bitmap getAdLogo(Context ctx) { return null; }
    @Override public void setLogo(Bitmap btm) { }
    @Override public void setIcon(Bitmap bmp) { }
    @Override public View getSecondaryView(Context ctx) { return null; }
    @Override public void resizeTo(ViewGroup viewGroup, int width, float ratio) { }

    /** The ad rendered by the SDK: title, text and button; it tracks its own exposure and clicks. */
    @Override
    public View getAdView(Context ctx) {
        if (adView == null) {
            LinearLayout view = new LinearLayout(ctx);
            view.setOrientation(LinearLayout.VERTICAL);
            view.addView(text(ctx, getTitle()));
            view.addView(text(ctx, getDescription()));
            view.addView(text(ctx, getButtonText()));
            track(view);
            view.setOnClickListener(v -> clicked());
            adView = view;
        }
        return adView;
    }

    @Override
    public View getMediaView() {
        return getAdView(context);
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List clickViews, List creativeViews, AdInteractionListener listener) {
        interactionListener = listener;
        for (List views : new List[]{clickViews, creativeViews}) {
            if (views != null) {
                for (Object v : views) {
                    ((View) v).setOnClickListener(x -> clicked());
                }
            }
        }
        track(container);
    }

    @Override
    public void setDislikeCallback(AdInteractionListener callback) {
        dislikeCallback = callback;
    }

    @Override
    public void unregisterView() {
        for (View v : owner.tracker) {
            v.setOnClickListener(null);
        }
        owner.tracker.clear();
    }

    @Override
    public void destroy() {
        unregisterView();
        interactionListener = null;
        dislikeCallback = null;
    }

    /** The exposure is reported once the view is on screen (after it is attached). */
    private void track(View view) {
        owner.tracker.add(view);
        AdNetworkStandIn.postWhenAttached(view, this::exposed);
    }

    private void exposed() {
        if (exposed) {
            return;
        }
        exposed = true;
        for (AdInteractionListener l : listeners()) {
            l.onADExposed();
        }
    }

    private void clicked() {
        for (AdInteractionListener l : listeners()) {
            l.onAdClick();
        }
    }

    private List<AdInteractionListener> listeners() {
        List<AdInteractionListener> list = new ArrayList<>();
        if (interactionListener != null) {
            list.add(interactionListener);
        }
        if (dislikeCallback != null && dislikeCallback != interactionListener) {
            list.add(dislikeCallback);
        }
        return list;
    }

    private static TextView text(Context ctx, String s) {
        TextView view = new TextView(ctx);
        view.setText(s);
        return view;
    }
}
