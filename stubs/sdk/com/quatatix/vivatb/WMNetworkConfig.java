// Stand-in for the mediation SDK (com.quatatix.vivatb): extra per-network init settings given before start.
package com.quatatix.vivatb;

import java.util.ArrayList;
import java.util.List;

public class WMNetworkConfig {
    private final List<WMAdnInit> initConfigs;

    private WMNetworkConfig(List<WMAdnInit> initConfigs) {
        this.initConfigs = initConfigs;
    }

    /** The settings given for one network, or null. */
    public WMAdnInit getInitConfig(int adnId) {
        for (WMAdnInit init : initConfigs) {
            if (init.getAdnId() == adnId) {
                return init;
            }
        }
        return null;
    }

    public interface WMAdnInit {
        String getAppId();

        int getAdnId();

        String getAppKey();
    }

    public static class Builder {
        private final List<WMAdnInit> initConfigs = new ArrayList<>();

        public Builder addInitConfig(WMAdnInit init) {
            initConfigs.add(init);
            return this;
        }

        public WMNetworkConfig build() {
            return new WMNetworkConfig(new ArrayList<>(initConfigs));
        }
    }
}
