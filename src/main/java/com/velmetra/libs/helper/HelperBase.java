package com.velmetra.libs.helper;

/**
 * Empty abstract base with no members for subclasses to inherit.
 */
public abstract class HelperBase {
}
