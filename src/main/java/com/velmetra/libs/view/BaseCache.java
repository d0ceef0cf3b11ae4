/*
 * Empty abstract base class; it holds no state and declares no methods.
 */
package com.velmetra.libs.view;

public abstract class BaseCache {
}
