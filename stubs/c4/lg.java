// Stand-in for Google Mobile Ads' app-open load callback wrapper (obfuscated c4.lg).
package c4;

import a3.a_2;

public class lg {
    public final a_2.a_3 a;
    public final String b;

    public lg(a_2.a_3 callback, String adUnitId) {
        a = callback;
        b = adUnitId;
    }
}
