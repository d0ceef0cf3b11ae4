package com.velmetra.libs.ads2;

/**
 * What AdSdk.init keeps from its caller (AdSdk.instance): the app's DeviceInfoProvider.
 */
public interface InitListener
{
}
