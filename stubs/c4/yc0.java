// Stand-in for Google Mobile Ads' InitializationStatus implementation (obfuscated c4.yc0).
package c4;

import com.google.android.gms.internal.ads.h0_2;

import d3.b_2;

public class yc0 implements b_2 {
    public final h0_2 a;

    public yc0(h0_2 manager) {
        a = manager;
    }
}
