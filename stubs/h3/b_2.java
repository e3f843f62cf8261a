// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (obfuscated h3.b_2): a() failed, b() loaded.
package h3;

import y2.k_2;

public abstract class b_2 {
    public void a(k_2 loadAdError) {
    }

    public void b(Object interstitialAd) {
    }
}
