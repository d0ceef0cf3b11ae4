package com.velmetra.openads.domain;

/**
 * The placements to load ahead of time (AdsState.startPreviously).
 */
public class HJPrevDto {
    private String rewardPlacementId;
    private String interstitialPlacementId;
    private String fullScreenPlacementId;
    private String userId;

    /**
     * No setters exist, so the ids stay as constructed; any of them may be null.
     */
    public HJPrevDto(String rewardPlacementId, String interstitialPlacementId, String fullScreenPlacementId, String userId) {
        this.rewardPlacementId = rewardPlacementId;
        this.interstitialPlacementId = interstitialPlacementId;
        this.fullScreenPlacementId = fullScreenPlacementId;
        this.userId = userId;
    }

    public String getRewardPlacementId() {
        return rewardPlacementId;
    }

    public String getInterstitialPlacementId() {
        return interstitialPlacementId;
    }

    public String getFullScreenPlacementId() {
        return fullScreenPlacementId;
    }

    public String getUserId() {
        return userId;
    }
}
