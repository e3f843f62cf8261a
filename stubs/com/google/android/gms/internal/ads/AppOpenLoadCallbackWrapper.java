// Stand-in for Google Mobile Ads' app-open load callback wrapper.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenLoadCallbackWrapper {
    public final AppOpenAd.AppOpenAdLoadCallback callback;
    public final String adUnitId;

    public AppOpenLoadCallbackWrapper(AppOpenAd.AppOpenAdLoadCallback callback, String adUnitId) {
        this.callback = callback;
        this.adUnitId = adUnitId;
    }
}
