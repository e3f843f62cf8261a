// Stand-in for Google Mobile Ads' flag registry holder: holds the flags.
package com.google.android.gms.internal.ads;

public class FlagRegistry {
    public static final FlagRegistry INSTANCE = new FlagRegistry();
    public final Flags flags = new Flags();
}
