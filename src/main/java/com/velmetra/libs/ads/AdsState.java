package com.velmetra.libs.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.velmetra.libs.util.PlacementIdMapper;
import com.velmetra.openads.HJReward;
import com.velmetra.openads.domain.HJPrevDto;
import com.velmetra.openads.req.HJRewardAdRequest;
import com.quatatix.vivatb.interstitial.WMInterstitialAd;
import com.quatatix.vivatb.interstitial.WMInterstitialAdRequest;

/**
 * The ads loaded ahead of time by startPreviously; AdsManager hands them out once they are ready.
 */
public class AdsState {
    private static final AdsState mInstance = new AdsState();
    public HJReward cachedReward;
    public String interstitialPlacementId;
    public String fullScreenPlacementId;
    public WMInterstitialAd cachedInterstitial;
    public WMInterstitialAd cachedFullScreen;

    public static AdsState getInstance() {
        return mInstance;
    }

    /**
     * Starts loading each placement the dto names; a blank placement is skipped.
     */
    public void startPreviously(HJPrevDto dto, Activity activity) {
        // SDKs are set up before any preload starts; dto must not be null.
        AdsManager.initSdks(activity);
        // Each placement is handled on its own, so a blank one does not stop the others.
        if (!TextUtils.isEmpty(dto.getRewardPlacementId())) {
            HJReward reward = AdsManager.createReward(activity, new HJRewardAdRequest(dto.getRewardPlacementId(), dto.getUserId(), null), null);
            reward.getRewardVideoAd().loadAd();
            // Stored as soon as loading starts, not when it finishes; AdsManager checks readiness
            // when handing it out.
            cachedReward = reward;
        }
        // Unlike the reward, these two are overwritten on every call, with a null ad when the id
        // is blank.
        interstitialPlacementId = dto.getInterstitialPlacementId();
        cachedInterstitial = preload(activity, interstitialPlacementId, dto.getUserId());
        fullScreenPlacementId = dto.getFullScreenPlacementId();
        cachedFullScreen = preload(activity, fullScreenPlacementId, dto.getUserId());
    }

    private static WMInterstitialAd preload(Activity activity, String placementId, String userId) {
        if (TextUtils.isEmpty(placementId)) {
            return null;
        }
        // The request uses the id mapped through PlacementIdMapper; the stored ids stay unmapped.
        WMInterstitialAd ad = new WMInterstitialAd(activity, new WMInterstitialAdRequest(PlacementIdMapper.map(placementId), userId, null));
        ad.loadAd();
        return ad;
    }
}
