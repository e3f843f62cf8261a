// Stand-in for Google Mobile Ads' fallback AdLoader builder (obfuscated c4.mo): a builder with no listeners.
package c4;

public class mo extends lm {
    public mo() {
        super(null);
    }
}
