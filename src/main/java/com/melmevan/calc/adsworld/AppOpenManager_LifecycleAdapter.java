package com.melmevan.calc.adsworld;

import androidx.lifecycle.b_2;
import androidx.lifecycle.c_2;

import c1.g_2;
import c1.k_2;

import java.util.Map;

/**
 * Forwards lifecycle events to AppOpenManager. Only ON_STOP is acted on.
 */
public class AppOpenManager_LifecycleAdapter implements b_2 {
    public final AppOpenManager appOpenManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void a(g_2 owner, c_2.b_2 event, boolean onAny, k_2 logger) {
        int callMask;
        boolean hasLogger = logger != null;
        // The on-any pass is ignored, because the handler is bound to ON_STOP only.
        if (onAny) {
            return;
        }
        if (event == c_2.b_2.ON_STOP) {
            if (hasLogger) {
                Map map = (Map) logger.g;
                Integer num = (Integer) map.get("onAppBackgrounded");
                callMask = num != null ? num.intValue() : 0;
                // Bit 1 marks the handler as already called for this dispatch. A mask of 0 is
                // stored as 1 and the handler runs; a repeat sees 1 and returns.
                boolean alreadyCalled = (callMask & 1) != 0;
                map.put("onAppBackgrounded", Integer.valueOf(callMask | 1));
                if (alreadyCalled) {
                    return;
                }
            }
            this.appOpenManager.onAppBackgrounded();
        }
    }
}
