// Stand-in for Google Mobile Ads' native AdLoader builder: holds the ad listener; build() makes the loader.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public class NativeAdLoaderBuilder {
    public final String adUnitId;
    public AdListenerWrapper adListener;

    public NativeAdLoaderBuilder(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void forNativeAd(NativeAdLoadedListenerWrapper listener) throws RemoteException {
    }

    public void withAdListener(AdListenerWrapper listener) throws RemoteException {
        adListener = listener;
    }

    public NativeAdLoaderClient build() throws RemoteException {
        return new NativeAdLoaderClient(this);
    }
}
