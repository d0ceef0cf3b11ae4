/*
 * Stand-in for the Pangle/CSJ-style ad SDK that the project carries renamed under
 * com.velmetra.libs.x5 (readable and obfuscated names of the same SDK): only the members the
 * gromore and toutiao adapters call. Loads answer from stubs/data/ad_networks.properties (network
 * "pangle"): a known code id loads an unpaid ad (eCPM "0"), any other id fails with onError; show
 * runs the listener callbacks.
 */
package com.velmetra.libs.x5;

/** Ad slot (obfuscated name), built with {@link b_2}. */
public class b {
    final String codeId;
    final int adCount;

    b(b_2 builder) {
        this.codeId = builder.codeId;
        this.adCount = builder.adCount;
    }

    public String getCodeId() {
        return codeId;
    }

    public static class b_2 {
        String codeId;
        int adCount = 1;
        Object mediationAdSlot;

        public b_2() {
        }

        public b_2 g(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public b_2 h(float expressWidth, float expressHeight) {
            return this;
        }

        public b_2 k(int width, int height) {
            return this;
        }

        public b_2 s(boolean supportDeepLink) {
            return this;
        }

        public b_2 u(String userId) {
            return this;
        }

        public b_2 b(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public b_2 w(String hbResponse) {
            return this;
        }

        public b_2 m(String mediaExtra) {
            return this;
        }

        public b_2 n(com.velmetra.libs.z5.a mediationAdSlot) {
            this.mediationAdSlot = mediationAdSlot;
            return this;
        }

        public b_2 setMediationAdSlot(com.velmetra.libs.z5.a mediationAdSlot) {
            return n(mediationAdSlot);
        }

        public b a() {
            return new b(this);
        }
    }
}
