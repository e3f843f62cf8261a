// Stand-in for Google Mobile Ads' NativeAd and its loaded-listener; no native ad is ever made.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
    }
}
