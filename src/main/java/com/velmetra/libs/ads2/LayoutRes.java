/*
 * Keeps Android layout resource ids in public static ints that are not final, so any caller can
 * reassign them at runtime and every later reader sees the new value.
 */
package com.velmetra.libs.ads2;

// Layout resource ids of the library.
public abstract class LayoutRes
{
    /**
     * Each id resolves correctly only in an app whose generated resource table gives the intended
     * layout the same number.
     */
    public static int layout_7f0b008c = 2131427468;
    public static int layout_7f0b008d = 2131427469;
    public static int layout_7f0b008e = 2131427470;
    public static int layout_7f0b008f = 2131427471;
    public static int layout_7f0b0090 = 2131427472;
    public static int layout_7f0b0091 = 2131427473;
    public static int layout_7f0b0092 = 2131427474;
    public static int layout_7f0b0093 = 2131427475;
    public static int layout_7f0b0094 = 2131427476;
    public static int layout_7f0b0095 = 2131427477;
    public static int layout_7f0b0096 = 2131427478;
    public static int layout_7f0b0097 = 2131427479;
    public static int layout_7f0b0099 = 2131427481;
    public static int layout_7f0b009a = 2131427482;
    public static int layout_7f0b009b = 2131427483;
    public static int layout_7f0b009c = 2131427484;
    public static int layout_7f0b009d = 2131427485;

}
