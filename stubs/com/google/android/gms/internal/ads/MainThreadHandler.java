// Stand-in for Google Mobile Ads' main-thread handler holder.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler {
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());
}
