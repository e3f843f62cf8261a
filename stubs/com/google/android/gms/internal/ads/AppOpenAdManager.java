// Stand-in for Google Mobile Ads' app-open ad manager: every load fails at once with no fill.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.LoadAdError;

public class AppOpenAdManager {
    public AppOpenLoadCallbackWrapper callback;

    public void setOrientation(AppOpenOrientation orientation) throws RemoteException {
    }

    public void setLoadCallback(AppOpenLoadCallbackWrapper callback) throws RemoteException {
        this.callback = callback;
    }

    public void loadAd(InternalAdRequest request) throws RemoteException {
        if (callback != null) {
            callback.callback.onAdFailedToLoad(LoadAdError.noFill());
        }
    }
}
