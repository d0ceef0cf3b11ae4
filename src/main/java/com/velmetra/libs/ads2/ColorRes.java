package com.velmetra.libs.ads2;

// Color resource ids of the library.
public abstract class ColorRes
{

    /**
     * Field names carry the hex form of their values. These are plain static ints, so they can be
     * reassigned at run time.
     */
    public static int color_7f0500cb = 2131034315;

}
