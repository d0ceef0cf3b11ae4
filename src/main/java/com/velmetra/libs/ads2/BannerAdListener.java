/*
 * Adds nothing to AdListener; BannerAd's three-argument constructor requires this narrower type.
 */
package com.velmetra.libs.ads2;

public interface BannerAdListener extends AdListener
{

}
