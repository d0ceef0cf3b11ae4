/*
 * Stand-in for the Pangle/CSJ-style ad SDK that the project carries renamed under
 * com.velmetra.libs.x5 (with e6, f6, z5): only the members the gromore and toutiao adapters call.
 * Loads answer from stubs/data/ad_networks.properties (network "pangle"): a known code id loads an
 * unpaid ad (eCPM "0"), any other id fails with onError; show runs the listener callbacks.
 */
package com.velmetra.libs.z5;

import java.util.HashMap;
import java.util.Map;

/** Mediation ad-slot settings (obfuscated name), built with {@link b}. */
public class g implements a {
    private final Map<String, Object> extra;

    g(Map<String, Object> extra) {
        this.extra = extra;
    }

    public Object getExtra(String key) {
        return extra.get(key);
    }

    public static class b {
        private final Map<String, Object> extra = new HashMap<>();

        public b() {
        }

        public b b(String key, Object value) {
            extra.put(key, value);
            return this;
        }

        public b setExtraObject(String key, Object value) {
            return b(key, value);
        }

        public g a() {
            return new g(new HashMap<>(extra));
        }

        public g build() {
            return a();
        }
    }
}
