// Stand-in for the SigMob ad SDK (an ad service, not rebuilt): lets the plug-in's code run.
package com.sigmob.windad;

public class WindAdError {
    public static final int NOT_STARTED = 600100;
    public static final int NOT_LOADED = 600101;
    public static final int NO_PLACEMENT = 600102;

    private final int errorCode;
    private final String message;

    public WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
