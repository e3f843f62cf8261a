// Stand-in for Google Mobile Ads' app-open orientation parcel (obfuscated c4.il).
package c4;

public class il {
    public final int a;

    public il(int orientation) {
        a = orientation;
    }
}
