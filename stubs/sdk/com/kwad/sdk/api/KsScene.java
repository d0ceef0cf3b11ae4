// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members the project calls. A load
// fills when the SDK was started and the position id is listed under "kwad" in stubs/data/ad_networks.properties
// (an unpaid ad, eCPM 0); any other id gets onError. Showing an ad runs its listener callbacks.
package com.kwad.sdk.api;

public class KsScene {
    private final long posId;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public long getPosId() {
        return posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
