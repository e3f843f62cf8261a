// Stand-in for Google Mobile Ads' native-ad-loaded listener wrapper (obfuscated c4.tz).
package c4;

import l3.b_2;

public class tz {
    public final b_2.c_2 a;

    public tz(b_2.c_2 listener) {
        a = listener;
    }
}
