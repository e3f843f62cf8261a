// Stand-in for Google Mobile Ads' client API that the loader builder factories are made from.
package com.google.android.gms.internal.ads;

public class ClientApi {
}
