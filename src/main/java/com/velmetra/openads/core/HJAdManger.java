package com.velmetra.openads.core;

/**
 * Process-wide switches of the HJ ads SDK.
 */
public class HJAdManger {
    private static final HJAdManger mInstance = new HJAdManger();
    /**
     * False by default, which keeps DebugLog.debug and info silent.
     */
    public boolean debug;

    public static HJAdManger getInstance() {
        return mInstance;
    }
}
