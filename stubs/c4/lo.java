// Stand-in for Google Mobile Ads' built native AdLoader (obfuscated c4.lo): every load fails at once with no fill.
package c4;

import android.os.RemoteException;

import y2.k_2;

public class lo {
    private final lm builder;

    public lo(lm builder) {
        this.builder = builder;
    }

    /** loadAd */
    public void H0(eo request) throws RemoteException {
        if (builder.adListener != null) {
            builder.adListener.a.c(k_2.noFill());
        }
    }
}
