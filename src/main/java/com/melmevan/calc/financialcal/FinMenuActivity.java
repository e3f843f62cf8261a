/*
 * Shows a menu of ten calculator screens together with the ads around it. onCreate inflates the
 * layout and asks AdManager for an interstitial and a native ad. It then gives each txt_cal view a
 * listener that starts its own activity, and fills banner_container with a banner. When
 * AdManager.facebookBannerEnabled is set, that banner is a Facebook Audience Network banner; when
 * that banner reports an error, loadAdMobBanner adds an AdMob adaptive banner instead. The banner
 * fields are shared with the lifecycle methods, which pause, resume and destroy whichever banner
 * was created.
 */
package com.melmevan.calc.financialcal;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.melmevan.calc.R;

import app.ads.AdManager;

import base.BaseActivity;

import util.AdRequestFactory;
import util.DisplayUtils;

import com.google.android.gms.ads.AdRequest;

public class FinMenuActivity extends BaseActivity
{
    public static final int defaultIntValue = 0;
    /**
     * Stays null unless loadAdMobBanner has run, which is why every lifecycle method checks it
     * before using it.
     */
    public com.google.android.gms.ads.AdView admobBanner;
    /**
     * Set only on the Facebook path; it is destroyed in onDestroy but is never paused or resumed.
     */
    public AdView facebookBanner;
    public FrameLayout bannerContainer;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fin_menu);

        AdManager.showInterstitial(this);

        // The five views handed to AdManager come from activity_fin_menu, so this call has to
        // follow setContentView or findViewById would find nothing.
        AdManager.showNativeAd(this,
                (TemplateView) findViewById(R.id.my_template),
                (RelativeLayout) findViewById(R.id.ad_rl),
                (NativeAdLayout) findViewById(R.id.fb_container),
                (ImageView) findViewById(R.id.bannerimg),
                (FrameLayout) findViewById(R.id.framcustom)
        );


        // Each menu entry only starts its screen and does not finish this one, so pressing back in
        // a calculator returns to this menu.
        findViewById(R.id.txt_cal1).setOnClickListener(v -> {
            startActivity(new Intent(this, TaxVatGstCalculator.class));
        });

        findViewById(R.id.txt_cal2).setOnClickListener(v -> {
            startActivity(new Intent(this, LoanAnalysis.class));
        });

        findViewById(R.id.txt_cal3).setOnClickListener(v -> {
            startActivity(new Intent(this, DiscountCalculator.class));
        });
        findViewById(R.id.txt_cal4).setOnClickListener(v -> {
            startActivity(new Intent(this, FractionCalculator.class));
        });
        findViewById(R.id.txt_cal5).setOnClickListener(v -> {
            startActivity(new Intent(this, TipCalculator.class));
        });
        findViewById(R.id.txt_cal6).setOnClickListener(v -> {
            startActivity(new Intent(this, MoreCalculators.class));
        });
        findViewById(R.id.txt_cal7).setOnClickListener(v -> {
            startActivity(new Intent(this, DecimalActivity.class));
        });
        findViewById(R.id.txt_cal8).setOnClickListener(v -> {
            startActivity(new Intent(this, PercentageCalculator.class));
        });
        findViewById(R.id.txt_cal9).setOnClickListener(v -> {
            startActivity(new Intent(this, UnitConverterList.class));
        });
        findViewById(R.id.txt_cal10).setOnClickListener(v -> {
            startActivity(new Intent(this, InterestCalculator.class));
        });
        // Must be assigned before the banner code below, because both the Facebook branch and
        // loadAdMobBanner add their view to this container.
        bannerContainer = findViewById(R.id.banner_container);



        // Banner Ad Logic
        if (AdManager.facebookBannerEnabled) {
            try {
                // Initialize Facebook Banner Ad
                facebookBanner = new AdView(this, AdManager.fbBannerPlacementId, AdSize.BANNER_HEIGHT_50 );
                bannerContainer.addView(facebookBanner);

                // Set Facebook Banner Ad Listener
                AdListener facebookAdListener = new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("fbbannerrrr", "onError: " + adError.getErrorMessage());
                        // On a load error the AdMob banner is added to the same container, and the
                        // Facebook view already in it is left in place.
                        loadAdMobBanner();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };

                // Load Facebook Banner Ad
                facebookBanner.loadAd(facebookBanner.buildLoadAdConfig().withAdListener(facebookAdListener).build());
            } catch (Exception e) {
                // A failure while creating or loading the Facebook banner is only printed; in that
                // case no AdMob banner is requested.
                e.printStackTrace();
            }
        } else {
            // Load AdMob Banner if Facebook ads are disabled
            loadAdMobBanner();
        }
    }

    // Helper Method: Load AdMob Banner
    public final void loadAdMobBanner() {
        admobBanner = new com.google.android.gms.ads.AdView(this);
        admobBanner.setAdUnitId(AdManager.bannerUnitId);
        bannerContainer.addView(admobBanner);

        // The adaptive size expects a width in dp, which is widthPixels divided by density. For
        // example, 1080 px at density 2.75 gives 392.7, and the cast turns it into 392 for a
        // banner as wide as the screen in its current orientation.
        DisplayMetrics screenMetrics = DisplayUtils.getMetrics(getWindowManager().getDefaultDisplay());
        float widthDp = screenMetrics.widthPixels / screenMetrics.density;

        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) widthDp);
        AdRequest.Builder adRequestBuilder = AdRequestFactory.create(admobBanner, adSize);
        admobBanner.loadAd(new AdRequest(adRequestBuilder));
    }

    @Override
    public void onBackPressed() {
        // finish is handed to AdManager as the callback instead of calling super.onBackPressed, so
        // this method closes the activity only through that callback.
        AdManager.showInterstitialWithCallback(this, this::finish);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Either banner may exist, or both may after a Facebook error, so each one is checked and
        // destroyed on its own.
        if (admobBanner != null) {
            admobBanner.destroy();
        }
        if (facebookBanner != null) {
            facebookBanner.destroy();
        }
    }

    @Override
    public void onPause() {
        // Only the AdMob banner gets pause and resume calls, and here it is paused before the
        // superclass pause runs.
        if (admobBanner != null) {
            admobBanner.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (admobBanner != null) {
            admobBanner.resume();
        }
    }

}
