// Stand-in for Google Mobile Ads' AdListener wrapper (obfuscated c4.uk).
package c4;

import y2.b_2;

public class uk {
    public final b_2 a;

    public uk(b_2 listener) {
        a = listener;
    }
}
