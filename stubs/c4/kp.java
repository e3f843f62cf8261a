// Stand-in for Google Mobile Ads' flag registry (obfuscated c4.kp): flags read their defaults.
package c4;

import android.content.Context;

public class kp {
    /** Whether SDK initialization is available in this session. */
    public static final gp<Boolean> n3 = new gp<>(true);

    /** Loads the flags; there is no server here, so the defaults stand. */
    public static void c(Context context) {
    }

    public <T> T a(gp<T> flag) {
        return flag.a;
    }
}
