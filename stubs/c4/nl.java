// Stand-in for Google Mobile Ads' app-open ad manager factory (obfuscated c4.nl): d() makes the loader c4.pm.
package c4;

import android.content.Context;

public class nl {
    public nl(tl clientApi, Context context, dl adSize, String adUnitId, jx adapterCreator, int format) {
    }

    public pm d(Context context, boolean remote) {
        return new pm();
    }
}
