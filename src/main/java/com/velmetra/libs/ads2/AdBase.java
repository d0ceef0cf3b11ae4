/*
 * Declares an empty abstract base type that holds no state or behavior.
 */
package com.velmetra.libs.ads2;

public abstract class AdBase
{
}
