// Stand-in for Google Mobile Ads' AdListener (obfuscated y2.b_2); c() is onAdFailedToLoad.
package y2;

public abstract class b_2 {
    public void c(k_2 loadAdError) {
    }
}
