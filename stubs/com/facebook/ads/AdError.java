// Stand-in for Facebook Audience Network's AdError: an error code and its message.
package com.facebook.ads;

public class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** Every load in this build ends so: no ad is served. */
    static AdError noFill() {
        return new AdError(NO_FILL_ERROR_CODE, "No fill: ads are not served in this build.");
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
