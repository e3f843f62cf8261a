// Stand-in for Google Play services' Preconditions (obfuscated d_2): h() is checkNotNull.
package com.google.android.gms.common.internal;

public class d_2 {
    public static <T> T h(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
