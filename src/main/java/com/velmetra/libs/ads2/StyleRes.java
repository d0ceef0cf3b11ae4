package com.velmetra.libs.ads2;

// Style resource ids of the library.
public abstract class StyleRes
{

    /**
     * Each field name is the hex spelling of its value.
     */
    public static int style_7f110102 = 2131820802;
    public static int style_7f110104 = 2131820804;
    public static int style_7f110105 = 2131820805;
    public static int style_7f110107 = 2131820807;

}
