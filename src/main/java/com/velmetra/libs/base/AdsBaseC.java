/*
 * Empty abstract class with no members.
 */
package com.velmetra.libs.base;

public abstract class AdsBaseC {
}
