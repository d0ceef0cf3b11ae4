package com.velmetra.openads.constant;

public class HJConstants {
    /** Option key under which each ad request and show carries its business transaction id. */
    public static final String BUSTRANSID_KEY = "busTransId";
}
