/*
 * Empty abstract base class with no members; subclasses define all behavior.
 */
package com.velmetra.libs.core;

public abstract class BaseTask {
}
