// Stand-in for Google Mobile Ads' request parcel factory (obfuscated c4.cl): the stand-ins pass the request on as it is.
package c4;

import android.content.Context;

public class cl {
    public static final cl a = new cl();

    public eo a(Context context, eo request) {
        return request;
    }
}
