/*
 * Keeps Android string resource ids in public static ints that are not final, so any class can
 * overwrite them and later lookups use the new value.
 */
package com.velmetra.libs.ads2;

// String resource ids of the library.
public abstract class StringRes
{

    /**
     * Each literal is valid only against the resource table it was generated from; if the app's
     * strings change, it may name a different string or none.
     */
    public static int string_7f10001d = 2131755037;
    public static int string_7f10002e = 2131755054;
    public static int string_7f10006e = 2131755118;
    public static int string_7f1000c8 = 2131755208;
    public static int string_7f1000e2 = 2131755234;
    public static int string_7f1000ed = 2131755245;
    public static int string_7f1000fe = 2131755262;
    public static int string_7f10010b = 2131755275;
    public static int string_7f100114 = 2131755284;
    public static int string_7f100158 = 2131755352;
    public static int string_7f10015a = 2131755354;
    public static int string_7f100192 = 2131755410;
    public static int string_7f100197 = 2131755415;
    public static int string_7f1001ae = 2131755438;
    public static int string_7f1001af = 2131755439;
    public static int string_7f1001b2 = 2131755442;
    public static int string_7f1001b9 = 2131755449;
    public static int string_7f1001bc = 2131755452;
    public static int string_7f1001d6 = 2131755478;
    public static int string_7f1001e3 = 2131755491;
    public static int string_7f1001e5 = 2131755493;
    /**
     * Values rise in declaration order, so a new entry keeps that order if it is placed by its
     * number.
     */
    public static int string_7f1001f8 = 2131755512;

}
