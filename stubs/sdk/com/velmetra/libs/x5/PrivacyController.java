/*
 * Stand-in for the Pangle/CSJ-style ad SDK that the project carries renamed under
 * com.velmetra.libs.x5 (readable and obfuscated names of the same SDK): only the members the
 * gromore and toutiao adapters call. Loads answer from stubs/data/ad_networks.properties (network
 * "pangle"): a known code id loads an unpaid ad (eCPM "0"), any other id fails with onError; show
 * runs the listener callbacks.
 */
package com.velmetra.libs.x5;

import com.velmetra.libs.e6.MediationPrivacyConfig;

public abstract class PrivacyController {
    public AdLocation getTTLocation() {
        return null;
    }

    public MediationPrivacyConfig getMediationPrivacyConfig() {
        return null;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getDevImei() {
        return null;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public String getDevOaid() {
        return null;
    }

    public boolean alist() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public String getMacAddress() {
        return null;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public String getAndroidId() {
        return null;
    }

    public boolean isCanUsePermissionRecordAudio() {
        return true;
    }
}
