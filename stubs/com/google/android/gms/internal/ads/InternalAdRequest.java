// Stand-in for Google Mobile Ads' internal ad request, built from InternalRequestBuilder.
package com.google.android.gms.internal.ads;

public class InternalAdRequest {
    public InternalAdRequest(InternalRequestBuilder builder) {
    }
}
