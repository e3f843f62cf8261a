// Stand-in for Google Mobile Ads' banner AdView (obfuscated y2.h_2): an empty view that never receives an ad.
package y2;

import android.content.Context;
import android.widget.FrameLayout;

public class h_2 extends FrameLayout {
    public h_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(f_2 adSize) {
    }

    /** loadAd: no ad is served and no listener is registered, so the view stays empty. */
    public void b(e_2 request) {
    }

    /** destroy */
    public void a() {
        removeAllViews();
    }

    /** pause */
    public void c() {
    }

    /** resume */
    public void d() {
    }
}
