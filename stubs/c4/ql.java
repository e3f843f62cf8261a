// Stand-in for Google Mobile Ads' native AdLoader builder factory (obfuscated c4.ql): d() makes the builder c4.lm.
package c4;

import android.content.Context;

public class ql {
    private final String adUnitId;

    public ql(tl clientApi, Context context, String adUnitId, jx adapterCreator) {
        this.adUnitId = adUnitId;
    }

    public lm d(Context context, boolean remote) {
        return new lm(adUnitId);
    }
}
