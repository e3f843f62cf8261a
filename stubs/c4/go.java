// Stand-in for Google Mobile Ads' initialization-complete callback (obfuscated c4.go): marks setup done and tells the waiting listeners.
package c4;

import com.google.android.gms.internal.ads.h0_2;

import java.util.ArrayList;

import d3.c_2;

public class go {
    private final h0_2 manager;

    public go(h0_2 manager) {
        this.manager = manager;
    }

    public void a() {
        ArrayList<c_2> listeners;
        synchronized (manager.b) {
            manager.d = false;
            manager.e = true;
            listeners = new ArrayList<>(manager.a);
            manager.a.clear();
        }
        for (c_2 listener : listeners) {
            listener.a(manager.a());
        }
    }
}
