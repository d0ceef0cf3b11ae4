/*
 * Static entry point holding process-wide SDK state: the init listener and a debug flag. init
 * stores the listener only while none is held, yet always forwards context and appId to the shared
 * SdkManager. Repeated calls therefore re-run the manager's setup but keep the first non-null
 * listener in place.
 */
package com.velmetra.libs.ads2;

import android.content.Context;

public abstract class AdSdk
{
    public static InitListener getInstance() {
        return instance;
    }

    public static InitListener instance;
    public static void init(final Context context, final String appId, final InitListener listener)
    {
        // A null listener leaves the slot empty, so a later init call can still fill it.
        if (instance == null) {
            instance = listener;
        }
        com.velmetra.libs.core.SdkManager.getInstance().init( context, appId );
        com.velmetra.libs.core.SdkManager.getInstance().setAppId( appId );
    }

    public static String  getAdSdkId(final Context context) {
        return com.velmetra.libs.identity.SdkIdentity.getSdkId( context );
    }

    public static String getVersion() {
        return "2.6.4.28";
    }
    public static com.velmetra.libs.compliance.PrivacyInfo getPrivacyInfo() {
        return null;
    }

    public static boolean isEnabled() {
        return com.velmetra.libs.core.SdkManager.getInstance().enabled;
    }

    /**
     * Public and non-final, so direct writes bypass setDebug, but isDebug still sees them.
     */
    public static boolean debug = false;
    public static boolean   isDebug() {
        return debug;
    }
    public static void      setDebug(final boolean debug)
    {
        AdSdk.debug = debug;
    }
}
