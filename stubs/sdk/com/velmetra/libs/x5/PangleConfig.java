/*
 * Stand-in for the Pangle/CSJ-style ad SDK that the project carries renamed under
 * com.velmetra.libs.x5 (readable and obfuscated names of the same SDK): only the members the
 * gromore and toutiao adapters call. Loads answer from stubs/data/ad_networks.properties (network
 * "pangle"): a known code id loads an unpaid ad (eCPM "0"), any other id fails with onError; show
 * runs the listener callbacks.
 */
package com.velmetra.libs.x5;

public class PangleConfig {
    private final String appId;
    private final String appName;
    private String data;

    protected PangleConfig(PangleConfigBuilder builder) {
        this.appId = builder.appId;
        this.appName = builder.appName;
        this.data = builder.data;
    }

    public String getAppId() {
        return appId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public static class PangleConfigBuilder {
        String appId;
        String appName;
        String data;
        PrivacyController controller;

        public PangleConfigBuilder() {
        }

        public PangleConfigBuilder titleBarTheme(int theme) {
            return this;
        }

        public PangleConfigBuilder data(String data) {
            this.data = data;
            return this;
        }

        public PangleConfigBuilder allowShowNotify(boolean allow) {
            return this;
        }

        public PangleConfigBuilder directDownloadNetworkType(int... types) {
            return this;
        }

        public PangleConfigBuilder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public PangleConfigBuilder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public PangleConfigBuilder supportMultiProcess(boolean support) {
            return this;
        }

        public PangleConfigBuilder customController(PrivacyController controller) {
            this.controller = controller;
            return this;
        }

        public PangleConfigBuilder useMediation(boolean use) {
            return this;
        }

        public PangleConfigBuilder debug(boolean debug) {
            return this;
        }

        public PangleConfig build() {
            return new PangleConfig(this);
        }
    }
}
