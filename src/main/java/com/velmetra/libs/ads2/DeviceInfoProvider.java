package com.velmetra.libs.ads2;

/**
 * Device details the app lets the SDK use; the defaults allow nothing and give nothing.
 */
public abstract class DeviceInfoProvider implements InitListener
{
    public com.velmetra.libs.location.ConfigStore getLocation() {
        return null;
    }

    public String getImei() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    /**
     * Each permission defaults to false and each value to null; override both the check and its
     * getter to share a value.
     */
    public boolean isCanUseLocation() {
        return false;
    }

    public boolean isCanUseOaid() {
        return false;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }
}
