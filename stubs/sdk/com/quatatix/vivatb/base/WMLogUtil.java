// Stand-in for the mediation SDK (com.quatatix.vivatb): its log, written to android.util.Log when enabled.
package com.quatatix.vivatb.base;

import android.util.Log;

public class WMLogUtil {
    public static final String TAG = "WindMill";
    public static boolean isEnableLog = false;

    public static void i(String msg) { i(TAG, msg); }
    public static void i(String tag, String msg) { if (isEnableLog) Log.i(tag, String.valueOf(msg)); }
    public static void d(String msg) { d(TAG, msg); }
    public static void d(String tag, String msg) { if (isEnableLog) Log.d(tag, String.valueOf(msg)); }
    public static void e(String msg) { e(TAG, msg); }
    public static void e(String tag, String msg) { if (isEnableLog) Log.e(tag, String.valueOf(msg)); }
}
