// Stand-in for the mediation SDK (com.quatatix.vivatb): an error an adapter reports.
package com.quatatix.vivatb.base;

public class WMAdapterError {
    private final int code;
    private final String reason;
    private final String message;

    public WMAdapterError(int code, String message) {
        this(code, null, message);
    }

    public WMAdapterError(int code, String reason, String message) {
        this.code = code;
        this.reason = reason;
        this.message = message;
    }

    public int getErrorCode() { return code; }
    public String getReason() { return reason; }
    public String getMessage() { return message; }

    @Override
    public String toString() {
        return code + ":" + message;
    }
}
