// Stand-in for Google Mobile Ads' client registry (obfuscated c4.vl): holds the client API b.
package c4;

public class vl {
    public static final vl f = new vl();
    public final tl b = new tl();
}
