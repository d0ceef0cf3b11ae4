/*
 * Keeps Android drawable resource ids in public static ints that are not final, so any class can
 * reassign them and every later reader sees the new value. The numbers are fixed literals rather
 * than references to a generated R class. They stay correct only while the packaging app's
 * resource table assigns the same ids to the intended drawables.
 */
package com.velmetra.libs.ads2;

// Drawable resource ids of the library.
public abstract class DrawableRes
{
    /**
     * Values rise in declaration order, so a new entry keeps that order if it is placed by its
     * number.
     */
    public static int drawable_7f080047 = 2131230791;
    public static int drawable_7f080048 = 2131230792;
    public static int drawable_7f080049 = 2131230793;
    public static int drawable_7f08004a = 2131230794;
    public static int drawable_7f08004b = 2131230795;
    public static int drawable_7f08004c = 2131230796;
    public static int drawable_7f08004d = 2131230797;
    public static int drawable_7f08004e = 2131230798;
    public static int drawable_7f08004f = 2131230799;
    public static int drawable_7f080050 = 2131230800;
    public static int drawable_7f080051 = 2131230801;
    public static int drawable_7f0800af = 2131230895;
    public static int drawable_7f0800df = 2131230943;
    public static int drawable_7f08013e = 2131231038;
    public static int drawable_7f08014f = 2131231055;
    public static int drawable_7f080182 = 2131231106;
    public static int drawable_7f080183 = 2131231107;
    public static int drawable_7f080184 = 2131231108;
    public static int drawable_7f080185 = 2131231109;
    public static int drawable_7f080218 = 2131231256;
    public static int drawable_7f080221 = 2131231265;
    public static int drawable_7f08022e = 2131231278;
    public static int drawable_7f080232 = 2131231282;
    public static int drawable_7f080233 = 2131231283;
    public static int drawable_7f080244 = 2131231300;
    public static int drawable_7f080246 = 2131231302;
    public static int drawable_7f080247 = 2131231303;
    public static int drawable_7f0802f1 = 2131231473;
    public static int drawable_7f0803b7 = 2131231671;
    public static int drawable_7f0803b8 = 2131231672;
    public static int drawable_7f0803b9 = 2131231673;
    public static int drawable_7f0803ba = 2131231674;
    public static int drawable_7f0803bb = 2131231675;
    public static int drawable_7f0803bc = 2131231676;
    public static int drawable_7f0803bd = 2131231677;
    public static int drawable_7f0803be = 2131231678;
    public static int drawable_7f0803bf = 2131231679;
    public static int drawable_7f0803c0 = 2131231680;
    public static int drawable_7f0803c1 = 2131231681;
    public static int drawable_7f0803c2 = 2131231682;
    public static int drawable_7f0803c3 = 2131231683;
    public static int drawable_7f0803c4 = 2131231684;
    public static int drawable_7f0803c7 = 2131231687;
    public static int drawable_7f0803c8 = 2131231688;
    public static int drawable_7f0803c9 = 2131231689;
    /**
     * Changing the drawables bundled with the app can shift the generated ids, after which these
     * literals point at other resources or none.
     */
    public static int drawable_7f0803da = 2131231706;

}
