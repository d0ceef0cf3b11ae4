/*
 * Empty extension of AdListener, accepted by DrawAd's three-argument constructor.
 */
package com.velmetra.libs.ads2;

public interface DrawAdListener extends  AdListener
{
}
