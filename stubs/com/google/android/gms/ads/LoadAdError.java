// Stand-in for Google Mobile Ads' LoadAdError: why a load failed.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** Code 3 is "no fill": the stand-ins never have an ad to serve. */
    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill: ads are not served in this build.");
    }

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
