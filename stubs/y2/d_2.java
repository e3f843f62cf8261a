// Stand-in for Google Mobile Ads' AdLoader (obfuscated y2.d_2): a request factory, a context and the built loader.
package y2;

import android.content.Context;

import c4.cl;
import c4.lo;

public class d_2 {
    public final cl a;
    public final Context b;
    public final lo c;

    public d_2(Context context, lo loader, cl requestFactory) {
        a = requestFactory;
        b = context;
        c = loader;
    }
}
