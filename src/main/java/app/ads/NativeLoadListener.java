package app.ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

/**
 * Listens to the FB native ad load started in AdManager.showNativeAd. Like the native banner
 * listener, it re-arms AdManager.nativeLoadPending on error and on impression, so a new ad is
 * requested only after the current one has failed or been seen.
 */
public class NativeLoadListener implements NativeAdListener {
    public NativeLoadListener(Context context) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        AdManager.nativeLoadPending = true;
        Log.e("fbnativefailed", "Facebook native onError: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        AdManager.nativeLoadPending = true;
    }
}
