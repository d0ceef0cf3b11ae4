// Stand-in for the mediation SDK (com.quatatix.vivatb): the app's privacy switches, handed to the adapters.
// This stand-in lets the adapters use nothing from the device.
package com.quatatix.vivatb;

import android.content.pm.PackageInfo;
import android.location.Location;

import java.util.List;

public class WMCustomController {
    public boolean isCanUseLocation() { return false; }
    public Location getLocation() { return null; }
    public boolean isCanUsePhoneState() { return false; }
    public String getDevImei() { return null; }
    public boolean isCanUseAndroidId() { return false; }
    public String getAndroidId() { return null; }
    public boolean isCanUseWifiState() { return false; }
    public String getMacAddress() { return null; }
    public boolean isCanUseWriteExternal() { return false; }
    public String getDevOaid() { return null; }
    public boolean isCanUseOaid() { return false; }
    public boolean isCanUseAppList() { return false; }
    public List<PackageInfo> getInstalledPackages() { return null; }
    public boolean isCanUsePermissionRecordAudio() { return false; }
}
