// Stand-in for Google Mobile Ads' app-open ad manager factory: create() makes the loader.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class AppOpenAdManagerFactory {
    public AppOpenAdManagerFactory(ClientApi clientApi, Context context, InternalAdSize adSize, String adUnitId, MediationAdapterCreator adapterCreator, int format) {
    }

    public AppOpenAdManager create(Context context, boolean remote) {
        return new AppOpenAdManager();
    }
}
