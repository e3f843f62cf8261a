// Stand-in for Google Mobile Ads' internal request builder (obfuscated c4.do): d holds the test device ids.
package c4;

import java.util.HashSet;

public class do_ {
    public final HashSet<String> d = new HashSet<>();
}
