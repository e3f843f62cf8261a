// Stand-in for Google Mobile Ads' LoadAdError (obfuscated y2.k_2): why a load failed; b is the message.
package y2;

public class k_2 extends a_2 {
    /** Code 3 is "no fill": the stand-ins never have an ad to serve. */
    public static k_2 noFill() {
        return new k_2(3, "No fill: ads are not served in this build.");
    }

    public k_2(int code, String message) {
        super(code, message);
    }
}
