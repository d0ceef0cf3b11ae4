/*
 * Stand-in for the Sigmob common library (renamed package com.quatatix.vivacn): only the members
 * the adapters call.
 */
package com.quatatix.vivacn.logger;

import android.util.Log;

public class SigmobLog {
    private static final String TAG = "Sigmob";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
