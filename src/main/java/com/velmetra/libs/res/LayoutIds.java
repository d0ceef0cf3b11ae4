/*
 * Holds one fixed layout ID value.
 */
package com.velmetra.libs.res;

public abstract class LayoutIds {
    public static int layoutOne = 2131427431;
}
