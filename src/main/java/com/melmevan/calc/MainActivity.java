/*
 * Home menu that routes taps to four calculator screens and hosts ads around them. On creation it
 * asks AdManager for an interstitial and a native ad, wires the click targets, then fills
 * bannerContainer with a Facebook banner or an AdMob adaptive banner. The Facebook listener's
 * onError calls loadAdmobBanner, so the AdMob view can appear some time after onCreate returns.
 * The two banner fields are set only when their path runs, so each lifecycle callback checks them
 * for null. Back goes through an interstitial callback before the screen finishes.
 */
package com.melmevan.calc;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.melmevan.calc.Creditcal.EMI_Page;
import com.melmevan.calc.Creditcal.GST_Page;
import com.melmevan.calc.Creditcal.HomePage;
import com.melmevan.calc.financialcal.FinMenuActivity;

import app.ads.AdManager;
import com.google.android.gms.ads.AdRequest;
import base.BaseActivity;
import util.AdRequestFactory;
import util.DisplayUtils;

/**
 * Home menu with four calculator entries and one bottom banner. The banner comes from Facebook
 * when AdManager.facebookBannerEnabled is set. Otherwise, or when the Facebook load reports an error, an
 * AdMob banner is used.
 */
public class MainActivity extends BaseActivity {
    public com.google.android.gms.ads.AdView admobBannerView;
    public FrameLayout bannerContainer;
    public AdView facebookBannerView;
    public static final int bannerRetryIndex = 0;

    /**
     * Adds into bannerContainer, so it must run after onCreate assigns that field; both the else
     * branch and the Facebook error path call it after that point. Each call builds a new view and
     * overwrites admobBannerView.
     */
    public final void loadAdmobBanner() {
        admobBannerView = new com.google.android.gms.ads.AdView(this);
        admobBannerView.setAdUnitId(AdManager.bannerUnitId);
        bannerContainer.addView(admobBannerView);
        // The adaptive size needs the width in dp, so pixels are divided by density and truncated:
        // 1080 px at density 2.75 gives 392.7, passed as 392.
        DisplayMetrics displayMetrics = DisplayUtils.getMetrics(getWindowManager().getDefaultDisplay());
        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this,
                (int) (displayMetrics.widthPixels / displayMetrics.density)
        );
        AdRequest adRequest = new AdRequest(AdRequestFactory.create(admobBannerView, adSize));
        admobBannerView.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; finish runs only when AdManager calls
        // onComplete.
        AdManager.showInterstitialWithCallback(this, new AdManager.AdCompletionListener() {
            @Override
            public void onComplete() {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdManager.showInterstitial(MainActivity.this);
        AdManager.showNativeAd(MainActivity.this,
                findViewById(R.id.my_template), findViewById(R.id.ad_rl),
                findViewById(R.id.fb_container), findViewById(R.id.bannerimg), findViewById(R.id.framcustom)
        );
        findViewById(R.id.txt_fcal).setOnClickListener(view -> startActivity(new Intent(MainActivity.this, FinMenuActivity.class)));
        findViewById(R.id.rel_creditcal).setOnClickListener(view -> startActivity(new Intent(MainActivity.this, HomePage.class)));
        findViewById(R.id.rel_loancal).setOnClickListener(view -> startActivity(new Intent(MainActivity.this, EMI_Page.class)));
        findViewById(R.id.rel_gstcal).setOnClickListener(view -> startActivity(new Intent(MainActivity.this, GST_Page.class)));
        // Assigned before either banner path, because both the Facebook view and loadAdmobBanner
        // add into this container.
        bannerContainer = findViewById(R.id.banner_container);
        if (AdManager.facebookBannerEnabled) {
            try {
                facebookBannerView = new AdView(this, AdManager.fbBannerPlacementId, AdSize.BANNER_HEIGHT_50);
                bannerContainer.addView(facebookBannerView);
                AdListener listener = new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError error) {
                        // The AdMob banner goes into the same container beside the Facebook view.
                        // facebookBannerView stays set, so onDestroy still destroys it.
                        Log.e("fbbannerrrr", "onError: " + error.getErrorMessage());
                        loadAdmobBanner();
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
                facebookBannerView.loadAd(facebookBannerView.buildLoadAdConfig().withAdListener(listener).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            loadAdmobBanner();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (admobBannerView != null) {
            admobBannerView.destroy();
        }
        if (facebookBannerView != null) {
            facebookBannerView.destroy();
        }
    }

    @Override
    public void onPause() {
        // Only the AdMob banner is paused and resumed here; the Facebook view is released only in
        // onDestroy.
        if (admobBannerView != null) {
            admobBannerView.pause();
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (admobBannerView != null) {
            admobBannerView.resume();
        }
    }
}
