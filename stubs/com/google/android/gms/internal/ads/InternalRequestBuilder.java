// Stand-in for Google Mobile Ads' internal request builder: holds the test device ids.
package com.google.android.gms.internal.ads;

import java.util.HashSet;

public class InternalRequestBuilder {
    public final HashSet<String> testDeviceIds = new HashSet<>();
}
