package com.quatatix.gromore;

import com.velmetra.libs.x5.c0;
import com.velmetra.libs.x5.e;
import com.velmetra.libs.x5.e0;
import com.velmetra.libs.x5.j0;
import com.quatatix.vivatb.base.WMBidUtil;

import java.util.Map;

/**
 * Turns GroMore eCPM info into what the mediation host takes.
 */
public class EcpmFormatter {

    /**
     * The shown eCPM as a string, or null when the SDK gives none.
     */
    public static String toGroEcpm(com.velmetra.libs.f6.a ecpmInfo) {
        return ecpmInfo == null ? null : ecpmInfo.getEcpm();
    }

    /**
     * These three each read one int from the server extras; a null map yields 0 without parsing.
     */
    public static int getAdType(Map<String, Object> serverExtra) {
        return serverExtra == null ? 0 : WMBidUtil.parseInt(serverExtra.get("adType"));
    }

    public static int parseSourceType(Map<String, Object> serverExtra) {
        return serverExtra == null ? 0 : WMBidUtil.parseInt(serverExtra.get("sourceType"));
    }

    public static int parseFloorPrice(Map<String, Object> serverExtra) {
        return serverExtra == null ? 0 : WMBidUtil.parseInt(serverExtra.get("bidFloor"));
    }

    /**
     * One overload per ad type; all four pass the same two values to build.
     */
    public static GroFeedAdData buildBidInfo(c0 ad, int ritType, String placementId, int reqBiddingType) {
        return build(ad.getMediationManager(), ad.getMediaExtraInfo(), ritType, placementId, reqBiddingType);
    }

    public static GroFeedAdData buildBidInfo(j0 ad, int ritType, String placementId, int reqBiddingType) {
        return build(ad.getMediationManager(), ad.getMediaExtraInfo(), ritType, placementId, reqBiddingType);
    }

    public static GroFeedAdData buildBidInfo(e0 ad, int ritType, String placementId, int reqBiddingType) {
        return build(ad.getMediationManager(), ad.getMediaExtraInfo(), ritType, placementId, reqBiddingType);
    }

    public static GroFeedAdData buildBidInfo(e ad, int ritType, String placementId, int reqBiddingType) {
        return build(ad.getMediationManager(), ad.getMediaExtraInfo(), ritType, placementId, reqBiddingType);
    }

    /**
     * Price from the best eCPM the mediation manager reports; 0 when it reports none.
     */
    private static GroFeedAdData build(com.velmetra.libs.f6.b manager, Map<String, Object> extra,
                                       int ritType, String placementId, int reqBiddingType) {
        GroFeedAdData data = new GroFeedAdData();
        data.ritType = ritType;
        // ritType fills ritType, sdkType and sourceType alike.
        data.sdkType = ritType;
        data.ritId = placementId;
        data.reqBiddingType = reqBiddingType;
        data.sourceType = ritType;
        data.currency = "CNY";
        // A null manager or no best eCPM leaves price at 0 and the SDK name fields null.
        com.velmetra.libs.f6.a best = manager == null ? null : manager.getBestEcpm();
        if (best != null) {
            data.sdkName = best.getSdkName();
            data.slotId = best.getSlotId();
            data.sourceName = best.getSdkName();
            data.channel = best.getSdkName();
            try {
                // A null or non-numeric eCPM, such as "abc", throws here and leaves price at 0;
                // "12.5" gives 12.5.
                data.price = Double.parseDouble(best.getEcpm());
            } catch (Exception ignored) {
            }
        }
        Map<String, Object> requestId = GroAdapterProxy.getRequestId(extra);
        if (requestId != null) {
            // A missing "request_id" key gives the string "null", not null; bidId always mirrors
            // requestId.
            data.requestId = String.valueOf(requestId.get("request_id"));
            data.bidId = data.requestId;
        }
        return data;
    }
}
