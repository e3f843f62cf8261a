package com.melmevan.calc.adsworld;

import a3.a_2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import c4.cl;
import c4.dl;
import c4.do_;
import c4.eo;
import c4.il;
import c4.jx;
import c4.lg;
import c4.nl;
import c4.pm;
import c4.tl;
import c4.vl;

import com.google.android.gms.common.internal.d_2;

import g3.u0_2;

import java.util.ArrayList;
import java.util.Objects;

import app.ads.AdManager;

import y2.j_2;
import y2.k_2;

/**
 * Shows at most one cached app-open ad. It registers for every activity's callbacks and for the
 * process lifecycle, so it knows the current activity and when the app returns from the
 * background.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    public static boolean isShowingAd = false;
    public static ApplicationClass application;
    public a_2 appOpenAd = null;
    public a_2.a_3 loadCallback;
    public Activity currentActivity;

    static {
        new ArrayList<>();
        new ArrayList<>();
    }


    /**
     * ApplicationClass.onCreate must set instance first, or application is null here. Each
     * construction registers again, so two instances get every callback twice.
     */
    public AppOpenManager() {
        application = ApplicationClass.instance;

        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);


        fetchAd();
    }

    public void fetchAd() {
        // Only one ad is cached. No new request is made while appOpenAd is still held.
        if (isAdAvailable()) {
            return;
        }

        loadCallback = new a_2.a_3() {
            /**
             * Chama quando o full ads é carreado com sucesso
             * @param o
             */
            @Override
            public void b(Object o) {
                a_2 ad = (a_2) o;
               // The ad stays cached until the full-screen callback a() clears it.
               appOpenAd = ad;
                Log.e("Apploadedddd","fetchad onAppOpenAdLoaded: ");

            }

            /**
             * chama quando ocorre um erro no carregamento do ads
             * @param loadAdError
             */
            @Override
            public void a(k_2 loadAdError) {
                Log.e("Apploadedddd","onAppOpenAdFailedToLoad: " +loadAdError.b);

            }
        };
        do_ builder = new do_();

        builder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        eo request= new eo(builder);

        String adUnitId = AdManager.admobPrefixThird;
        d_2.h(application, "Context cannot be null.");
        d_2.h(adUnitId, "adUnitId cannot be null.");
        jx adapterCreator = new jx();
        cl requestParcelFactory = cl.a;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            dl adSize = dl.c();
            tl clientApi = vl.f.b;
            Objects.requireNonNull(clientApi);
            pm loader = (pm) new nl(clientApi, application, adSize, adUnitId, adapterCreator, 1).d(application, false);
            il orientation = new il(1);
            // With a null loader no request goes out and loadCallback is never called.
            if (loader != null) {
                loader.N2(orientation);
                loader.x1(new lg(loadCallback, adUnitId));
                loader.D3(requestParcelFactory.a(application, request));
            }
        } catch (RemoteException e) {
            u0_2.l("#007 Could not call remote method.", e);
        }
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    public void showAdIfAvailable() {
        Log.e("AppOpenManager", isAdAvailable()+" showAdIfAvailable: "+isShowingAd );
        // If the app open ad is already showing, do not show the ad again.
        if (!isShowingAd && isAdAvailable()) {
            Log.e("AppOpenManager", "Will show ad." );
            j_2 fullScreenContentCallback =
                    new j_2() {
                        @Override
                        public void a() {
                            // The ad must be cleared before fetchAd, because fetchAd returns at
                            // once while appOpenAd is non-null.
                            appOpenAd = null;
                            isShowingAd = false;
                            fetchAd();
                        }

                        @Override
                        public void b(y2.a_2 adError) {

                        }

                        @Override
                        public void c() {
                            isShowingAd = true;
                        }


                    };
            appOpenAd.a(fullScreenContentCallback);
            // Relies on currentActivity having been set by onActivityStarted or onActivityResumed.
            appOpenAd.b(currentActivity);
        } else {
            Log.e("AppOpenManager", "Can not show ad." );
            // Nothing is ready to show, so a load starts for a later resume.
            fetchAd();
        }
    }

    public boolean shouldShowOnResume=false;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.e("AppOpenManager", "onActivityCreated: "+activity.getClass().getSimpleName() );
        // Every callback except a SplashActivity pause and onAppBackgrounded clears the flag. Only
        // a resume that comes straight after one of those can show an ad.
        shouldShowOnResume=false;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        Log.e("AppOpenManager", "onActivityStarted: "+activity.getClass().getSimpleName() );
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity=activity;
        if(shouldShowOnResume)
             showAdIfAvailable();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.e("AppOpenManager", "onActivityStopped: "+activity.getClass().getSimpleName() );
        shouldShowOnResume=false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.e("AppOpenManager", shouldShowOnResume+" onActivitypause: "+activity.getClass().getSimpleName() );

        // The match is by simple class name, so renaming the splash activity turns this path off.
        if(activity.getClass().getSimpleName().equals("SplashActivity")){
        shouldShowOnResume =true;

            Log.e("AppOpenManager", "onActivityPaused: in activity pause mainactivity "+shouldShowOnResume );
            if(shouldShowOnResume){
                showAdIfAvailable();
            }
        }

        // Cleared after the attempt, so the next resume does not show again.
        shouldShowOnResume =false;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Log.e("AppOpenManager", "onActivitySaveInstanceState: "+activity.getClass().getSimpleName() );
        shouldShowOnResume=false;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.currentActivity=null;
        Log.e("AppOpenManager", "onActivityDestroyed: "+activity.getClass().getSimpleName() );
        shouldShowOnResume=false;
    }

    /** LifecycleObserver methods */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {

        // Set when the whole app reaches ON_STOP. The next onActivityResumed shows the ad unless
        // another callback clears the flag first.
        shouldShowOnResume = true;
       Log.e("AppOpenManager", "App in background");
    }
}
