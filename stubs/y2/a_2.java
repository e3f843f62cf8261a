// Stand-in for Google Mobile Ads' AdError (obfuscated y2.a_2): an error code and its message.
package y2;

public class a_2 {
    public final int a;
    public final String b;

    public a_2(int code, String message) {
        a = code;
        b = message;
    }
}
