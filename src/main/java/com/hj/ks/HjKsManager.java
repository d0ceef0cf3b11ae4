package com.hj.ks;

import com.kwad.sdk.api.KsVideoPlayConfig;

/**
 * Settings shared by the Kuaishou adapters.
 */
public class HjKsManager {
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final HjKsManager mInstance = new HjKsManager();
    /**
     * One default play config, built once and shared by every use of the manager.
     */
    public KsVideoPlayConfig rewardVideoConfig = new KsVideoPlayConfig.Builder().build();

    public static HjKsManager getInstance() {
        return mInstance;
    }
}
