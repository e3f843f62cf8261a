/*
 * Sets up the application process by publishing the running instance, starting the mobile ads SDK
 * once under the settings manager's lock, and filling AdManager's static ad ids and switches from
 * Firebase Remote Config. The values are read twice: once right after defaults are registered, and
 * again when fetchAndActivate completes. Only that second pass creates AppOpenManager and loads
 * the native banner, so app-open ads wait for the fetch to finish, whether it succeeded or failed.
 */
package com.melmevan.calc.adsworld;

import android.app.Application;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.AdapterRegistry;
import com.google.android.gms.internal.ads.AdsLog;
import com.google.android.gms.internal.ads.Flag;
import com.google.android.gms.internal.ads.FlagRegistry;
import com.google.android.gms.internal.ads.Flags;
import com.google.android.gms.internal.ads.InitCompleteTask;
import com.google.android.gms.internal.ads.InitializationCallback;
import com.google.android.gms.internal.ads.InitializationStatusImpl;
import com.google.android.gms.internal.ads.MainThreadHandler;
import com.google.android.gms.internal.ads.MediationAdapterCreator;
import com.google.android.gms.internal.ads.MobileAdsSettingManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.SetConfigSettingsCall;
import com.melmevan.calc.R;

import java.io.File;
import java.util.Objects;

import app.ads.AdManager;

public class ApplicationClass extends Application {



    public FirebaseRemoteConfig remoteConfig;
    /**
     * Static handle read by AppOpenManager's constructor and by the fetch listener; it is assigned
     * first in onCreate so both see a non-null value.
     */
    public static ApplicationClass instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        String path = getApplicationContext().getFilesDir().getPath()
                + File.separator;


        OnInitializationCompleteListener initListener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {


            }
        };
        MobileAdsSettingManager settingManager = MobileAdsSettingManager.getInstance();
        // The lock with these branches makes the setup run once. Once initializing is true, later
        // calls only queue their listener; once initialized is set, the status is read instead.
        synchronized (settingManager.lock) {
            if (settingManager.initializing) {
                MobileAdsSettingManager.getInstance().listeners.add(initListener);
            } else if (settingManager.initialized) {
                settingManager.getInitializationStatus();
            } else {
                settingManager.initializing = true;
                MobileAdsSettingManager.getInstance().listeners.add(initListener);
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // Created lazily, so an existing registry is reused rather than replaced.
                    if (AdapterRegistry.instance == null) {
                        AdapterRegistry.instance = new AdapterRegistry();
                    }
                    AdapterRegistry.instance.initialize(this, null);
                    // ensureClient must run first because every following call goes through
                    // settingManager.client.
                    settingManager.ensureClient(this);
                    // Installed before initialize is called on the client, so the callback is in
                    // place for whatever that call reports back to settingManager.
                    settingManager.client.setInitializationCallback(new InitializationCallback(settingManager));
                    settingManager.client.setAdapterCreator(new MediationAdapterCreator());
                    settingManager.client.initialize();
                    settingManager.client.setAppContext(null, ObjectWrapper.wrap(null));
                    Objects.requireNonNull(settingManager.requestConfiguration);
                    Objects.requireNonNull(settingManager.requestConfiguration);
                    // Flags must be loaded before the flag lookup below reads FlagRegistry.
                    Flags.load(this);
                    Flag<Boolean> initFlag = Flags.INITIALIZATION_AVAILABLE;
                    // When this condition holds, the session is logged as unavailable and
                    // initListener is handed to InitCompleteTask on the main thread.
                    if (!FlagRegistry.INSTANCE.flags.get(initFlag).booleanValue() && !settingManager.getVersionString().endsWith("0")) {
                        AdsLog.info("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingManager.unavailableStatus = new InitializationStatusImpl(settingManager);
                        MainThreadHandler.HANDLER.post(new InitCompleteTask(settingManager, initListener));
                    }
                } catch (RemoteException e) {
                    // initializing stays true after this failure, so later calls only queue their
                    // listener and setup is not retried.
                    AdsLog.warn("MobileAdsSettingManager initialization failed", e);
                }
            }
        }


        remoteConfig=FirebaseRemoteConfig.getInstance();
        // Defaults come from the XML resource and apply to keys that have no fetched value.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // First pass: AdManager gets whatever values Remote Config holds right now, and the native
        // ad loaded below uses these ids.
        AdManager.fbInterstitialPlacementId=remoteConfig.getString("fb_inter_id");
        AdManager.fbNativePlacementId=remoteConfig.getString("fb_native_id");
        AdManager.fbBannerPlacementId=remoteConfig.getString("fb_banner_id");
        AdManager.fbNativeBannerPlacementId=remoteConfig.getString("fb_native_banner_id");
        AdManager.bannerUnitId=remoteConfig.getString("am_banner_id");
        AdManager.interstitialUnitId=remoteConfig.getString("am_inter_id");
        AdManager.nativeUnitId=remoteConfig.getString("am_native_id");
        AdManager.appOpenUnitId=remoteConfig.getString("am_appopen_id");
        AdManager.linkUrl=remoteConfig.getString("qureka_link");
        AdManager.facebookBannerEnabled=remoteConfig.getBoolean("fbbanner_bul_id");
        AdManager.showCustomFallback=remoteConfig.getBoolean("qureka_bul");
        AdManager.alternateAdNetworks=remoteConfig.getBoolean("alter_bul");
        AdManager.showBannerFlag=remoteConfig.getBoolean("exit_bul");
        AdManager.interstitialEnabled=remoteConfig.getBoolean("backinter_bul");
        // getLong is narrowed to int: a value such as 3 stays 3, while a value above
        // Integer.MAX_VALUE keeps only its low 32 bits.
        AdManager.interstitialFrequency=(int) remoteConfig.getLong("ad_show_click");

        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // A zero minimum interval means a fetch is never answered from cache because of its age,
        // so fetchAndActivate below asks the server for fresh values.
        settingsBuilder.minimumFetchIntervalInSeconds = 0L;
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings(settingsBuilder, null);

        FirebaseRemoteConfig config = this.remoteConfig;
        // The settings are applied as a task on the config's executor rather than directly on this
        // thread.
        Tasks.call(config.executor, new SetConfigSettingsCall(config, configSettings));

        // Loads a native ad with the first-pass ids, before any fetch result is known.
        AdManager.loadNativeAd(this);


        try {


            // The listener fires on completion whether the fetch succeeded or failed, since the
            // task result is never checked. On failure, the reads below return the values already
            // active or the defaults.
            remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {

                            // Second pass: the same keys are read again so AdManager picks up the
                            // values just activated.
                            AdManager.fbInterstitialPlacementId=remoteConfig.getString("fb_inter_id");
                            AdManager.fbNativePlacementId=remoteConfig.getString("fb_native_id");
                            AdManager.fbBannerPlacementId=remoteConfig.getString("fb_banner_id");
                            AdManager.fbNativeBannerPlacementId=remoteConfig.getString("fb_native_banner_id");
                            AdManager.bannerUnitId=remoteConfig.getString("am_banner_id");
                            AdManager.interstitialUnitId=remoteConfig.getString("am_inter_id");
                            AdManager.nativeUnitId=remoteConfig.getString("am_native_id");
                            // Must be set before new AppOpenManager(), because its constructor
                            // calls fetchAd with appOpenUnitId.
                            AdManager.appOpenUnitId=remoteConfig.getString("am_appopen_id");
                            AdManager.linkUrl=remoteConfig.getString("qureka_link");
                            AdManager.facebookBannerEnabled=remoteConfig.getBoolean("fbbanner_bul_id");
                            AdManager.showCustomFallback=remoteConfig.getBoolean("qureka_bul");
                            AdManager.alternateAdNetworks=remoteConfig.getBoolean("alter_bul");
                            AdManager.showBannerFlag=remoteConfig.getBoolean("exit_bul");
                            AdManager.interstitialEnabled=remoteConfig.getBoolean("backinter_bul");
                            AdManager.interstitialFrequency=(int) remoteConfig.getLong("ad_show_click");

                            // Built only here, so the app-open ad loads with the post-fetch unit
                            // id. The result is not stored, but the object stays reachable through
                            // the lifecycle registrations made in its constructor.
                            new AppOpenManager();

                            // Both loaders receive the static instance, which was set at the start
                            // of onCreate.
                            AdManager.loadNativeAd(instance);
                            AdManager.loadNativeBanner(instance);

                            // Logs every id and switch once for each completed fetch.
                            Log.e("nbgnbhgh","fb inter onComplete: "+AdManager.fbInterstitialPlacementId );
                            Log.e("nbgnbhgh","fb nativeb onComplete: "+AdManager.fbNativeBannerPlacementId );
                            Log.e("nbgnbhgh","fb native onComplete: "+AdManager.fbNativePlacementId );
                            Log.e("nbgnbhgh","fb banner onComplete: "+AdManager.fbBannerPlacementId );
                            Log.e("nbgnbhgh","am banner onComplete: "+AdManager.bannerUnitId);
                            Log.e("nbgnbhgh22","am inter onComplete: "+AdManager.interstitialUnitId);
                            Log.e("nbgnbhgh33","am native onComplete: "+AdManager.nativeUnitId );
                            Log.e("nbgnbhgh44","am open onComplete: "+AdManager.appOpenUnitId );
                            Log.e("nbgnbhgh44","alter onComplete: "+AdManager.alternateAdNetworks );
                            Log.e("nbgnbhgh44","fbbnner onComplete: "+AdManager.facebookBannerEnabled );
                            Log.e("nbgnbhgh44","qureka onComplete: "+AdManager.showCustomFallback );
                            Log.e("nbgnbhgh44","exit onComplete: "+AdManager.showBannerFlag );
                            Log.e("nbgnbhgh44","adsshow onComplete: "+AdManager.interstitialFrequency );


                        }
                    });
        } catch (Exception e) {
            // Only errors raised while starting the fetch or attaching the listener reach this
            // block; anything thrown inside onComplete happens later on the listener's thread and
            // is not caught here.
            e.printStackTrace();
        }






    }
}
