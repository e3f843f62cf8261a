// Stand-in for Google Mobile Ads' mediation adapter creator (obfuscated c4.jx); no adapters exist here.
package c4;

public class jx {
}
