/*
 * Empty abstract base class; subclasses supply every field and method.
 */
package com.velmetra.libs.model;

public abstract class BaseRecord {
}
