/*
 * Routes process lifecycle events to AppOpenManager: only ON_STOP is handled, by calling
 * onAppBackgrounded, and calls made for the ON_ANY pass return without effect.
 */
package com.melmevan.calc.adsworld;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager appOpenManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (hasLogger) {
                // With a logger present, the method runs only if the logger approves its name
                // under call type 1, so it is not invoked twice for one event.
                if (!logger.approveCall("onAppBackgrounded", 1)) {
                    return;
                }
            }
            this.appOpenManager.onAppBackgrounded();
        }
    }
}
