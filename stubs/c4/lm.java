// Stand-in for Google Mobile Ads' native AdLoader builder (obfuscated c4.lm): holds the ad listener; a() builds the loader c4.lo.
package c4;

import android.os.RemoteException;

public class lm {
    public final String adUnitId;
    public uk adListener;

    public lm(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void e1(tz listener) throws RemoteException {
    }

    public void m1(uk listener) throws RemoteException {
        adListener = listener;
    }

    public lo a() throws RemoteException {
        return new lo(this);
    }
}
