// Stand-in for Google Mobile Ads' initialization-complete callback: marks setup done and tells the waiting listeners.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

public class InitializationCallback {
    private final MobileAdsSettingManager manager;

    public InitializationCallback(MobileAdsSettingManager manager) {
        this.manager = manager;
    }

    public void onInitialized() {
        ArrayList<OnInitializationCompleteListener> listeners;
        synchronized (manager.lock) {
            manager.initializing = false;
            manager.initialized = true;
            listeners = new ArrayList<>(manager.listeners);
            manager.listeners.clear();
        }
        for (OnInitializationCompleteListener listener : listeners) {
            listener.onInitializationComplete(manager.getInitializationStatus());
        }
    }
}
