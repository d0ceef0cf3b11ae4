/*
 * Stand-in for the Pangle/CSJ-style ad SDK that the project carries renamed under
 * com.velmetra.libs.x5 (readable and obfuscated names of the same SDK): only the members the
 * gromore and toutiao adapters call. Loads answer from stubs/data/ad_networks.properties (network
 * "pangle"): a known code id loads an unpaid ad (eCPM "0"), any other id fails with onError; show
 * runs the listener callbacks.
 */
package com.velmetra.libs.x5;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.zalvolio.appmarket.stubs.AdNetworkStandIn;

import java.util.ArrayList;
import java.util.List;

/** A feed ad (obfuscated name of {@link FeedAd}): text only, it reports its exposure and clicks. */
public class c0 extends StandInAd implements FeedAd, i0 {
    private boolean exposed;

    c0(String codeId) {
        super(codeId);
    }

    @Override
    public com.velmetra.libs.f6.d getMediationManager() {
        return manager;
    }

    @Override public int getImageMode() { return 3; }
    @Override public List<AdImage> getImageList() { return new ArrayList<>(); }
    @Override public AdImage getIcon() { return null; }
    @Override public String getTitle() { return "CSJ " + codeId; }
    @Override public String getDescription() { return "Pangle stand-in ad"; }
    @Override public String getButtonText() { return "查看"; }
    @Override public int getInteractionType() { return 0; }
    @Override public Bitmap getAdLogo() { return null; }
    @Override public int getAdViewWidth() { return 0; }
    @Override public int getAdViewHeight() { return 0; }
    @Override public View getAdView() { return null; }
    @Override public DislikeDialog getDislikeDialog(Activity activity) { return new DislikeDialog(); }
    @Override public void setVideoAdListener(VideoAdListener listener) { }
    @Override public CustomVideo getCustomVideo() { return null; }
    @Override public ComplianceInfo getComplianceInfo() { return null; }
    @Override public long getAppSize() { return 0; }

    /** Clicks on the views report clicks; the container's exposure is reported once it is on screen. */
    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, View dislikeView,
                                           NativeAd.AdInteractionListener listener) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(x -> listener.onAdClicked(x, this));
            }
        }
        if (creativeViews != null) {
            for (View v : creativeViews) {
                v.setOnClickListener(x -> listener.onAdCreativeClick(x, this));
            }
        }
        Runnable expose = () -> {
            if (!exposed) {
                exposed = true;
                listener.onAdShow(this);
            }
        };
        AdNetworkStandIn.postWhenAttached(container, expose);
    }

    @Override
    public void destroy() {
        ready = false;
    }
}
