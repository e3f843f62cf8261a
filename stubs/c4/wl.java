// Stand-in for Google Mobile Ads' client registry (obfuscated c4.wl): holds the flag registry c.
package c4;

public class wl {
    public static final wl d = new wl();
    public final kp c = new kp();
}
