/*
 * Stand-in for the Pangle/CSJ-style ad SDK that the project carries renamed under
 * com.velmetra.libs.x5 (readable and obfuscated names of the same SDK): only the members the
 * gromore and toutiao adapters call. Loads answer from stubs/data/ad_networks.properties (network
 * "pangle"): a known code id loads an unpaid ad (eCPM "0"), any other id fails with onError; show
 * runs the listener callbacks.
 */
package com.velmetra.libs.x5;

/** SDK config (obfuscated name of {@link PangleConfig}), built with {@link b}. */
public class n extends PangleConfig {
    n(b builder) {
        super(builder);
    }

    public void a(String data) {
        setData(data);
    }

    public static class b extends PangleConfigBuilder {
        public b() {
        }

        public b i(int theme) {
            titleBarTheme(theme);
            return this;
        }

        public b f(String data) {
            data(data);
            return this;
        }

        public b a(boolean allow) {
            allowShowNotify(allow);
            return this;
        }

        public b g(int... types) {
            directDownloadNetworkType(types);
            return this;
        }

        public b b(String appId) {
            appId(appId);
            return this;
        }

        public b c(String appName) {
            appName(appName);
            return this;
        }

        public b h(boolean support) {
            supportMultiProcess(support);
            return this;
        }

        public b e(z controller) {
            customController(controller);
            return this;
        }

        public b j(boolean use) {
            useMediation(use);
            return this;
        }

        public n d() {
            return new n(this);
        }
    }
}
