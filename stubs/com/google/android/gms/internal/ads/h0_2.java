// Stand-in for Google Mobile Ads' MobileAdsSettingManager (obfuscated h0_2): runs the SDK setup once; no ads are ever served.
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.ArrayList;

import a4.b_2;
import c4.go;
import c4.jx;
import c4.yc0;
import d3.c_2;

public class h0_2 {
    private static h0_2 instance;

    /** Listeners waiting for the setup to finish. */
    public final ArrayList<c_2> a = new ArrayList<>();
    public final Object b = new Object();
    /** The SDK client, made by d(). */
    public Client c;
    /** Setup started. */
    public boolean d;
    /** Setup finished. */
    public boolean e;
    /** The request configuration. */
    public final Object f = new Object();
    /** The status handed out when setup is not available. */
    public yc0 g;

    public static h0_2 b() {
        synchronized (h0_2.class) {
            if (instance == null) {
                instance = new h0_2();
            }
            return instance;
        }
    }

    /** The initialization status. */
    public d3.b_2 a() {
        return g != null ? g : new yc0(this);
    }

    /** The SDK version string. */
    public String c() {
        return "0";
    }

    public void d(Context context) {
        if (c == null) {
            c = new Client();
        }
    }

    /** The SDK client: initialize() completes at once, telling the completion callback. */
    public static class Client {
        private go initCallback;

        public void v2(go callback) {
            initCallback = callback;
        }

        public void H2(jx adapterCreator) {
        }

        public void i() {
            if (initCallback != null) {
                initCallback.a();
            }
        }

        public void s2(String version, b_2<?> context) {
        }
    }
}
