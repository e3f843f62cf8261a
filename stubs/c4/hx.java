// Stand-in for Google Mobile Ads' adapter registry (obfuscated c4.hx).
package c4;

import android.content.Context;

public class hx {
    public static hx b;

    public void a(Context context, String version) {
    }
}
