/*
 * Empty abstract base class with no members; subclasses add all handling.
 */
package com.velmetra.libs.util2;

public abstract class BaseHandler {
}
