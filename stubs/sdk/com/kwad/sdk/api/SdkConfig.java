// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members the project calls. A load
// fills when the SDK was started and the position id is listed under "kwad" in stubs/data/ad_networks.properties
// (an unpaid ad, eCPM 0); any other id gets onError. Showing an ad runs its listener callbacks.
package com.kwad.sdk.api;

public class SdkConfig {
    final String appId;
    final KsInitCallback startCallback;

    private SdkConfig(Builder builder) {
        this.appId = builder.appId;
        this.startCallback = builder.startCallback;
    }

    public static class Builder {
        private String appId;
        /**
         * Only read by toString here; the real SDK acts on this and debug.
         */
        private boolean showNotification;
        private boolean debug;
        private KsInitCallback startCallback;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder showNotification(boolean show) {
            this.showNotification = show;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setStartCallback(KsInitCallback callback) {
            this.startCallback = callback;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }

        @Override
        public String toString() {
            return "SdkConfig.Builder{appId=" + appId + ", showNotification=" + showNotification + ", debug=" + debug + "}";
        }
    }
}
