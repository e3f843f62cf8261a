// Stand-in for Google Mobile Ads' main-thread handler holder (obfuscated c4.l40).
package c4;

import android.os.Handler;
import android.os.Looper;

public class l40 {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
