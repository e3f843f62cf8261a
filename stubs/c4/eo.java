// Stand-in for Google Mobile Ads' internal ad request (obfuscated c4.eo), built from c4.do_.
package c4;

import java.util.HashSet;
import java.util.Set;

public class eo {
    public final Set<String> d;

    public eo(do_ builder) {
        d = new HashSet<>(builder.d);
    }
}
