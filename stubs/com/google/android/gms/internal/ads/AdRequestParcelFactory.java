// Stand-in for Google Mobile Ads' request parcel factory: the stand-ins pass the request on as it is.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class AdRequestParcelFactory {
    public static final AdRequestParcelFactory INSTANCE = new AdRequestParcelFactory();

    public InternalAdRequest create(Context context, InternalAdRequest request) {
        return request;
    }
}
