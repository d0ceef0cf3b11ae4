// Stand-in for the mediation SDK (com.quatatix.vivatb): the reward of one show, with the transaction id
// the SDK gave that show.
package com.quatatix.vivatb.reward;

import java.util.HashMap;
import java.util.Map;

public class WMRewardInfo {
    private final boolean reward;
    private final Map<String, Object> customData;
    private final String trans_id;

    public WMRewardInfo(boolean reward, Map<String, Object> customData, String transId) {
        this.reward = reward;
        this.customData = customData == null ? new HashMap<>() : customData;
        this.trans_id = transId;
    }

    public boolean isReward() { return reward; }
    public Map<String, Object> getCustomData() { return customData; }
    public String getTrans_id() { return trans_id; }

    @Override
    public String toString() {
        return "WMRewardInfo{reward=" + reward + ", trans_id=" + trans_id + ", customData=" + customData + "}";
    }
}
