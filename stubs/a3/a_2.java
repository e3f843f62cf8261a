// Stand-in for Google Mobile Ads' AppOpenAd (obfuscated a3.a_2) and its load callback a_3; loads go through c4.pm.
package a3;

import android.app.Activity;

import y2.j_2;
import y2.k_2;

public abstract class a_2 {
    /** setFullScreenContentCallback */
    public abstract void a(j_2 callback);

    /** show */
    public abstract void b(Activity activity);

    public abstract static class a_3 {
        public void a(k_2 loadAdError) {
        }

        public void b(Object appOpenAd) {
        }
    }
}
