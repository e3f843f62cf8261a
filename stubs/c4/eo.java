// Stand-in for Google Mobile Ads' internal ad request (obfuscated c4.eo), built from c4.do_.
package c4;

public class eo {
    public eo(do_ builder) {
    }
}
