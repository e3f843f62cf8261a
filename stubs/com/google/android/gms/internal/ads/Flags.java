// Stand-in for Google Mobile Ads' flag registry: flags read their defaults.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class Flags {
    /** Whether SDK initialization is available in this session. */
    public static final Flag<Boolean> INITIALIZATION_AVAILABLE = new Flag<>(true);

    /** Loads the flags; there is no server here, so the defaults stand. */
    public static void load(Context context) {
    }

    public <T> T get(Flag<T> flag) {
        return flag.defaultValue;
    }
}
