// Stand-in for Google Mobile Ads' app-open ad manager (obfuscated c4.pm): every load fails at once with no fill.
package c4;

import android.os.RemoteException;

import y2.k_2;

public class pm {
    public lg callback;

    public void N2(il orientation) throws RemoteException {
    }

    public void x1(lg callback) throws RemoteException {
        this.callback = callback;
    }

    /** loadAd */
    public void D3(eo request) throws RemoteException {
        if (callback != null) {
            callback.a.a(k_2.noFill());
        }
    }
}
