package util;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Gives a banner view its size and a request builder for it.
 */
public class AdRequestFactory {

    public static AdRequest.Builder create(AdView bannerView, AdSize adSize) {
        bannerView.setAdSize(adSize);
        return new AdRequest.Builder();
    }
}
