/*
 * Stand-in for the Pangle plugin framework (com.bytedance.pangle): only the members the gromore
 * adapters call. No plugins are installed here.
 */
package com.bytedance.pangle;

public class Zeus {
    public static class Plugin {
        private final int version;

        Plugin(int version) {
            this.version = version;
        }

        public int getVersion() {
            return version;
        }
    }

    /** The named plugin; with none installed its version is -1. */
    public static Plugin getPlugin(String packageName) {
        return new Plugin(-1);
    }
}
