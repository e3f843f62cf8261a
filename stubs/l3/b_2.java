// Stand-in for Google Mobile Ads' NativeAd (obfuscated l3.b_2) and its loaded-listener c_2; no native ad is ever made.
package l3;

public abstract class b_2 {
    public interface c_2 {
    }
}
