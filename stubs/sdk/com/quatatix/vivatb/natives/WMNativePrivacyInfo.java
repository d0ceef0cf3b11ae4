// Stand-in for the mediation SDK (com.quatatix.vivatb): the compliance details of the app a native ad advertises.
package com.quatatix.vivatb.natives;

public class WMNativePrivacyInfo implements WMNativeAdData.AppInfo {
    private final String appName;
    private final String appVersion;
    private final long appSize;
    private final String publishTime;
    private final String developerName;
    private final String privacyUrl;
    private final String permissions;
    private final String permissionUrl;
    private final String functionDescUrl;

    public WMNativePrivacyInfo(String appName, String appVersion, long appSize, String publishTime, String developerName,
                               String privacyUrl, String permissions, String permissionUrl, String functionDescUrl) {
        this.appName = appName;
        this.appVersion = appVersion;
        this.appSize = appSize;
        this.publishTime = publishTime;
        this.developerName = developerName;
        this.privacyUrl = privacyUrl;
        this.permissions = permissions;
        this.permissionUrl = permissionUrl;
        this.functionDescUrl = functionDescUrl;
    }

    public String getAppName() { return appName; }
    public String getAppVersion() { return appVersion; }
    public long getAppSize() { return appSize; }
    public String getDeveloperName() { return developerName; }
    public String getPrivacyUrl() { return privacyUrl; }
    public String getPermissions() { return permissions; }
    public String getPermissionUrl() { return permissionUrl; }
    public String getFunctionDescUrl() { return functionDescUrl; }
}
