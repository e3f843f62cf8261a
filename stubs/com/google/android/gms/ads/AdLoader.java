// Stand-in for Google Mobile Ads' AdLoader: a request factory, a context and the built loader.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.AdRequestParcelFactory;
import com.google.android.gms.internal.ads.NativeAdLoaderClient;

public class AdLoader {
    public final AdRequestParcelFactory requestFactory;
    public final Context context;
    public final NativeAdLoaderClient loader;

    public AdLoader(Context context, NativeAdLoaderClient loader, AdRequestParcelFactory requestFactory) {
        this.requestFactory = requestFactory;
        this.context = context;
        this.loader = loader;
    }
}
