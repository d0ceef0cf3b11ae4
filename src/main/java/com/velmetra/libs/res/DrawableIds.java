/*
 * Holds fixed drawable ID values in public static int fields.
 */
package com.velmetra.libs.res;

public abstract class DrawableIds {
    public static int drawableOne = 2131231162;
    public static int drawableTwo = 2131231573;
    public static int drawableThree = 2131231574;
    public static int drawableFour = 2131231575;
}
