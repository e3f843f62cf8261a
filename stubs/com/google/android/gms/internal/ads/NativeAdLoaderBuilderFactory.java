// Stand-in for Google Mobile Ads' native AdLoader builder factory: create() makes the builder.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class NativeAdLoaderBuilderFactory {
    private final String adUnitId;

    public NativeAdLoaderBuilderFactory(ClientApi clientApi, Context context, String adUnitId, MediationAdapterCreator adapterCreator) {
        this.adUnitId = adUnitId;
    }

    public NativeAdLoaderBuilder create(Context context, boolean remote) {
        return new NativeAdLoaderBuilder(adUnitId);
    }
}
