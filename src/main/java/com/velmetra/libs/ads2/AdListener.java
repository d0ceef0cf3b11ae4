/*
 * Delivers either the loaded native ad data or an integer failure code.
 */
package com.velmetra.libs.ads2;

public interface AdListener
{
    void onAdLoaded(NativeAdData nativeAdData);
    void onAdFailed(int errorCode);
}
