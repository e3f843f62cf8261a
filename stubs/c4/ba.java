// Stand-in for Google Mobile Ads' posted init-complete task (obfuscated c4.ba): hands the status to one listener.
package c4;

import com.google.android.gms.internal.ads.h0_2;

import d3.c_2;

public class ba implements Runnable {
    private final h0_2 manager;
    private final c_2 listener;

    public ba(h0_2 manager, c_2 listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(manager.a());
    }
}
