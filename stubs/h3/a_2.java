// Stand-in for Google Mobile Ads' InterstitialAd (obfuscated h3.a_2): a() loads, and every load fails with no fill.
package h3;

import android.app.Activity;
import android.content.Context;

import y2.e_2;
import y2.j_2;
import y2.k_2;

public abstract class a_2 {
    public static void a(Context context, String adUnitId, e_2 request, b_2 loadCallback) {
        loadCallback.a(k_2.noFill());
    }

    /** setFullScreenContentCallback */
    public abstract void b(j_2 callback);

    /** show */
    public abstract void d(Activity activity);
}
