/*
 * Stand-in for the Sigmob ad SDK (renamed package com.quatatix.vivasg): only the members the
 * com.quatatix.sigmob and com.hj.sig adapters call. Loads answer from
 * stubs/data/ad_networks.properties (network "sigmob"): a known placement id loads an unpaid ad
 * (eCPM "0"), any other id fails; show runs the listener callbacks.
 */
package com.quatatix.vivasg;

public class WindAdOptions {
    private final String appId;

    /**
     * The app key is dropped here; the real options keep it.
     */
    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setCustomController(WindCustomController customController) {
    }
}
