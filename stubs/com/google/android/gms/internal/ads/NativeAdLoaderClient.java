// Stand-in for Google Mobile Ads' built native AdLoader: every load fails at once with no fill.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.LoadAdError;

public class NativeAdLoaderClient {
    private final NativeAdLoaderBuilder builder;

    public NativeAdLoaderClient(NativeAdLoaderBuilder builder) {
        this.builder = builder;
    }

    public void loadAd(InternalAdRequest request) throws RemoteException {
        if (builder.adListener != null) {
            builder.adListener.listener.onAdFailedToLoad(LoadAdError.noFill());
        }
    }
}
