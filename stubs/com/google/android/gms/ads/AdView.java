// Stand-in for Google Mobile Ads' banner AdView: an empty view that never receives an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** No ad is served and no listener is registered, so the view stays empty. */
    public void loadAd(AdRequest request) {
    }

    public void destroy() {
        removeAllViews();
    }

    public void pause() {
    }

    public void resume() {
    }
}
