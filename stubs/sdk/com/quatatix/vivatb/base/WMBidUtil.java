// Stand-in for the mediation SDK (com.quatatix.vivatb): bid-result helpers the adapters call in
// notifyBiddingResult and when parsing server settings.
package com.quatatix.vivatb.base;

import java.util.HashMap;
import java.util.Map;

public class WMBidUtil {
    public static final String WIN_ECPM = "winEcpm";
    public static final String WINNER_ECPM = "winnerEcpm";
    public static final String LOSS_ECPM = "lossEcpm";
    public static final String ECPM = "ecpm";
    public static final String ADN = "adn";
    public static final String CURRENCY = "currency";
    public static final String REASON = "reason";

    /** The bid result as strings (null values dropped). */
    public static Map<String, String> getBidInfoToOut(boolean isWin, Map<String, Object> bidResult) {
        Map<String, String> out = new HashMap<>();
        if (bidResult != null) {
            for (Map.Entry<String, Object> e : bidResult.entrySet()) {
                if (e.getValue() != null) {
                    out.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        return out;
    }

    /**
     * The bid result meant for one network: the entries under key "channel_" + channelId in the
     * result, over the general ones; null when the result holds nothing for that network.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, String> getBidInfoWithChannel(int channelId, boolean isWin, Map<String, Object> bidResult, Map<String, String> bidInfo) {
        Object channel = bidResult == null ? null : bidResult.get("channel_" + channelId);
        if (!(channel instanceof Map)) {
            return null;
        }
        Map<String, String> out = bidInfo == null ? new HashMap<>() : new HashMap<>(bidInfo);
        out.putAll(getBidInfoToOut(isWin, (Map<String, Object>) channel));
        return out;
    }

    /** The value as an int; 0 when it is absent or not a number. */
    public static int parseInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : (int) Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
