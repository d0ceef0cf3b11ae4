package com.velmetra.libs.log;

/**
 * The adapters' name for com.velmetra.libs.trace.TraceLog.
 */
public final class TraceLog {
    private TraceLog() {
    }

    public static StringBuilder message(String prefix) {
        // Each call returns a new builder holding only the prefix, so two callers never share one.
        return com.velmetra.libs.trace.TraceLog.newBuilder(prefix);
    }

    /**
     * Same result as message; both names lead to the one factory in the trace package.
     */
    public static StringBuilder begin(String prefix) {
        return com.velmetra.libs.trace.TraceLog.newBuilder(prefix);
    }
}
