/*
 * Stand-in for the Pangle/CSJ-style ad SDK that the project carries renamed under
 * com.velmetra.libs.x5 (readable and obfuscated names of the same SDK): only the members the
 * gromore and toutiao adapters call. Loads answer from stubs/data/ad_networks.properties (network
 * "pangle"): a known code id loads an unpaid ad (eCPM "0"), any other id fails with onError; show
 * runs the listener callbacks.
 */
package com.velmetra.libs.x5;

import java.util.HashMap;
import java.util.Map;

/** What every stand-in ad shares: its code id, ready state and mediation manager (not an SDK type). */
abstract class StandInAd implements y {
    final String codeId;
    boolean ready = true;
    private double price;

    /** The feed ad ({@link c0}) hands it out as a native ad's manager: none of the stand-in's ads is express. */
    final com.velmetra.libs.f6.d manager = new com.velmetra.libs.f6.d() {
        @Override
        public boolean isExpress() {
            return false;
        }

        @Override
        public com.velmetra.libs.f6.a getShowEcpm() {
            return new com.velmetra.libs.f6.a("pangle", codeId, "0");
        }

        @Override
        public com.velmetra.libs.f6.a getBestEcpm() {
            return getShowEcpm();
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void destroy() {
            ready = false;
        }
    };

    StandInAd(String codeId) {
        this.codeId = codeId;
    }

    public com.velmetra.libs.f6.b getMediationManager() {
        return manager;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("price", price);
        info.put("request_id", codeId + "-" + System.identityHashCode(this));
        return info;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    @Override
    public void win(double price) {
    }

    @Override
    public void loss(double price, String reason, String winBidder) {
    }

    /** True once: the ad is used up by its show. */
    boolean takeForShow() {
        boolean was = ready;
        ready = false;
        return was;
    }
}
