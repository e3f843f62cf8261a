// Stand-in for Google Mobile Ads' AdSize (obfuscated y2.f_2): a banner size in dp.
package y2;

import android.content.Context;

public class f_2 {
    public final int a;
    public final int b;

    public f_2(int width, int height) {
        a = width;
        b = height;
    }

    /** The anchored adaptive banner size for a width in dp; the stand-in uses the standard 50 dp height. */
    public static f_2 a(Context context, int width) {
        return new f_2(width, 50);
    }
}
