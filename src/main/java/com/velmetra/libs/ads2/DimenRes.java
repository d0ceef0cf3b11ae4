/*
 * Keeps Android dimension resource ids in public static ints that are not final, so any code may
 * overwrite them at runtime. Each value resolves correctly only against the generated resource
 * table it was taken from.
 */
package com.velmetra.libs.ads2;

// Dimension resource ids of the library.
public abstract class DimenRes
{
    public static int dimen_7f07014d = 2131165517;
    public static int dimen_7f07014e = 2131165518;
    public static int dimen_7f070151 = 2131165521;
    public static int dimen_7f070154 = 2131165524;
    public static int dimen_7f070156 = 2131165526;
    public static int dimen_7f070157 = 2131165527;
    public static int dimen_7f07015a = 2131165530;
    public static int dimen_7f07015b = 2131165531;
    public static int dimen_7f070166 = 2131165542;
    public static int dimen_7f070167 = 2131165543;
    public static int dimen_7f070173 = 2131165555;
    public static int dimen_7f070174 = 2131165556;

}
