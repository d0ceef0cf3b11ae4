// Stand-in for the mediation SDK (com.quatatix.vivatb, WindMill-style): the error values it reports.
package com.quatatix.vivatb;

public class WindMillError {
    public static final WindMillError ERROR_NOT_INIT = new WindMillError(600100, "sdk not started");
    public static final WindMillError ERROR_AD_PLACEMENT_ID_NOT_FOUND = new WindMillError(600201, "placement not in strategy");
    public static final WindMillError ERROR_AD_NO_FILL = new WindMillError(600202, "no network filled the placement");
    public static final WindMillError ERROR_AD_NOT_READY = new WindMillError(600203, "ad not ready");
    public static final WindMillError ERROR_AD_ADAPTER_LOAD = new WindMillError(600301, "adapter load error");
    public static final WindMillError ERROR_AD_ADAPTER_PLAY = new WindMillError(600302, "adapter play error");
    public static final WindMillError ERROR_AD_PLAY = new WindMillError(600303, "ad play error");

    private final int errorCode;
    private String message;

    public WindMillError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    /** A copy of this error with another message, so the shared constants stay unchanged. */
    public WindMillError withMessage(String msg) {
        return new WindMillError(errorCode, msg);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "WindMillError{" + errorCode + ", " + message + "}";
    }
}
