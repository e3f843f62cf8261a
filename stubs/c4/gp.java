// Stand-in for Google Mobile Ads' feature flag (obfuscated c4.gp): a flag with its default value.
package c4;

public class gp<T> {
    public final T a;

    public gp(T defaultValue) {
        a = defaultValue;
    }
}
