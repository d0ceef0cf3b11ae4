package com.velmetra.libs.util;

import java.util.UUID;

public final class TransIdGenerator {
    private TransIdGenerator() {
    }

    /** A new, unique business transaction id. */
    public static String generate() {
        // The random UUID minus its four dashes gives 32 lowercase hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
