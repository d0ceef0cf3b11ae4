package com.velmetra.openads.domain;

/**
 * One third-party network of a strategy: its code ("ks" or "gdt") and the app ids to switch between.
 */
public class HJThirdPlat {
    private String platCode;
    private String newKey;
    private String oldKey;

    /**
     * Expected to be "ks" or "gdt"; other codes are kept as given.
     */
    public String getPlatCode() {
        return platCode;
    }

    public String getNewKey() {
        return newKey;
    }

    public String getOldKey() {
        return oldKey;
    }
}
