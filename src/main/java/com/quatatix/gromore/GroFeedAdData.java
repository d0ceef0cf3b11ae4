package com.quatatix.gromore;

/**
 * Price info of one loaded GroMore ad, reported for client-side bidding.
 */
public class GroFeedAdData {
    /**
     * Stays 0 when no eCPM could be parsed (see EcpmFormatter.build).
     */
    public double price;
    public String sdkName;
    public String slotId;
    public String levelTag;
    public int reqBiddingType;
    public int ritType;
    public String requestId;
    public int sdkType;
    public String ritId;
    public String bidToken;
    public String currency;
    public String channel;
    public int sourceType;
    public String sourceName;
    public String bidId;

    public GroFeedAdData() {
    }

    @Override
    public String toString() {
        // Only price, sdkName, slotId, ritId and requestId are shown; the other fields stay out of
        // logs.
        return "GroFeedAdData{price=" + price + ", sdkName=" + sdkName + ", slotId=" + slotId
                + ", ritId=" + ritId + ", requestId=" + requestId + "}";
    }
}
