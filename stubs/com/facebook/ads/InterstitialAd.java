// Stand-in for Facebook Audience Network's InterstitialAd: never loads; every load fails at once with no fill.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialLoadAdConfig buildLoadAdConfig() {
        return new InterstitialLoadAdConfig();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        if (config.listener != null) {
            config.listener.onError(this, AdError.noFill());
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Shows the ad if one is loaded, which never happens here. */
    public boolean show() {
        return false;
    }

    /** The load settings, built in place. */
    public static class InterstitialLoadAdConfig {
        private InterstitialAdListener listener;

        public InterstitialLoadAdConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return this;
        }
    }
}
