/*
 * Holds fixed attribute ID values in public static int fields.
 */
package com.velmetra.libs.res;

public abstract class AttrIds {
    public static int attrOne = 2130771994;
    public static int attrTwo = 2130771995;
    public static int attrThree = 2130771996;
    public static int attrFour = 2130771997;
    public static int attrFive = 2130771999;
    public static int attrSix = 2130772000;
    public static int attrSeven = 2130772002;
    public static int attrEight = 2130772003;
    public static int attrNine = 2130772004;
}
