/*
 * Caches one app-open ad and shows it when the user returns to the app. The constructor registers
 * the object for per-activity callbacks and for process lifecycle events, then starts the first
 * load. fetchAd stores a loaded ad in appOpenAd, and showAdIfAvailable shows it on
 * currentActivity; once the ad is dismissed, it clears the ad and loads the next one. The flag
 * shouldShowOnResume links the two lifecycles: the process-level stop sets it, most activity
 * callbacks clear it, and a resume that still sees it true triggers the ad.
 * ApplicationClass.instance and AdManager.appOpenUnitId must both be set before the constructor
 * runs.
 */
package com.melmevan.calc.adsworld;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.AdRequestParcelFactory;
import com.google.android.gms.internal.ads.AdsLog;
import com.google.android.gms.internal.ads.AppOpenAdManager;
import com.google.android.gms.internal.ads.AppOpenAdManagerFactory;
import com.google.android.gms.internal.ads.AppOpenLoadCallbackWrapper;
import com.google.android.gms.internal.ads.AppOpenOrientation;
import com.google.android.gms.internal.ads.ClientApi;
import com.google.android.gms.internal.ads.ClientApiRegistry;
import com.google.android.gms.internal.ads.InternalAdRequest;
import com.google.android.gms.internal.ads.InternalAdSize;
import com.google.android.gms.internal.ads.InternalRequestBuilder;
import com.google.android.gms.internal.ads.MediationAdapterCreator;

import java.util.ArrayList;
import java.util.Objects;

import app.ads.AdManager;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Static, so every instance shares it. It goes true only once the ad is actually on screen and
     * false on dismissal, which keeps a second show from starting over a visible ad.
     */
    public static boolean isShowingAd = false;
    public static ApplicationClass application;
    /**
     * Non-null means a loaded ad is waiting to be shown; isAdAvailable reads this to decide
     * whether fetchAd needs to load.
     */
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Updated on each start and resume and set to null on any destroy, so it can be null when
     * showAdIfAvailable runs after that.
     */
    public Activity currentActivity;

    static {
        new ArrayList<>();
        new ArrayList<>();
    }


    public AppOpenManager() {
        // ApplicationClass sets this static at the top of its onCreate; constructing the manager
        // before that would dereference null on the next line.
        application = ApplicationClass.instance;

        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);


        fetchAd();
    }

    public void fetchAd() {
        // Returning early keeps at most one loaded ad, so a call while an ad is cached does
        // nothing; this includes the retry in showAdIfAvailable's else branch.
        if (isAdAvailable()) {
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            /**
             * Chama quando o full ads é carreado com sucesso
             * @param ad
             */
            @Override
            public void onAdLoaded(AppOpenAd ad) {
               // The ad stays cached until the dismissed callback clears it.
               appOpenAd = ad;
                Log.e("Apploadedddd","fetchad onAppOpenAdLoaded: ");

            }

            /**
             * chama quando ocorre um erro no carregamento do ads
             * @param loadAdError
             */
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("Apploadedddd","onAppOpenAdFailedToLoad: " +loadAdError.getMessage());

            }
        };
        InternalRequestBuilder builder = new InternalRequestBuilder();

        builder.testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        InternalAdRequest request= new InternalAdRequest(builder);

        // Read at call time, so each fetch uses the unit id that Remote Config last wrote. A null
        // id makes the check below throw before any load starts.
        String adUnitId = AdManager.appOpenUnitId;
        Preconditions.checkNotNull(application, "Context cannot be null.");
        Preconditions.checkNotNull(adUnitId, "adUnitId cannot be null.");
        MediationAdapterCreator adapterCreator = new MediationAdapterCreator();
        AdRequestParcelFactory requestParcelFactory = AdRequestParcelFactory.INSTANCE;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            InternalAdSize adSize = InternalAdSize.appOpen();
            ClientApi clientApi = ClientApiRegistry.INSTANCE.clientApi;
            Objects.requireNonNull(clientApi);
            // The loader is built from the shared client API with the app-open size. The load
            // callback is wrapped with the unit id and attached before loadAd, so the result
            // reaches loadCallback and sets appOpenAd.
            AppOpenAdManager loader = new AppOpenAdManagerFactory(clientApi, application, adSize, adUnitId, adapterCreator, 1).create(application, false);
            AppOpenOrientation orientation = new AppOpenOrientation(1);
            // If the factory yields no loader, nothing is requested and appOpenAd stays null until
            // a later fetchAd.
            if (loader != null) {
                loader.setOrientation(orientation);
                loader.setLoadCallback(new AppOpenLoadCallbackWrapper(loadCallback, adUnitId));
                loader.loadAd(requestParcelFactory.create(application, request));
            }
        } catch (RemoteException e) {
            AdsLog.warn("#007 Could not call remote method.", e);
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
            // The callback is attached before show so it receives this display's events: on show
            // isShowingAd goes true, and on dismissal the cached ad is dropped and fetchAd loads
            // the next one.
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            appOpenAd = null;
                            isShowingAd = false;
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }


                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);
        } else {
            Log.e("AppOpenManager", "Can not show ad." );
            // If an ad is already cached, for example while one is showing, this returns at once;
            // otherwise it starts a load so a later resume can show the ad.
            fetchAd();
        }
    }

    /**
     * Set true only by onAppBackgrounded and by a pause of SplashActivity; every other callback
     * that touches it resets it to false.
     */
    public boolean shouldShowOnResume=false;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.e("AppOpenManager", "onActivityCreated: "+activity.getClass().getSimpleName() );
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
        // ProcessLifecycleOwner reports ON_STOP only after the last activity has stopped, so the
        // true set then survives that activity's own stop and save-state resets. On return,
        // onActivityStarted and then this resume see true and show the ad. If the activity is
        // recreated instead, onActivityCreated clears the flag and no ad shows.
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

        // Matches by simple class name only, so an activity class named SplashActivity in any
        // package shows the ad as it pauses.
        if(activity.getClass().getSimpleName().equals("SplashActivity")){
        shouldShowOnResume =true;

            Log.e("AppOpenManager", "onActivityPaused: in activity pause mainactivity "+shouldShowOnResume );
            if(shouldShowOnResume){
                showAdIfAvailable();
            }
        }

        // Cleared after every pause, so a pause alone never leaves a pending show for the next
        // resume.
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

        // Called through AppOpenManager_LifecycleAdapter when the whole process stops; this true
        // then waits for the next activity resume.
        shouldShowOnResume = true;
       Log.e("AppOpenManager", "App in background");
    }
}
