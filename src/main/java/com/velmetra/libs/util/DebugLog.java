package com.velmetra.libs.util;

import android.util.Log;

import com.velmetra.openads.core.HJAdManger;

/**
 * The ads library's log; debug and info lines are written only while HJAdManger.debug is on.
 */
public final class DebugLog {
    /**
     * Every line of the library is written under this one tag, whatever its level.
     */
    private static final String TAG = "HJAds";

    private DebugLog() {
    }

    /**
     * String.valueOf writes a null message as the text "null" instead of passing null to Log.
     */
    public static void debug(String msg) {
        if (HJAdManger.getInstance().debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    /**
     * Silent while debug is false, which is its default in HJAdManger.
     */
    public static void info(String msg) {
        if (HJAdManger.getInstance().debug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    /**
     * Written whatever the debug switch says, like error.
     */
    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
