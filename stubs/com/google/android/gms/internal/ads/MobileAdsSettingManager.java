// Stand-in for Google Mobile Ads' MobileAdsSettingManager: runs the SDK setup once; no ads are ever served.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.ArrayList;

public class MobileAdsSettingManager {
    private static MobileAdsSettingManager instance;

    /** Listeners waiting for the setup to finish. */
    public final ArrayList<OnInitializationCompleteListener> listeners = new ArrayList<>();
    public final Object lock = new Object();
    /** The SDK client, made by ensureClient(). */
    public Client client;
    public boolean initializing;
    public boolean initialized;
    public final Object requestConfiguration = new Object();
    /** The status handed out when setup is not available. */
    public InitializationStatusImpl unavailableStatus;

    public static MobileAdsSettingManager getInstance() {
        synchronized (MobileAdsSettingManager.class) {
            if (instance == null) {
                instance = new MobileAdsSettingManager();
            }
            return instance;
        }
    }

    public InitializationStatus getInitializationStatus() {
        return unavailableStatus != null ? unavailableStatus : new InitializationStatusImpl(this);
    }

    public String getVersionString() {
        return "0";
    }

    public void ensureClient(Context context) {
        if (client == null) {
            client = new Client();
        }
    }

    /** The SDK client: initialize() completes at once, telling the completion callback. */
    public static class Client {
        private InitializationCallback initCallback;

        public void setInitializationCallback(InitializationCallback callback) {
            initCallback = callback;
        }

        public void setAdapterCreator(MediationAdapterCreator adapterCreator) {
        }

        public void initialize() {
            if (initCallback != null) {
                initCallback.onInitialized();
            }
        }

        public void setAppContext(String version, IObjectWrapper context) {
        }
    }
}
