// Stand-in for the mediation SDK (com.quatatix.vivatb): one network entry of a placement's strategy,
// read from the settings file (see StrategyStore).
package com.quatatix.vivatb.strategy;

import org.json.JSONObject;

public class AdConfig {
    private final String adName;
    private final int platformId;
    private final int adFormat;
    private final int subFormat;
    private final int style;
    private final int biddingType;
    private final int interstitialAdType;
    private final String customAdapterClassName;
    private final String customAdapterInitClassName;
    private final String customInfo;
    private final String networkPlacementId;
    private final java.util.Map<String, Object> serverExtra = new java.util.HashMap<>();

    public AdConfig(JSONObject json, int placementFormat) {
        adName = json.optString("adName");
        platformId = json.optInt("platformId");
        adFormat = json.optInt("adFormat", placementFormat);
        subFormat = json.optInt("subFormat", adFormat);
        style = json.optInt("style");
        biddingType = json.optInt("biddingType");
        interstitialAdType = json.optInt("interstitialAdType", style);
        customAdapterClassName = json.optString("customAdapterClassName", null);
        customAdapterInitClassName = json.optString("customAdapterInitClassName", null);
        Object info = json.opt("customInfo");
        customInfo = info == null ? null : info.toString();
        networkPlacementId = json.optString("placementId");
        JSONObject extra = json.optJSONObject("serverExtra");
        if (extra != null) {
            for (java.util.Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
                String key = keys.next();
                serverExtra.put(key, extra.opt(key));
            }
        }
    }

    public boolean isCustomAdapter() {
        return customAdapterClassName != null && !customAdapterClassName.isEmpty();
    }

    public String getCustomAdapterClassName() { return customAdapterClassName; }
    public String getCustomAdapterInitClassName() { return customAdapterInitClassName; }
    public int getPlatformId() { return platformId; }
    public int getAdFormat() { return adFormat; }
    public int getSubFormat() { return subFormat; }
    public int getStyle() { return style; }
    public String getAdName() { return adName; }
    public int getBiddingType() { return biddingType; }
    /** 0 interstitial, 1 or 2 full-screen video; the style when the entry does not say. */
    public int getInterstitialAdType() { return interstitialAdType; }
    /** The network's app settings, a JSON string handed to the init class as "custom_info". */
    public String getCustomInfo() { return customInfo; }
    /** The network's own placement id, handed to the adapter as "placementId". */
    public String getNetworkPlacementId() { return networkPlacementId; }
    /** The network's own settings for this placement (the entry's "serverExtra"), handed to its adapter. */
    public java.util.Map<String, Object> getServerExtra() { return serverExtra; }
}
