/*
 * Shows the calculator menu, where each of ten tiles opens its own calculator activity, and it
 * carries the same ad handling as the calculator screens. onCreate shows an interstitial and a
 * native ad, wires the back arrow and the tiles, and then loads a banner. The banner is the
 * Facebook one when enabled, with the Google one as a fallback or default. The lifecycle methods
 * pause, resume and destroy whichever banner view was created.
 */
package com.melmevan.calc.Creditcal;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.melmevan.calc.R;

import app.ads.AdManager;

import base.BaseActivity;

import util.DisplayUtils;
import util.AdRequestFactory;

import com.google.android.gms.ads.AdRequest;

public class HomePage extends BaseActivity {

    /**
     * Each tile is a RelativeLayout used as a button; the fields are assigned in onCreate and are
     * null before it runs.
     */
    public RelativeLayout emiCalculatorButton, compareLoansButton, rdCalculatorButton, fdCalculatorButton, ppfCalculatorButton, siCalculatorButton, ciCalculatorButton, sipCalculatorButton, gstCalculatorButton, vatCalculatorButton;

    public FrameLayout bannerContainer;
    public com.google.android.gms.ads.AdView googleAdView;
    public AdView fbAdView;

    /**
     * Builds an adaptive Google banner as wide as the screen in dp, e.g. 720 px at density 2 gives
     * 360 dp. It depends on bannerContainer, which onCreate assigns just before the first possible
     * call.
     */
    public final void loadGoogleBanner() {
        googleAdView = new com.google.android.gms.ads.AdView(this);
        googleAdView.setAdUnitId(AdManager.bannerUnitId);
        bannerContainer.addView(googleAdView);
        DisplayMetrics displayMetrics = DisplayUtils.getMetrics(getWindowManager().getDefaultDisplay());
        // banner width in dp
        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density));
        AdRequest adRequest = new AdRequest(AdRequestFactory.create(googleAdView, adSize));
        googleAdView.loadAd(adRequest);
    }


    /**
     * Leaves closing to the callback given to AdManager instead of calling super.
     */
    @Override
    public void onBackPressed() {
        AdManager.showInterstitialWithCallback(this, () -> finish());
    }

    /**
     * Ads are requested before the views are wired; the banner comes last because it needs
     * bannerContainer.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_cal_page);

        AdManager.showInterstitial(this);

        AdManager.showNativeAd(this,findViewById(R.id.my_template),
                findViewById(R.id.ad_rl),
                findViewById(R.id.fb_container),
                findViewById(R.id.bannerimg),
                findViewById(R.id.framcustom));

        // The on-screen back arrow takes the same interstitial path as the system back key.
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        emiCalculatorButton = findViewById(R.id.emi_calculator);
        compareLoansButton = findViewById(R.id.compare_loans);
        sipCalculatorButton = findViewById(R.id.sip_calculator);
        siCalculatorButton = findViewById(R.id.si_calculator);
        ciCalculatorButton = findViewById(R.id.ci_calculator);
        fdCalculatorButton = findViewById(R.id.fd_calculator);
        rdCalculatorButton = findViewById(R.id.rd_calculator);
        ppfCalculatorButton = findViewById(R.id.ppf_calculator);
        gstCalculatorButton = findViewById(R.id.gst_calculator);
        vatCalculatorButton = findViewById(R.id.vat_calculator);

        // Each tile starts its calculator on top of this menu without finishing it, so backing out
        // of a calculator returns here.
        emiCalculatorButton.setOnClickListener(v -> startActivity(new Intent(HomePage.this, EMI_Page.class)));
        compareLoansButton.setOnClickListener(v -> startActivity(new Intent(HomePage.this, CompareLoansPage.class)));
        rdCalculatorButton.setOnClickListener(v -> startActivity(new Intent(HomePage.this, RD_CalculatorPage.class)));
        fdCalculatorButton.setOnClickListener(v -> startActivity(new Intent(HomePage.this, FD_CalculatorPage.class)));
        ppfCalculatorButton.setOnClickListener(v -> startActivity(new Intent(HomePage.this, PPF_CalculatorPage.class)));
        siCalculatorButton.setOnClickListener(v -> startActivity(new Intent(HomePage.this, S_I_Calculator.class)));
        ciCalculatorButton.setOnClickListener(v -> startActivity(new Intent(HomePage.this, C_I_Calculator.class)));
        sipCalculatorButton.setOnClickListener(v -> startActivity(new Intent(HomePage.this, SIP_Page.class)));
        gstCalculatorButton.setOnClickListener(v -> startActivity(new Intent(HomePage.this, GST_Page.class)));
        vatCalculatorButton.setOnClickListener(v -> startActivity(new Intent(HomePage.this, VAT_Page.class)));

        // Must be assigned before either banner path below adds a view to it.
        bannerContainer = findViewById(R.id.banner_container);

        // Facebook first when enabled: a load error logs the message and adds a Google banner
        // instead.
        if (AdManager.facebookBannerEnabled){
            try{
                fbAdView = new AdView(this, AdManager.fbBannerPlacementId, AdSize.BANNER_HEIGHT_50);
                bannerContainer.addView(fbAdView);
                // Create listener for ad callbacks.
                AdListener adListener =
                        new AdListener() {
                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Ad loaded callback
                            }
                            @Override
                            public void onError(Ad ad, AdError error) {
                                // Handle the error
                                Log.e("fbbannerrrr", "onError: "+error.getErrorMessage());
                                loadGoogleBanner();
                            }
                            @Override
                            public void onAdClicked(Ad ad) {
                                // Ad clicked callback
                            }
                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Ad impression logged callback
                            }
                        };
                fbAdView.loadAd(fbAdView.buildLoadAdConfig().withAdListener(adListener).build());
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            loadGoogleBanner();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Only the banner views created on this screen are destroyed, and null checks cover whichever
     * path did not run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (googleAdView != null) {
            googleAdView.destroy();
        }
        if (fbAdView != null) {
            fbAdView.destroy();
        }
    }

    /**
     * The Google banner is paused before super and resumed after it; the Facebook view gets no
     * pause or resume.
     */
    @Override
    public void onPause() {
        if (googleAdView != null) {
            googleAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (googleAdView != null) {
            googleAdView.resume();
        }
    }
}
