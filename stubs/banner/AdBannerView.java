// Stand-in for the AdMob banner view wrapper (AdBannerView): the AdMob AdView y2.h_2 under the method names its callers use.
package banner;

import android.content.Context;

import y2.e_2;
import y2.h_2;

public class AdBannerView extends h_2 {
    public AdBannerView(Context context) {
        super(context);
    }

    public void loadAd(e_2 request) {
        b(request);
    }

    public void loadRequest(e_2 request) {
        b(request);
    }

    public void destroy() {
        a();
    }

    public void pause() {
        c();
    }

    public void resume() {
        d();
    }
}
