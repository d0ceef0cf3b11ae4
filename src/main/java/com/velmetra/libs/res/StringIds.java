/*
 * Holds one fixed string ID value.
 */
package com.velmetra.libs.res;

public abstract class StringIds {
    public static int stringOne = 2131755283;
}
