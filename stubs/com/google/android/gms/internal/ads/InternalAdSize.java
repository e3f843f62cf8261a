// Stand-in for Google Mobile Ads' internal ad size.
package com.google.android.gms.internal.ads;

public class InternalAdSize {
    public static InternalAdSize appOpen() {
        return new InternalAdSize();
    }
}
