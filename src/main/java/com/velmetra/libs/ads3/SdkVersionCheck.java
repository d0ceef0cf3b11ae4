/*
 * Reports whether an API level is below 20. The defaults helper substitutes the device's SDK_INT
 * when bit 1 of mask is set; for example, 19 gives true and 20 gives false.
 */
package com.velmetra.libs.ads3;

import android.os.Build;

public final class SdkVersionCheck {
    public static final SdkVersionCheck instance = new SdkVersionCheck();

    public static boolean isLegacyAndroidWithDefaults(SdkVersionCheck check, int i, int mask, Object obj) {
        if ((mask & 1) != 0) {
            i = Build.VERSION.SDK_INT;
        }
        return check.isLegacyAndroid(i);
    }

    public final boolean isLegacyAndroid(int sdkInt) {
        return sdkInt < 20;
    }
}
