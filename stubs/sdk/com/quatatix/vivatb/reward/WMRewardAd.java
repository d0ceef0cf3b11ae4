// Stand-in for the mediation SDK (com.quatatix.vivatb): a reward-video ad, loaded through base.WMAdLoader.
package com.quatatix.vivatb.reward;

import android.app.Activity;

import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdLoader;
import com.quatatix.vivatb.base.WMVideoAd;
import com.quatatix.vivatb.models.AdInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class WMRewardAd extends WMVideoAd {
    private final WMRewardAdRequest request;
    private WMRewardAdListener listener;
    private String transId;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        super(activity, request, WMAdLoader.FORMAT_REWARD);
        this.request = request;
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    public WMRewardAdRequest getRequest() {
        return request;
    }

    /** Each show gets its own transaction id, handed back with the reward. */
    @Override
    public void show(Activity activity, HashMap<String, ?> options) {
        transId = UUID.randomUUID().toString();
        super.show(activity, options);
    }

    @Override
    public void onLoaded(AdInfo adInfo) {
        if (listener != null) listener.onVideoAdLoadSuccess(request.getPlacementId());
    }

    @Override
    public void onLoadFailed(WindMillError error) {
        if (listener != null) listener.onVideoAdLoadError(error, request.getPlacementId());
    }

    @Override
    public void onShown(AdInfo adInfo) { if (listener != null) listener.onVideoAdPlayStart(adInfo); }
    @Override
    public void onClicked(AdInfo adInfo) { if (listener != null) listener.onVideoAdClicked(adInfo); }
    @Override
    public void onClosed(AdInfo adInfo) { if (listener != null) listener.onVideoAdClosed(adInfo); }
    @Override
    public void onPlayEnd(AdInfo adInfo) { if (listener != null) listener.onVideoAdPlayEnd(adInfo); }
    @Override
    public void onPlayError(WindMillError error) {
        if (listener != null) listener.onVideoAdPlayError(error, request.getPlacementId());
    }
    @Override
    public void onReward(AdInfo adInfo, boolean verified, Map<String, Object> data) {
        if (verified) WindMillAd.sendRewardCallback(request.getUserId(), transId, request.getPlacementId());
        if (listener != null) listener.onVideoRewarded(adInfo, new WMRewardInfo(verified, data, transId));
    }
}
