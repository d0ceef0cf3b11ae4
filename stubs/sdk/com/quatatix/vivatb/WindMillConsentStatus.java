// Stand-in for the mediation SDK (com.quatatix.vivatb): the user's GDPR consent the app set.
package com.quatatix.vivatb;

public enum WindMillConsentStatus {
    UNKNOWN(0), ACCEPT(1), DENIED(2);

    private final int value;

    WindMillConsentStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
