package com.melmevan.calc.adsworld;

import android.app.Application;
import android.os.RemoteException;
import android.util.Log;

import c4.ba;
import c4.go;
import c4.gp;
import c4.hx;
import c4.jx;
import c4.kp;
import c4.l40;
import c4.wl;
import c4.yc0;

import com.google.android.gms.internal.ads.h0_2;
import com.melmevan.calc.R;

import d3.b_2;

import g3.d1_2;
import g3.u0_2;

import java.io.File;
import java.util.Objects;

import k6.c_2;
import k6.h_2;

import n4.d_2;
import n4.i_2;
import n4.l_2;

import app.ads.AdManager;

/**
 * Sets the static instance, starts the ads setup and loads remote config values into AdManager.
 * AppOpenManager is created only when the config fetch completes.
 */
public class ApplicationClass extends Application {



    public c_2 remoteConfig;
    public static ApplicationClass instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, because the AppOpenManager constructor reads ApplicationClass.instance.
        instance = this;
        String path = getApplicationContext().getFilesDir().getPath()
                + File.separator;


        d3.c_2 initListener = new d3.c_2() {
            @Override
            public void a(b_2 b_2) {


            }
        };
        h0_2 settingManager = h0_2.b();
        // The lock with these branches makes the setup run once. Once d is true, later calls only
        // queue their listener; when e is set, a() runs instead.
        synchronized (settingManager.b) {
            if (settingManager.d) {
                h0_2.b().a.add(initListener);
            } else if (settingManager.e) {
                settingManager.a();
            } else {
                settingManager.d = true;
                h0_2.b().a.add(initListener);
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    if (hx.b == null) {
                        hx.b = new hx();
                    }
                    hx.b.a(this, null);
                    settingManager.d(this);
                    settingManager.c.v2(new go(settingManager));
                    settingManager.c.H2(new jx());
                    settingManager.c.i();
                    settingManager.c.s2(null, new a4.b_2<>(null));
                    Objects.requireNonNull(settingManager.f);
                    Objects.requireNonNull(settingManager.f);
                    kp.c(this);
                    gp<Boolean> initFlag = kp.n3;
                    // When this condition holds, the session is logged as unavailable and
                    // initListener is handed to ba on l40.b.
                    if (!wl.d.c.a(initFlag).booleanValue() && !settingManager.c().endsWith("0")) {
                        u0_2.g("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingManager.g = new yc0(settingManager);
                        l40.b.post(new ba(settingManager, initListener));
                    }
                } catch (RemoteException e) {
                    // d stays true after this failure, so later calls only queue their listener
                    // and setup is not retried.
                    u0_2.k("MobileAdsSettingManager initialization failed", e);
                }
            }
        }


        remoteConfig=c_2.c();
        remoteConfig.f(R.xml.remote_config_defaults);

        // These reads run before the fetch below, so AdManager starts with whatever remoteConfig
        // holds at launch. The completion callback reads the same keys again.
        AdManager.fbInterstitialPlacementId=remoteConfig.e("fb_inter_id");
        AdManager.fbNativePlacementId=remoteConfig.e("fb_native_id");
        AdManager.adPlacementId=remoteConfig.e("fb_banner_id");
        AdManager.fbBannerPlacementId=remoteConfig.e("fb_native_banner_id");
        AdManager.admobPrefixSecond=remoteConfig.e("am_banner_id");
        AdManager.admobAdPrefix=remoteConfig.e("am_inter_id");
        AdManager.admobPrefixFirst=remoteConfig.e("am_native_id");
        AdManager.admobPrefixThird=remoteConfig.e("am_appopen_id");
        AdManager.linkUrl=remoteConfig.e("qureka_link");
        AdManager.showNativeFlag=remoteConfig.b("fbbanner_bul_id");
        AdManager.showCustomFallback=remoteConfig.b("qureka_bul");
        AdManager.nativeAdsEnabled=remoteConfig.b("alter_bul");
        AdManager.showBannerFlag=remoteConfig.b("exit_bul");
        AdManager.interstitialEnabled=remoteConfig.b("backinter_bul");
        AdManager.interstitialFrequency=(int) remoteConfig.d("ad_show_click");

        h_2.b_2 settingsBuilder = new h_2.b_2();
        settingsBuilder.a = 0L;
        h_2 configSettings = new h_2(settingsBuilder, null);

        c_2 config = this.remoteConfig;
        l_2.a(config.c, new d1_2(config, configSettings));

        // The first native load uses the launch values. The completion callback loads again with
        // the fetched ones.
        AdManager.loadNativeAd(this);


        try {


            // The callback body never inspects task, so it re-reads every key and builds
            // AppOpenManager whatever the outcome.
            remoteConfig.a()
                    .c(new d_2<Boolean>() {
                        @Override
                        public void j(i_2<Boolean> task) {

                            AdManager.fbInterstitialPlacementId=remoteConfig.e("fb_inter_id");
                            AdManager.fbNativePlacementId=remoteConfig.e("fb_native_id");
                            AdManager.adPlacementId=remoteConfig.e("fb_banner_id");
                            AdManager.fbBannerPlacementId=remoteConfig.e("fb_native_banner_id");
                            AdManager.admobPrefixSecond=remoteConfig.e("am_banner_id");
                            AdManager.admobAdPrefix=remoteConfig.e("am_inter_id");
                            AdManager.admobPrefixFirst=remoteConfig.e("am_native_id");
                            // Must be set before new AppOpenManager(), because its constructor
                            // calls fetchAd with admobPrefixThird.
                            AdManager.admobPrefixThird=remoteConfig.e("am_appopen_id");
                            AdManager.linkUrl=remoteConfig.e("qureka_link");
                            AdManager.showNativeFlag=remoteConfig.b("fbbanner_bul_id");
                            AdManager.showCustomFallback=remoteConfig.b("qureka_bul");
                            AdManager.nativeAdsEnabled=remoteConfig.b("alter_bul");
                            AdManager.showBannerFlag=remoteConfig.b("exit_bul");
                            AdManager.interstitialEnabled=remoteConfig.b("backinter_bul");
                            AdManager.interstitialFrequency=(int) remoteConfig.d("ad_show_click");

                            // Not stored in a field. The manager stays reachable through the
                            // lifecycle registrations made in its constructor.
                            new AppOpenManager();

                            AdManager.loadNativeAd(instance);
                            AdManager.loadNativeBanner(instance);

                            Log.e("nbgnbhgh","fb inter onComplete: "+AdManager.fbInterstitialPlacementId );
                            Log.e("nbgnbhgh","fb nativeb onComplete: "+AdManager.fbBannerPlacementId );
                            Log.e("nbgnbhgh","fb native onComplete: "+AdManager.fbNativePlacementId );
                            Log.e("nbgnbhgh","fb banner onComplete: "+AdManager.adPlacementId );
                            Log.e("nbgnbhgh","am banner onComplete: "+AdManager.admobPrefixSecond);
                            Log.e("nbgnbhgh22","am inter onComplete: "+AdManager.admobAdPrefix);
                            Log.e("nbgnbhgh33","am native onComplete: "+AdManager.admobPrefixFirst );
                            Log.e("nbgnbhgh44","am open onComplete: "+AdManager.admobPrefixThird );
                            Log.e("nbgnbhgh44","alter onComplete: "+AdManager.nativeAdsEnabled );
                            Log.e("nbgnbhgh44","fbbnner onComplete: "+AdManager.showNativeFlag );
                            Log.e("nbgnbhgh44","qureka onComplete: "+AdManager.showCustomFallback );
                            Log.e("nbgnbhgh44","exit onComplete: "+AdManager.showBannerFlag );
                            Log.e("nbgnbhgh44","adsshow onComplete: "+AdManager.interstitialFrequency );


                        }
                    });
        } catch (Exception e) {
            // Catches only what the calls above throw while the listener is attached. Errors
            // inside the later callback are not caught here.
            e.printStackTrace();
        }






    }
}
