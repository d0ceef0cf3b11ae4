package com.velmetra.openads.domain;

public class HJAdError {
    private String code;
    private String msg;

    /**
     * Either argument may be null; nothing is checked.
     */
    public static HJAdError parseErr(String code, String msg) {
        HJAdError error = new HJAdError();
        error.code = code;
        error.msg = msg;
        return error;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        // Example: parseErr("500", "timeout") prints "500:timeout"; a null part prints as "null".
        return code + ":" + msg;
    }
}
