// Stand-in for Google Mobile Ads' fallback AdLoader builder: a builder with no listeners.
package com.google.android.gms.internal.ads;

public class EmptyNativeAdLoaderBuilder extends NativeAdLoaderBuilder {
    public EmptyNativeAdLoaderBuilder() {
        super(null);
    }
}
