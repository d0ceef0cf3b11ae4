// Stand-in for the mediation SDK (com.quatatix.vivatb): whether the user is age-restricted, as the app set.
package com.quatatix.vivatb;

public enum WindMillUserAgeStatus {
    WindAgeRestrictedStatusUnknown(0), WindAgeRestrictedStatusYES(1), WindAgeRestrictedStatusNO(2);

    private final int value;

    WindMillUserAgeStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
