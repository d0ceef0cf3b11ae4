/*
 * Stand-in for the Sigmob common library (renamed package com.quatatix.vivacn): only the members
 * the adapters call.
 */
package com.quatatix.vivacn.common.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class Networking {
    private static Context appContext;
    private static RequestQueue requestQueue;

    /** Called by the SDK's init with the application context. */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null && appContext != null) {
            requestQueue = Volley.newRequestQueue(appContext);
        }
        return requestQueue;
    }
}
