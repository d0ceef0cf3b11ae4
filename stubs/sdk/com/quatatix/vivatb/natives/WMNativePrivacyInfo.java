// Stand-in for the mediation SDK (com.quatatix.vivatb): the compliance details of the app a native ad advertises.
package com.quatatix.vivatb.natives;

public class WMNativePrivacyInfo implements WMNativeAdData.AppInfo {
    public WMNativePrivacyInfo(String appName, String appVersion, long appSize, String publishTime, String developerName,
                               String privacyUrl, String permissions, String permissionUrl, String functionDescUrl) {
    }
}
