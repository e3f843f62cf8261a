// Stand-in for Google Mobile Ads' app-open orientation parcel.
package com.google.android.gms.internal.ads;

public class AppOpenOrientation {
    public final int orientation;

    public AppOpenOrientation(int orientation) {
        this.orientation = orientation;
    }
}
