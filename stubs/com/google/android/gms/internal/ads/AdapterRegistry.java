// Stand-in for Google Mobile Ads' adapter registry.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class AdapterRegistry {
    public static AdapterRegistry instance;

    public void initialize(Context context, String version) {
    }
}
