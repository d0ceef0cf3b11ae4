/*
 * Declares an empty interface with no methods, so implementing it requires nothing.
 */
package com.velmetra.libs.ads2;

public interface AdOptions
{
}
