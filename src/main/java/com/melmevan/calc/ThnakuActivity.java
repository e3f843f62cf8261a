/*
 * Closing screen reached from StartActivity's "later" buttons. It shows ads and gives two choices:
 * "yes" closes the task's activities and "no" opens StartActivity again. Back is swallowed, so the
 * user leaves only through these buttons. The banner follows the same rule as the main menu:
 * Facebook when AdManager.facebookBannerEnabled is set, and AdMob otherwise or when the Facebook
 * load reports an error. The banner views are paused, resumed and destroyed with the lifecycle
 * when present.
 */
package com.melmevan.calc;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import app.ads.AdManager;
import com.google.android.gms.ads.AdRequest;
import base.BaseActivity;
import util.AdRequestFactory;
import util.DisplayUtils;

public class ThnakuActivity extends BaseActivity {

    public RelativeLayout yesButton, noButton;
    public com.google.android.gms.ads.AdView admobBannerView;
    public FrameLayout bannerContainer;
    public AdView facebookBannerView;
    public static final int bannerRetryIndex = 0;

    /**
     * The empty body consumes back, so the system never finishes this screen on a back press.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Must run after onCreate assigns bannerContainer. The width is converted to dp as in the main
     * menu: 1440 px at density 3.5 gives 411.4, passed as 411.
     */
    public final void loadAdmobBanner() {
        admobBannerView = new com.google.android.gms.ads.AdView(this);
        admobBannerView.setAdUnitId(AdManager.bannerUnitId);
        bannerContainer.addView(admobBannerView);
        DisplayMetrics displayMetrics = DisplayUtils.getMetrics(getWindowManager().getDefaultDisplay());
        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this,
                (int) (displayMetrics.widthPixels / displayMetrics.density)
        );
        AdRequest adRequest = new AdRequest(AdRequestFactory.create(admobBannerView, adSize));
        admobBannerView.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thnaku);
        AdManager.showInterstitial(this);
        AdManager.showNativeAd(this,
                findViewById(R.id.my_template), findViewById(R.id.ad_rl),
                findViewById(R.id.fb_container), findViewById(R.id.bannerimg),findViewById(R.id.framcustom)
        );

        noButton = findViewById(R.id.no);
        yesButton = findViewById(R.id.yes);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so it stays in the back stack under the new
                // StartActivity.
                startActivity(new Intent(ThnakuActivity.this, StartActivity.class));
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity finishes this activity and those below it in the task that share
                // its affinity.
                finishAffinity();
            }
        });
        bannerContainer = findViewById(R.id.banner_container);
        if (AdManager.facebookBannerEnabled) {
            try {
                facebookBannerView = new AdView(this, AdManager.fbBannerPlacementId, AdSize.BANNER_HEIGHT_50);
                bannerContainer.addView(facebookBannerView);
                AdListener listener = new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError error) {
                        // The AdMob banner is added next to the failed Facebook view. Unlike the
                        // main menu, the error is not logged.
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
        // The banners are destroyed before super.onDestroy, and each null check covers the path
        // that never ran.
        if (admobBannerView != null) {
            admobBannerView.destroy();
        }
        if (facebookBannerView != null) {
            facebookBannerView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Only the AdMob view is paused and resumed; the Facebook view is handled only in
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
