// Stand-in for Google Mobile Ads' adapter registry (obfuscated c4.hx): remembers the application context.
package c4;

import android.content.Context;

public class hx {
    public static hx b;
    public Context a;

    public void a(Context context, String version) {
        a = context.getApplicationContext();
    }
}
