/*
 * Single callback reporting whether a cache load succeeded.
 */
package com.velmetra.libs.ads2;

public interface CacheLoadListener
{
    void onCacheLoaded(boolean success);
}
