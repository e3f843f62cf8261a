/*
 * Holds AdMob and Facebook interstitials, native ads and a Facebook native banner in static
 * fields, and puts whichever is ready into views that screens pass in. Each show method tries one
 * network and falls back to the other. When alternateAdNetworks is true, the odd or even value of
 * a counter flips that order, and showNativeAd can fall back again to a local banner image that
 * opens linkUrl. After showing, the show methods call the load methods. Boolean gates, cleared
 * when a request starts and re-armed by failure, impression or dismissal callbacks or by showing
 * an ad, keep repeated calls from stacking requests. All state is static and shared by every
 * caller.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.AdListenerWrapper;
import com.google.android.gms.internal.ads.AdRequestParcelFactory;
import com.google.android.gms.internal.ads.AdsLog;
import com.google.android.gms.internal.ads.ClientApi;
import com.google.android.gms.internal.ads.ClientApiRegistry;
import com.google.android.gms.internal.ads.EmptyNativeAdLoaderBuilder;
import com.google.android.gms.internal.ads.InternalAdRequest;
import com.google.android.gms.internal.ads.InternalRequestBuilder;
import com.google.android.gms.internal.ads.MediationAdapterCreator;
import com.google.android.gms.internal.ads.NativeAdLoadedListenerWrapper;
import com.google.android.gms.internal.ads.NativeAdLoaderBuilder;
import com.google.android.gms.internal.ads.NativeAdLoaderBuilderFactory;
import com.google.android.gms.internal.ads.NativeAdLoaderClient;
import com.melmevan.calc.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public class AdManager {
    /**
     * Facebook interstitial. loadFacebookInterstitial replaces it with a fresh object whenever it
     * starts a load, and the show methods check isAdLoaded before calling show, so a non-null
     * reference alone does not mean an ad is ready.
     */
    public static com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * The load methods read the ids they use when a load starts, so changing one affects only
     * requests made afterwards.
     */
    public static String fbInterstitialPlacementId = "";
    public static String fbNativePlacementId = "";
    public static String fbBannerPlacementId = "";
    public static String fbNativeBannerPlacementId = "";
    public static String interstitialUnitId = "ca-";
    public static String nativeUnitId = "ca";
    public static String bannerUnitId = "ca";
    public static String appOpenUnitId = "ca";
    /**
     * Read inside the fallback banner's click handler, so a change takes effect even for banners
     * already on screen.
     */
    public static String linkUrl = "ca";




    /**
     * AdMob interstitial ready to show, or null. Only the load callback sets it, and the show
     * callbacks null it once the ad is on screen. A null value is what lets loadAdmobInterstitial
     * start a new request.
     */
    public static com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial;
    public static com.facebook.ads.NativeAd nativeAd;

    // Unified Native Ads variables
    public static com.google.android.gms.ads.nativead.NativeAd googleNativeAd;

    /**
     * Facebook native banner. loadNativeBanner replaces it with a new object each time it starts a
     * load, and showNativeBanner uses it only when isAdLoaded is true.
     */
    public static com.facebook.ads.NativeBannerAd nativeBannerAd;

    /**
     * Shared by renderNativeAd and renderNativeBanner, so after either one runs it refers to the
     * view that call inflated, replacing the other's reference.
     */
    public static LinearLayout inflatedAdView;
    /**
     * Containers last passed to renderNativeAd and to renderNativeBanner respectively.
     */
    public static NativeAdLayout nativeAdLayout;
    public static NativeAdLayout nativeBannerLayout;
    /**
     * When false and no ad from either network is ready, showNativeAd changes no visibility, so
     * whatever the caller had showing, such as the shimmer image, stays.
     */
    public static Boolean showCustomFallback = true;

    public static View pendingView;
    /**
     * Set in the native banner's onAdLoaded to a view rendered by NativeBannerAdView at
     * HEIGHT_120. The show path renders through renderNativeBanner instead.
     */
    public static View nativeBannerView;

    public static Boolean facebookBannerEnabled = true;
    /**
     * When true, the odd or even value of nativeShowCount, bannerShowCount or interstitialCount
     * decides which network is tried first. When false, AdMob goes first for native ads and
     * interstitials, and the Facebook banner goes first in showNativeBanner.
     */
    public static Boolean alternateAdNetworks = true;
    public static Boolean showBannerFlag = true;
    /**
     * Read only by showInterstitialWithCallback. When it is false, that method runs the listener
     * at once and shows nothing. showInterstitial ignores this flag.
     */
    public static Boolean interstitialEnabled = true;



    /**
     * Divisor for both interstitialCount and activityShowCount: an ad is attempted when the
     * counter is a multiple of it. A value of 1 means every call, and 3 means calls 1, 4, 7
     * (counters 0, 3, 6). It must not be zero, because the modulo would throw ArithmeticException.
     */
    public static int interstitialFrequency = 1;
    /**
     * Advanced at the end of every showInterstitial call, whether or not an ad appeared. Whether
     * it is odd or even also picks the network order.
     */
    public static int interstitialCount = 0;
    /**
     * Counter for showInterstitialWithCallback only, kept apart from interstitialCount so the two
     * entry points are spaced independently.
     */
    public static int activityShowCount = 0;

    /**
     * Holds the listener from the latest showInterstitialWithCallback call. The AdMob callbacks
     * read this field when they fire, not the listener they were created with. A newer call made
     * before an ad closes therefore sends that ad's completion to the newer listener.
     */
    public static AdCompletionListener completionListener;

    /**
     * Callback the caller passes so it can continue its own flow once the interstitial step is
     * over.
     */
    public interface AdCompletionListener {
        void onComplete();
    }

    /**
     * Incremented once per AdMob native request, including requests whose loader build fell back.
     * It is only logged.
     */
    public static int nativeLoadCount = 0;
    /**
     * Gate for loadNativeAd. It is cleared when a request starts and set true again on load
     * failure, or when a show method puts googleNativeAd on screen, so the next loadNativeAd call
     * requests a replacement.
     */
    public static boolean nativeNeedsLoad = true;

    /**
     * An even value makes AdMob go first in showNativeAd, and an odd value makes Facebook go
     * first.
     */
    public static int nativeShowCount = 0;

    /**
     * Same role for showNativeBanner, where even counts try the Facebook banner first and odd
     * counts try AdMob first.
     */
    public static int bannerShowCount = 0;
    /**
     * Gate for loadFacebookInterstitial. It is cleared when a load starts, and the Facebook
     * listener sets it true again on error or dismissal.
     */
    public static boolean interstitialNeedsLoad = true;

    /**
     * Gate for the Facebook native load at the end of showNativeAd. It is cleared when that load
     * starts, so later calls skip the load until the flag is set true again.
     */
    public static boolean nativeLoadPending = true;
    /**
     * Gate for loadNativeBanner. Its listener sets it true on error and on impression, so a banner
     * that has been seen is reloaded on the next showNativeBanner call.
     */
    public static boolean nativeBannerLoadPending = true;

    public static int updateVersionCode = 5;

    /**
     * Images for the local fallback in showNativeAd. One is chosen with nextInt(length), which
     * gives indexes 0 to 11 for these twelve. An empty array would make nextInt throw
     * IllegalArgumentException.
     */
    public static int[] bannerImages = {
        R.drawable.banner_quiz1,
        R.drawable.banner_quiz2,
        R.drawable.banner_quiz3,
        R.drawable.banner_quiz4,
        R.drawable.banner_quiz5,
        R.drawable.banner_quiz6,
        R.drawable.banner_quiz7,
        R.drawable.banner_quiz8,
        R.drawable.banner_quiz9,
        R.drawable.banner_quiz10,
        R.drawable.banner_quiz11,
        R.drawable.banner_quiz12
};

    /**
     * Requests an AdMob interstitial only when none is held. The result arrives later in the
     * callback, so admobInterstitial stays null until then. Meanwhile showInterstitial falls back
     * to Facebook or starts loads.
     */
    public static void loadAdmobInterstitial(final Activity activity) {
        if (admobInterstitial == null) {
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            AdRequest adRequest = new AdRequest(adRequestBuilder);
            com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, interstitialUnitId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.e("Admobintertitial", "Admob Inter onAdFailedToLoad: " + loadAdError.getMessage());
                    // Left null so the next call to this method retries, for example a call from a
                    // show method that found nothing ready.
                    admobInterstitial = null;
                }
                @Override
                public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                    // Stored for the show methods to use. Nothing here shows it when it arrives.
                    admobInterstitial = interstitialAd;
                    Log.e("Admobintertitial", "Admob Inter FirstonAdLoaded: ");
                }
            });
        }
    }

    // Builds an AdMob native ad loader and requests a new ad once the previous one was shown or failed.
    public static void loadNativeAd(Context context) {
        // Clearing the flag before building the request means further calls do nothing while this
        // one runs. Only the failure callback below or a show method re-arms it.
        if (nativeNeedsLoad) {
            nativeNeedsLoad = false;
            String adUnitId = nativeUnitId;
            // Fails fast with a NullPointerException carrying this message when context is null,
            // before any loader is built.
            Preconditions.checkNotNull(context, "context cannot be null");
            ClientApi adClient = ClientApiRegistry.INSTANCE.clientApi;
            MediationAdapterCreator adapterCreator = new MediationAdapterCreator();
            Objects.requireNonNull(adClient);
            // The builder is created from the registry's client, the ad unit id and a mediation
            // adapter creator. The requireNonNull above stops with a NullPointerException if the
            // registry holds no client.
            NativeAdLoaderBuilder adLoaderBuilder = new NativeAdLoaderBuilderFactory(adClient, context, adUnitId, adapterCreator).create(context, false);
            com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener onUnifiedNativeAdLoadedListener = new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {};
            try {
                // A RemoteException while attaching the loaded listener is logged, and the build
                // continues without that listener.
                adLoaderBuilder.forNativeAd(new NativeAdLoadedListenerWrapper(onUnifiedNativeAdLoadedListener));
            } catch (RemoteException e) {
                AdsLog.warn("Failed to add google native ad listener", e);
            }
            AdListener adListener = new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Re-arms the gate so the next showNativeAd or showNativeBanner call retries
                    // the request.
                    nativeNeedsLoad = true;
                    Log.e("Firstnativeload", "onAdFailedToLoad: " + loadAdError.getMessage());
                }
            };
            try {
                adLoaderBuilder.withAdListener(new AdListenerWrapper(adListener));
            } catch (RemoteException e) {
                AdsLog.warn("Failed to set AdListener.", e);
            }
            AdLoader adLoader;
            try {
                // If build throws a RemoteException, the catch wraps an EmptyNativeAdLoaderBuilder
                // in a NativeAdLoaderClient. adLoader is then non-null either way, and the load
                // call below still runs.
                adLoader = new AdLoader(context, adLoaderBuilder.build(), AdRequestParcelFactory.INSTANCE);
            } catch (RemoteException e) {
                AdsLog.error("Failed to build AdLoader.", e);
                EmptyNativeAdLoaderBuilder fallbackLoader = new EmptyNativeAdLoaderBuilder();
                adLoader = new AdLoader(context, new NativeAdLoaderClient(fallbackLoader), AdRequestParcelFactory.INSTANCE);
            }
            nativeLoadCount++;
            Log.e("native_kfdfdf", "FirstnativeLoad: " + nativeLoadCount);

            InternalRequestBuilder builder = new InternalRequestBuilder();
            // Adds one fixed id to the builder's testDeviceIds list, which the InternalAdRequest
            // below is built from.
            builder.testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
            InternalAdRequest newRequest = new InternalAdRequest(builder);

            try {
                // The loader's own requestFactory turns the request into what is sent to the
                // loader, using the context the AdLoader was built with. A RemoteException here is
                // only logged.
                adLoader.loader.loadAd(adLoader.requestFactory.create(adLoader.context, newRequest));
            } catch (RemoteException e) {
                AdsLog.error("Failed to load ad.", e);
            }
        }
    }

    /**
     * Fills the caller's views with one native ad. It chooses among googleNativeAd in the
     * TemplateView, the Facebook nativeAd rendered into strNativeContainer, and a local banner in
     * fallbackView, in an order set by whether nativeShowCount is odd or even. Each branch that
     * shows something hides adShimer and the containers it does not use. It then starts loads for
     * both networks, each behind its own gate. Example: with alternateAdNetworks true, the first
     * call (count 0) tries AdMob first and the second call (count 1) tries Facebook first.
     */
    public static void showNativeAd(final Context context, final TemplateView nativeTemplateView, final RelativeLayout nsNativeView,  final NativeAdLayout strNativeContainer, final ImageView adShimer, final FrameLayout fallbackView) {
        Log.e("nativecount", "start NativeLoad: " + (nativeShowCount));
        if (alternateAdNetworks) {
            // Even counts try AdMob, then Facebook, then the local fallback.
            if (nativeShowCount % 2 == 0) {
                Log.e("nativecount", "Inside NativeLoad: " + (nativeShowCount));
                // First: Admob ad logic
                if (googleNativeAd != null) {
                    // The AdMob ad appears through nsNativeView and the TemplateView inside it, so
                    // both are made visible while the Facebook and fallback containers are hidden.
                    adShimer.setVisibility(View.GONE);
                    nsNativeView.setVisibility(View.VISIBLE);
                    nativeTemplateView.setVisibility(View.VISIBLE);
                    nativeTemplateView.setNativeAd(googleNativeAd);
                    strNativeContainer.setVisibility(View.GONE);
                    fallbackView.setVisibility(View.GONE);
                    Log.e("native_kfdfdf", googleNativeAd + " Firstnativeshow: " + nativeLoadCount);
                    // Showing the ad re-arms loadNativeAd, which runs at the end of this method
                    // and requests a replacement.
                    nativeNeedsLoad = true;
                } else if (nativeAd != null && nativeAd.isAdLoaded()) {
                    // Second: FB ad logic
                    nsNativeView.setVisibility(View.GONE);
                    strNativeContainer.setVisibility(View.VISIBLE);
                    // renderNativeAd unregisters the ad from earlier views and replaces
                    // strNativeContainer's children with a freshly inflated layout.
                    renderNativeAd(nativeAd, strNativeContainer);
                    fallbackView.setVisibility(View.GONE);
                    adShimer.setVisibility(View.GONE);
                } else if (showCustomFallback) {
                    // Third: Fallback logic
                    fallbackView.setVisibility(View.VISIBLE);
                    adShimer.setVisibility(View.GONE);
                    strNativeContainer.setVisibility(View.GONE);
                    nativeTemplateView.setVisibility(View.GONE);
                    // Inflating with a null parent ignores the root's layout attributes, so the
                    // view gets the FrameLayout defaults when added. Each fallback call replaces
                    // the banner an earlier call put into fallbackView.
                    View customView = LayoutInflater.from(context).inflate(R.layout.layout_qcustom_native, null);
                    fallbackView.removeAllViews();
                    fallbackView.addView(customView);
                    ImageView imgMainBanner = customView.findViewById(R.id.gamebanner);
                    Random rand = new Random();
                    // nextInt(12) yields 0 to 11, so every index is in range. A new Random is
                    // created on each call.
                    int randomIndex = rand.nextInt(bannerImages.length);
                    imgMainBanner.setImageResource(bannerImages[randomIndex]);
                    // The listener captures context, so the click opens linkUrl from the context
                    // the view was shown with.
                    imgMainBanner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent intentMain = new Intent(Intent.ACTION_VIEW);
                                Bundle extras = new Bundle();
                                // The Custom Tabs protocol expects the session extra to be
                                // present, even with a null binder, for the browser to treat the
                                // intent as a custom tab.
                                extras.putBinder("android.support.customtabs.extra.SESSION", null);
                                intentMain.putExtras(extras);
                                intentMain.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR",
                                        ContextCompat.getColor(context, R.color.purple_500));
                                intentMain.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                CustomTabsIntent customTabIntent = new CustomTabsIntent.Builder().build();
                                // putExtras(Intent) copies only intentMain's extras, not its
                                // action. The session, toolbar colour and instant-apps values
                                // replace any the builder set under the same keys.
                                customTabIntent.intent.putExtras(intentMain);
                                // Pins the intent to the Chrome package. If that package is
                                // absent, launchUrl throws ActivityNotFoundException, which the
                                // catch prints instead of crashing the click.
                                customTabIntent.intent.setPackage("com.android.chrome");
                                customTabIntent.launchUrl(context, Uri.parse(linkUrl));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } else {
                // Else branch for nativeShowCount % 2 != 0
                if (nativeAd != null && nativeAd.isAdLoaded()) {
                    // Odd counts reverse the order: a loaded Facebook ad wins over a held AdMob
                    // ad, and the local fallback comes last.
                    nsNativeView.setVisibility(View.GONE);
                    renderNativeAd(nativeAd, strNativeContainer);
                    strNativeContainer.setVisibility(View.VISIBLE);
                    adShimer.setVisibility(View.GONE);
                    fallbackView.setVisibility(View.GONE);
                } else if (googleNativeAd != null) {
                    adShimer.setVisibility(View.GONE);
                    nsNativeView.setVisibility(View.VISIBLE);
                    fallbackView.setVisibility(View.GONE);
                    nativeTemplateView.setVisibility(View.VISIBLE);
                    strNativeContainer.setVisibility(View.GONE);
                    nativeTemplateView.setNativeAd(googleNativeAd);
                    Log.e("native_kfdfdf", googleNativeAd + " Firstnativeshow: " + nativeLoadCount);
                    // As in the even branch, putting the AdMob ad on screen re-arms loadNativeAd.
                    nativeNeedsLoad = true;
                } else if (showCustomFallback) {
                    // Third: Fallback logic
                    fallbackView.setVisibility(View.VISIBLE);
                    adShimer.setVisibility(View.GONE);
                    strNativeContainer.setVisibility(View.GONE);
                    nativeTemplateView.setVisibility(View.GONE);
                    // Same fallback as the even branch: one banner view replaces whatever
                    // fallbackView held.
                    View customView = LayoutInflater.from(context).inflate(R.layout.layout_qcustom_native, null);
                    fallbackView.removeAllViews();
                    fallbackView.addView(customView);
                    ImageView imgMainBanner = customView.findViewById(R.id.gamebanner);

                    // Random pick
                    Random rand = new Random();
                    int randomIndex = rand.nextInt(bannerImages.length);
                    imgMainBanner.setImageResource(bannerImages[randomIndex]);
                    imgMainBanner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent intentMain = new Intent(Intent.ACTION_VIEW);
                                Bundle extras = new Bundle();
                                extras.putBinder("android.support.customtabs.extra.SESSION", null);
                                intentMain.putExtras(extras);
                                intentMain.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR",
                                        ContextCompat.getColor(context, R.color.purple_500));
                                intentMain.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                CustomTabsIntent customTabIntent = new CustomTabsIntent.Builder().build();
                                customTabIntent.intent.putExtras(intentMain);
                                customTabIntent.intent.setPackage("com.android.chrome");
                                customTabIntent.launchUrl(context, Uri.parse(linkUrl));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
            // The counter only advances while alternateAdNetworks is true, so the rotation pauses
            // while it is off.
            nativeShowCount++;
            Log.e("nativecount", "Outer NativeLoad: " + (nativeShowCount));
        } else {
            // With alternation off, the order is fixed as AdMob, Facebook, then the fallback, and
            // nativeShowCount is left unchanged.
            if (googleNativeAd != null) {
                // First: Admob ad logic
                adShimer.setVisibility(View.GONE);
                nsNativeView.setVisibility(View.VISIBLE);
                nativeTemplateView.setVisibility(View.VISIBLE);
                nativeTemplateView.setNativeAd(googleNativeAd);
                strNativeContainer.setVisibility(View.GONE);
                fallbackView.setVisibility(View.GONE);
                Log.e("native_kfdfdf", googleNativeAd + " Firstnativeshow: " + nativeLoadCount);
                nativeNeedsLoad = true;
            } else if (nativeAd != null && nativeAd.isAdLoaded()) {
                // Second: FB ad logic
                nsNativeView.setVisibility(View.GONE);
                renderNativeAd(nativeAd, strNativeContainer);
                strNativeContainer.setVisibility(View.VISIBLE);
                adShimer.setVisibility(View.GONE);
                fallbackView.setVisibility(View.GONE);
            } else if (showCustomFallback) {
                // Third: Fallback logic
                fallbackView.setVisibility(View.VISIBLE);
                adShimer.setVisibility(View.GONE);
                nativeTemplateView.setVisibility(View.GONE);
                strNativeContainer.setVisibility(View.GONE);

                // Inflated without a parent, as in the alternating branches, and added to
                // fallbackView after its old children are removed.
                View customView = LayoutInflater.from(context).inflate(R.layout.layout_qcustom_native, null);
                fallbackView.removeAllViews();
                fallbackView.addView(customView);

                ImageView imgMainBanner = customView.findViewById(R.id.gamebanner);
                Random rand = new Random();
                int randomIndex = rand.nextInt(bannerImages.length);
                imgMainBanner.setImageResource(bannerImages[randomIndex]);
                // Same click behaviour as the alternating branches: linkUrl opens in a custom tab
                // pinned to Chrome, and failures are printed.
                imgMainBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intentMain = new Intent(Intent.ACTION_VIEW);
                            Bundle extras = new Bundle();
                            extras.putBinder("android.support.customtabs.extra.SESSION", null);
                            intentMain.putExtras(extras);
                            intentMain.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR",
                                    ContextCompat.getColor(context, R.color.purple_500));
                            intentMain.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                            CustomTabsIntent customTabIntent = new CustomTabsIntent.Builder().build();
                            customTabIntent.intent.putExtras(intentMain);
                            customTabIntent.intent.setPackage("com.android.chrome");
                            customTabIntent.launchUrl(context, Uri.parse(linkUrl));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        // Ad loading operations - should ALWAYS happen
        loadNativeAd(context);
        // The Facebook native load runs only while nativeLoadPending is true, and it clears the
        // flag first so repeated shows do not start overlapping loads.
        if (nativeLoadPending) {
                nativeLoadPending = false;
                // Replaces nativeAd with a new object that has not loaded yet. Until it loads, the
                // next showNativeAd sees isAdLoaded as false and uses AdMob or the fallback.
                nativeAd = new com.facebook.ads.NativeAd(context, fbNativePlacementId);
                NativeAdListener nativeAdListener = new NativeLoadListener(context);
                com.facebook.ads.NativeAdBase.NativeLoadAdConfig loadAdConfig = nativeAd.buildLoadAdConfig()
                    .withAdListener(nativeAdListener)
                    .build();
                // loadAd returns at once, and the outcome reaches the listener built above.
                nativeAd.loadAd(loadAdConfig);
        }
    }
    /**
     * Shows one native ad in a banner slot: either googleNativeAd in the TemplateView or the
     * Facebook nativeBannerAd rendered into fbNativeBannerView. Whether bannerShowCount is odd or
     * even sets the order. If neither ad is ready, no visibility changes. Afterwards it runs
     * loadNativeBanner and loadNativeAd, each behind its own gate.
     */
    public static void showNativeBanner(final Context context, final TemplateView nativeTemplateView, final NativeAdLayout fbNativeBannerView) {
        if (alternateAdNetworks) {
            // Even counts use the Facebook banner if it is loaded, and AdMob otherwise.
            if (bannerShowCount % 2 == 0) {
                if (nativeBannerAd == null || !nativeBannerAd.isAdLoaded()) {
                    if (googleNativeAd != null) {
                        nativeTemplateView.setVisibility(View.VISIBLE);
                        nativeTemplateView.setNativeAd(googleNativeAd);
                        fbNativeBannerView.setVisibility(View.GONE);
                        Log.e("native_kfdfdf", googleNativeAd + " Firstnativeshow: " + nativeLoadCount);
                        // Re-arms loadNativeAd, which is called at the end of this method.
                        nativeNeedsLoad = true;
                    }
                } else {
                    // Second: FB native banner logic
                    fbNativeBannerView.setVisibility(View.VISIBLE);
                    nativeTemplateView.setVisibility(View.GONE);
                    renderNativeBanner(nativeBannerAd, fbNativeBannerView);
                }
            } else {
                // Else branch for bannerShowCount % 2 != 0
                if (googleNativeAd != null) {
                    // First: Admob native ad logic
                    nativeTemplateView.setVisibility(View.VISIBLE);
                    // Odd counts prefer AdMob, reversing the even branch.
                    nativeTemplateView.setNativeAd(googleNativeAd);
                    fbNativeBannerView.setVisibility(View.GONE);
                    Log.e("native_kfdfdf", googleNativeAd + " Firstnativeshow: " + nativeLoadCount);
                    nativeNeedsLoad = true;
                } else if (nativeBannerAd != null && nativeBannerAd.isAdLoaded()) {
                    // Second: FB native banner logic
                    fbNativeBannerView.setVisibility(View.VISIBLE);
                    nativeTemplateView.setVisibility(View.GONE);
                    renderNativeBanner(nativeBannerAd, fbNativeBannerView);
                }
            }
        } else {
            // With alternation off, this matches the even branch: the Facebook banner first, AdMob
            // second.
            if (nativeBannerAd == null || !nativeBannerAd.isAdLoaded()) {
                if (googleNativeAd != null) {
                    nativeTemplateView.setVisibility(View.VISIBLE);
                    nativeTemplateView.setNativeAd(googleNativeAd);
                    fbNativeBannerView.setVisibility(View.GONE);
                    Log.e("native_kfdfdf", googleNativeAd + " Firstnativeshow: " + nativeLoadCount);
                    nativeNeedsLoad = true;
                }
            } else {
                // Second: FB native banner logic
                fbNativeBannerView.setVisibility(View.VISIBLE);
                nativeTemplateView.setVisibility(View.GONE);
                renderNativeBanner(nativeBannerAd, fbNativeBannerView);
            }
        }

        // Unlike nativeShowCount, this counter advances even when alternateAdNetworks is false.
        bannerShowCount++;

        // Ad loading operations - should ALWAYS happen
        loadNativeBanner(context);
        // loadNativeAd is called here too, because showing googleNativeAd above re-arms its gate.
        loadNativeAd(context);
    }

    /**
     * Unregisters ad from its previous views and inflates new_fb_native_banner into adView,
     * replacing adView's children. It fills in the title, social context, sponsored label and call
     * to action, adds an AdOptionsView, and registers the view for clicks. adView and the inflated
     * view are stored in the shared static fields.
     */
    public static void renderNativeBanner(com.facebook.ads.NativeBannerAd ad, NativeAdLayout adView) {
        // Unregister last ad
        ad.unregisterView();

        // Add the Ad view into the ad container.
        nativeBannerLayout = adView;
        // Inflating with the container as parent but attachToRoot false gives the ad view layout
        // params from nativeBannerLayout without adding it yet. The cast needs the layout's root
        // to be a LinearLayout.
        LayoutInflater inflater = LayoutInflater.from(nativeBannerLayout.getContext());
        // Inflate the Ad view.
        inflatedAdView = (LinearLayout) inflater.inflate(R.layout.new_fb_native_banner, nativeBannerLayout, false);
        // The ad view of an earlier call is removed first, so the container holds only this one.
        nativeBannerLayout.removeAllViews();
        nativeBannerLayout.addView(inflatedAdView);

        // Create native UI using the ad metadata.
        com.facebook.ads.AdOptionsView adChoicesView = null;
        RelativeLayout adChoicesContainer = inflatedAdView.findViewById(R.id.ad_choices_container);
        // The options view is bound to this ad and container. The placeholder is emptied of
        // anything the layout put there before the view is added at index 0.
        adChoicesView = new com.facebook.ads.AdOptionsView(adView.getContext(), ad, nativeBannerLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView, 0);

        // Set the Text.
        TextView nativeAdTitle = inflatedAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = inflatedAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = inflatedAdView.findViewById(R.id.native_ad_sponsored_label);

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();

        // Set the Text.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdSocialContext.setText(ad.getAdSocialContext());

        sponsoredLabel.setText(ad.getSponsoredTranslation());

        MediaView nativeAdIconView = inflatedAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = inflatedAdView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(
                ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        // Only the title and call-to-action button become clickable. The icon view is passed as
        // its own argument.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        ad.registerViewForInteraction(
                inflatedAdView,
                nativeAdIconView,
                clickableViews);
    }

    /**
     * Starts one Facebook native banner load if nativeBannerLoadPending allows it, and stores the
     * new object in nativeBannerAd right away.
     */
    public static void loadNativeBanner(final Context context) {
        if (nativeBannerLoadPending) {
                nativeBannerLoadPending = false;
                nativeBannerAd = new com.facebook.ads.NativeBannerAd(context, fbNativeBannerPlacementId);
                NativeAdListener nativeAdListener = new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        // Ad error callback
                        nativeBannerLoadPending = true;
                        Log.e("fbnativefailed", "Facebook native banner onError: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        // Ad loaded callback
                        nativeBannerView = NativeBannerAdView.render(context, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_120);
                        Log.e("fbnativefailed", "Facebook native banner loaded: ");
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                        // An impression re-arms the gate, so the banner that was just seen is
                        // replaced on the next loadNativeBanner call.
                        nativeBannerLoadPending = true;
                        // Ad impression logged callback
                    }
                };
                com.facebook.ads.NativeAdBase.NativeLoadAdConfig loadAdConfig = nativeBannerAd.buildLoadAdConfig()
                    .withAdListener(nativeAdListener)
                    .build();
                // The load finishes later. nativeBannerAd.isAdLoaded() stays false until
                // onAdLoaded, so showNativeBanner uses AdMob in the meantime.
                nativeBannerAd.loadAd(loadAdConfig);
        }
    }

    /**
     * Works like renderNativeBanner but for the full native layout. It adds body text and a
     * MediaView for the main media, and stores adView in nativeAdLayout.
     */
    public static void renderNativeAd(NativeAd ad, NativeAdLayout adView) {
        // Unregister last ad
        ad.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = adView;
        LayoutInflater inflater = LayoutInflater.from(nativeAdLayout.getContext());
        // Inflate the Ad view.
        inflatedAdView = (LinearLayout) inflater.inflate(R.layout.new_native_ad_container, nativeAdLayout, false);
        // The cast above needs new_native_ad_container's root to be a LinearLayout. The
        // container's old children are dropped before the new view is added.
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(inflatedAdView);

        // Create native UI using the ad metadata.
        LinearLayout adChoicesContainer = inflatedAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(adView.getContext(), ad, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);


        // nativeAdIcon and nativeAdMedia are MediaViews that get their content through
        // registerViewForInteraction. The code sets no image on them.
        MediaView nativeAdIcon = inflatedAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = inflatedAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = inflatedAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = inflatedAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = inflatedAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = inflatedAdView.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdCallToAction = inflatedAdView.findViewById(R.id.native_ad_call_to_action);


        // Set the Text.

        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // As with the banner, only the title and call to action are clickable. The media and icon
        // views go in as their own arguments.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        ad.registerViewForInteraction(
                inflatedAdView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Shows an interstitial on calls where interstitialCount is a multiple of
     * interstitialFrequency. When alternateAdNetworks is true, whether the count is odd or even
     * picks the network. Example with frequency 3: counts 0 and 6 are even, so AdMob goes first,
     * and count 3 is odd, so Facebook goes first. With frequency 2, every attempted count is even,
     * so AdMob always goes first. When neither ad is ready, it starts loads for both and shows
     * nothing on this call.
     */
    public static void showInterstitial(final Activity activity) {
        if (interstitialCount % interstitialFrequency == 0) {
            Log.e("show inter", "showIntertial: ");
            if (alternateAdNetworks) {
                Log.e("show inter", "showIntertial: ");
                if (interstitialCount % 2 == 0) {
                    // First: Admob interstitial check
                    if (admobInterstitial != null) {
                        admobInterstitial.show(activity);
                        // Clearing the field once the ad shows lets loadAdmobInterstitial, which
                        // is called on dismissal, start a fresh request.
                        admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Handle the event when the ad is dismissed
                                Log.e("secadmobadsimp", "onAdDismissedFullScreenContent: ");
                                admobInterstitial = null;
                                loadAdmobInterstitial(activity);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                // Handle the event when the ad fails to show
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Handle the event when the ad is shown
                                admobInterstitial = null;
                            }
                        });
                    } else {
                        // Second: FB interstitial check
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            // Ad is preloaded, display it
                            Log.e("bhghghgi", "showADMFBInterstial: " + interstitialCount);
                            // The listener set up in loadFacebookInterstitial reloads after
                            // dismissal, so nothing else is needed here.
                            interstitialAd.show();
                        } else {
                            // Ad failed to load, try loading it again
                            loadFacebookInterstitial(activity);
                            // loadAdmobInterstitial does nothing while an ad is held.
                            // loadFacebookInterstitial does nothing while its gate is closed or an
                            // ad is loaded.
                            loadAdmobInterstitial(activity);
                        }
                    }
                } else {
                    // FB interstitial check for odd counts
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        // Ad is preloaded, display it
                        Log.e("bhghghgi", "showADMFBInterstial: " + interstitialCount);
                        // Odd counts reverse the order, so a loaded Facebook ad wins over a held
                        // AdMob ad.
                        interstitialAd.show();
                    } else {
                        // Third: Admob interstitial check
                        if (admobInterstitial != null) {
                            admobInterstitial.show(activity);
                            admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Handle the event when the ad is dismissed
                                    Log.e("secadmobadsimp", "onAdDismissedFullScreenContent: ");
                                    admobInterstitial = null;
                                    loadAdmobInterstitial(activity);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                    // Handle the event when the ad fails to show
                                    Log.e("secadmobadsimp", "onAdFailedToShowFullScreenContent: ");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Handle the event when the ad is shown
                                    admobInterstitial = null;
                                }
                            });
                        } else {
                            // Ad failed to load, try loading it again
                            loadFacebookInterstitial(activity);
                            loadAdmobInterstitial(activity);
                        }
                    }
                }
            } else {
                // With alternation off, AdMob is tried first whether the count is odd or even.
                if (admobInterstitial != null) {
                    admobInterstitial.show(activity);
                    admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Handle the event when the ad is dismissed
                            Log.e("secadmobadsimp", "onAdDismissedFullScreenContent: ");
                            admobInterstitial = null;
                            loadAdmobInterstitial(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            // Handle the event when the ad fails to show
                            Log.e("secadmobadsimp", "onAdFailedToShowFullScreenContent: ");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Handle the event when the ad is shown
                            admobInterstitial = null;
                        }
                    });
                } else {
                    // Second: FB interstitial check
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        // Ad is preloaded, display it
                        Log.e("bhghghgi", "showADMFBInterstial: " + interstitialCount);
                        interstitialAd.show();
                    } else {
                        // Ad failed to load, try loading it again
                        loadFacebookInterstitial(activity);
                        loadAdmobInterstitial(activity);
                    }
                }
            }
        }

        // Counted after the frequency check, so the first call (count 0) is always eligible.
        interstitialCount++;
    }

    /**
     * Checks interstitialEnabled and activityShowCount, then may show an AdMob interstitial only.
     * It runs listener immediately when nothing is shown; otherwise the AdMob callback runs it on
     * dismissal or on failure to show. listener must be non-null, because each branch calls it.
     * Example with frequency 2: calls 1, 3 and 5 (counts 0, 2, 4) may show an ad, while calls 2
     * and 4 continue at once.
     */
    public static void showInterstitialWithCallback(final Activity activity, final AdCompletionListener listener) {
        // Stored before any branch, because the callbacks below read the field rather than the
        // parameter.
        completionListener = listener;
        if (interstitialEnabled) {
            if (activityShowCount % interstitialFrequency == 0) {
                Log.e("jkhnfjkhnk", "inner AdShowActivityQue: " + activityShowCount);
                // Facebook interstitials are not consulted on this path.
                if (admobInterstitial != null) {
                    admobInterstitial.show(activity);
                    admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Handle the event when the ad is dismissed
                            completionListener.onComplete();
                            String message = "The ad was dismissed. inter is null = " + (admobInterstitial == null);
                            Log.e("TadmobadsimpAG", message);
                            // onAdShowedFullScreenContent nulled admobInterstitial, so this starts
                            // a new request.
                            loadAdmobInterstitial(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            // Handle the event when the ad fails to show
                            completionListener.onComplete();

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Handle the event when the ad is shown
                            admobInterstitial = null;
                        }
                    });
                } else {
                    // No AdMob ad is ready, so the caller continues at once and a load is started
                    // for a later call.
                    completionListener.onComplete();
                    loadAdmobInterstitial(activity);

                }
            } else {
                // Calls that miss the frequency continue at once without starting a load.
                completionListener.onComplete();
                Log.e("jkhnfjkhnk", "outer AdShowActivityQue: " + activityShowCount);
            }
        } else {
            completionListener.onComplete();
        }
        // Counted on every call, including when interstitialEnabled is false.
        activityShowCount++;
    }

    /**
     * Starts one Facebook interstitial load, only when interstitialNeedsLoad is true and no loaded
     * ad is held. A successful load leaves the gate closed, so later calls return at once until
     * the ad is dismissed or an error occurs.
     */
    public static void loadFacebookInterstitial(final Context context) {
        if (interstitialNeedsLoad) {
            if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                interstitialNeedsLoad = false;
                // A new object replaces the old reference before loading, and its isAdLoaded is
                // false until onAdLoaded.
                interstitialAd = new com.facebook.ads.InterstitialAd(context, fbInterstitialPlacementId);
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                        // Interstitial dismissed callback
                        interstitialNeedsLoad = true;
                        // Dismissal re-arms the gate and loads again immediately, so a replacement
                        // is fetched without waiting for the next show call.
                        loadFacebookInterstitial(context);
                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        // Ad error callback
                        interstitialNeedsLoad = true;
                        // An error re-arms the gate without retrying here. The next
                        // loadFacebookInterstitial call, for example from a show method, retries.
                        Log.e("fbbbintertitial", "Facebook Inter onError: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        Log.e("fbbbintertitial", "Facebook Inter FirstonAdLoaded: ");
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                        // Ad impression logged callback
                    }
                };
                com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                    .withAdListener(interstitialAdListener)
                    .build();
                // loadAd returns at once, and the result reaches the listener above.
                interstitialAd.loadAd(loadAdConfig);
            }
        }
    }
}
