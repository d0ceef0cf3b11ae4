package com.velmetra.libs.trace;

/**
 * Starts a trace line; callers append to the builder. tag, builder and newBuilder are one factory.
 */
public final class TraceLog {
    private TraceLog() {
    }

    /**
     * A null prefix throws NullPointerException, because StringBuilder(String) reads its length.
     */
    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    /**
     * Alias of newBuilder, so changing newBuilder changes every entry point.
     */
    public static StringBuilder builder(String prefix) {
        return newBuilder(prefix);
    }

    public static StringBuilder tag(String prefix) {
        return newBuilder(prefix);
    }
}
