// Stand-in for the mediation SDK (com.quatatix.vivatb): the SDK-wide ad config the adapters read.
package com.quatatix.vivatb;

public class WMAdConfig {
    private WMCustomController customController = new WMCustomController();

    public WMCustomController getCustomController() {
        return customController;
    }

    public void setCustomController(WMCustomController customController) {
        this.customController = customController;
    }
}
