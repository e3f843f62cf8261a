// Stand-in for Google Mobile Ads' SDK logger (obfuscated g3.u0_2).
package g3;

import android.util.Log;

public class u0_2 {
    private static final String TAG = "Ads";

    public static void g(String message) {
        Log.i(TAG, message);
    }

    public static void h(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void k(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void l(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
