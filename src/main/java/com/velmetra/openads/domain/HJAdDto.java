package com.velmetra.openads.domain;

import java.util.List;

/**
 * The strategy of one placement from the ad config service: after countPoints shows, the ad named by
 * nextAdvertId (type "3" = interstitial) follows, optionally under the new app ids.
 */
public class HJAdDto {
    private String placementId;
    private String nextAdvertId;
    private String nextAdvertType;
    private int countPoints;
    private String oldAppId;
    private String newAppId;
    private String newAdCode;
    private List<HJThirdPlat> thirdPlatInfo;

    public String getPlacementId() {
        return placementId;
    }

    public String getNextAdvertId() {
        return nextAdvertId;
    }

    public String getNextAdvertType() {
        return nextAdvertType;
    }

    /**
     * Zero when the config answer has no countPoints.
     */
    public int getCountPoints() {
        return countPoints;
    }

    public String getOldAppId() {
        return oldAppId;
    }

    public String getNewAppId() {
        return newAppId;
    }

    public String getNewAdCode() {
        return newAdCode;
    }

    /**
     * May be null when the placement lists no third-party networks.
     */
    public List<HJThirdPlat> getThirdPlatInfo() {
        return thirdPlatInfo;
    }

    @Override
    public String toString() {
        // Leaves out thirdPlatInfo, so a logged strategy does not show the network ids.
        return "HJAdDto{placementId=" + placementId + ", nextAdvertId=" + nextAdvertId + ", nextAdvertType=" + nextAdvertType
                + ", countPoints=" + countPoints + ", oldAppId=" + oldAppId + ", newAppId=" + newAppId
                + ", newAdCode=" + newAdCode + "}";
    }
}
