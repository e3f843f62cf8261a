/*
 * Computes simple interest for a principal, an annual rate and a term in years and months, and
 * shows the interest, the principal and their total. onCreate binds the layout views, wires the
 * calculate, reset and back buttons, and starts interstitial, native and banner ads through
 * AdManager. calculate validates the inputs, keeps them in public float fields, converts the term
 * to years and applies the flat-rate formula. The banner is the com.facebook.ads one with the
 * adaptive Google banner as its error fallback, or the adaptive one alone, and the lifecycle hooks
 * pause, resume and destroy it.
 */
package com.melmevan.calc.Creditcal;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdSize;
import com.melmevan.calc.R;

import app.ads.AdManager;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;

import text.StringBuilderFactory;

import util.AdRequestFactory;
import util.DisplayUtils;
import util.MoneyTextFormatter;
import util.NumberParser;
import util.TextInputHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class S_I_Calculator extends AppCompatActivity {

    public ImageView backButton;
    public RelativeLayout calculateButton, resetButton;
    public EditText principleInput, interestRateInput, yearsInput, monthsInput;
    public TextView simpleInterestResultView, principleResultView, totalAmountResultView;
    /**
     * Working values for calculate. Each valid tap overwrites them, and reset leaves them as they
     * were.
     */
    public float annualRate = 0, monthsValue = 0;
    public float principalAmount = 0, principalValue = 0, simpleInterest = 0;
    public float yearsValue = 0;

    public FrameLayout bannerContainer;
    public AdView adManagerView;
    public com.facebook.ads.AdView facebookBannerView;
    public static final int ZERO_INDEX = 0;
    /**
     * Two fixed decimals for every figure, so 1500 shows as "1500.00". DecimalFormat rounds
     * HALF_EVEN by default.
     */
    public DecimalFormat amountFormat = new DecimalFormat("0.00");

    /**
     * Requires a principal, a rate and at least one of years or months. A missing field shows the
     * same long toast and leaves the results unchanged. An empty years or months box counts as 0.
     */
    public void calculate(View view) {
        if (!TextInputHelper.isEmpty(principleInput)) {
            principalValue = NumberParser.parse(principleInput);

            if (!TextInputHelper.isEmpty(interestRateInput)) {
                annualRate = NumberParser.parse(interestRateInput);
                if (TextInputHelper.isEmpty(yearsInput) && TextInputHelper.isEmpty(monthsInput)) {
                    Toast.makeText(getApplicationContext(), "Please fill all the information to Calculate EMI", Toast.LENGTH_LONG).show();
                } else {
                    if (TextInputHelper.isEmpty(yearsInput)) {
                        yearsValue = 0;
                    } else {
                        yearsValue = NumberParser.parse(yearsInput);
                    }
                    if (TextInputHelper.isEmpty(monthsInput)) {
                        monthsValue = 0;
                    } else {
                        monthsValue = NumberParser.parse(monthsInput);
                    }
                    principalAmount = principalValue;
                    float rateFraction = annualRate / 100;
                    // Months count as twelfths of a year, so 2 years 6 months is 2.5.
                    float totalPeriodInYears = yearsValue + (monthsValue / 12);
                    // P × (1 + r·t) − P equals the simple interest P·r·t, up to float rounding.
                    // For 10000 at 6% over 2.5 years: 10000 × 1.15 − 10000 = 1500, and the total
                    // shown below is 11500.
                    simpleInterest = (principalAmount * (1 + (rateFraction * totalPeriodInYears))) - principalAmount;
                    MoneyTextFormatter.format(amountFormat, simpleInterest, StringBuilderFactory.create(" "), simpleInterestResultView);

                    MoneyTextFormatter.format(amountFormat, principalValue, StringBuilderFactory.create(" "), principleResultView);
                    MoneyTextFormatter.format(amountFormat, simpleInterest + principalAmount, StringBuilderFactory.create(" "), totalAmountResultView);
                }
            } else {
                Toast.makeText(getApplicationContext(), "Please fill all the information to Calculate EMI", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Please fill all the information to Calculate EMI", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Results are set to " 0" and each input to a single space. The float fields are not cleared.
     */
    public void reset(View view) {
        simpleInterestResultView.setText(" 0");
        principleResultView.setText(" 0");
        totalAmountResultView.setText(" 0");
        principleInput.setText(" ");
        interestRateInput.setText(" ");
        yearsInput.setText(" ");
        monthsInput.setText(" ");
    }

    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * finish runs only inside AdManager's onComplete callback, so the screen closes once AdManager
     * reports the interstitial done. goBack routes the back arrow here.
     */
    @Override
    public void onBackPressed() {
        AdManager.showInterstitialWithCallback(this, new AdManager.AdCompletionListener() {
            @Override
            public void onComplete() {
                finish();
            }
        });
    }

    @Override
    public void  onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the interstitial and before any findViewById, because the
        // lookups search this layout.
        setContentView(R.layout.activity_s_i_calculator);

        AdManager.showInterstitial(this);
        AdManager.showNativeAd(this,
                findViewById(R.id.my_template),
                findViewById(R.id.ad_rl),
                findViewById(R.id.fb_container),
                findViewById(R.id.bannerimg),
                findViewById(R.id.framcustom)
        );
        principleInput = findViewById(R.id.principle_amount_edit_text);
        interestRateInput = findViewById(R.id.interest_rate_edit_text);
        yearsInput = findViewById(R.id.years_edit_text);
        monthsInput = findViewById(R.id.months_edit_text);
        calculateButton = findViewById(R.id.calculate_text_view);
        resetButton = findViewById(R.id.reset_text_view);
        backButton = findViewById(R.id.img_back);
        simpleInterestResultView = findViewById(R.id.simple_interest_result_text_view);
        principleResultView = findViewById(R.id.principle_amount_result_text_view);
        totalAmountResultView = findViewById(R.id.total_amount_result_text_view);

        // The soft keyboard is hidden with the tapped button's window token, and only then does
        // calculate or reset run.
        calculateButton.setOnClickListener(view -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(calculateButton.getWindowToken(), 0);
            calculate(view);
        });

        resetButton.setOnClickListener(view -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(resetButton.getWindowToken(), 0);
            reset(view);
        });

        backButton.setOnClickListener(this::goBack);
        bannerContainer = findViewById(R.id.banner_container);
        // With the flag on, the com.facebook.ads banner is added and loaded first, and the
        // adaptive Google banner comes only from its onError. An exception during setup is printed
        // and leaves no banner. With the flag off, the adaptive banner loads directly.
        if (AdManager.facebookBannerEnabled) {
            try {
                facebookBannerView = new com.facebook.ads.AdView(this, AdManager.fbBannerPlacementId, AdSize.BANNER_HEIGHT_50);
                bannerContainer.addView(facebookBannerView);
                com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, com.facebook.ads.AdError adError) {
                        Log.e("fbbannerrrr", StringBuilderFactory.create("onError: ").append(adError.getErrorMessage()).toString());
                        // The fallback adds a second child to bannerContainer next to the failed
                        // view, and facebookBannerView still refers to that view for onDestroy.
                        loadAdaptiveBanner();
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
            loadAdaptiveBanner();
        }

    }

    @Override
    public void  onStart() {
        super.onStart();
    }

    /**
     * bannerContainer must already be set by onCreate, since the new view is added to it. adWidth
     * is the screen width in dp, truncated: 720 px at density 2 gives 360. The anchored adaptive
     * size for the current orientation comes from that width.
     */
    public final void loadAdaptiveBanner() {
        adManagerView = new AdView(this);
        adManagerView.setAdUnitId(AdManager.bannerUnitId);
        bannerContainer.addView(adManagerView);

        DisplayMetrics displayMetrics = DisplayUtils.getMetrics(getWindowManager().getDefaultDisplay());
        float widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        int adWidth = (int) (widthPixels / density);

        com.google.android.gms.ads.AdSize adaptiveSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        // AdRequestFactory builds the request from the view and the chosen adaptive size.
        AdRequest.Builder builder = AdRequestFactory.create(adManagerView, adaptiveSize);
        AdRequest adRequest = new AdRequest(builder);

        adManagerView.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        // Both banners are destroyed after super.onDestroy. Each null check allows for the branch
        // that never created that banner.
        super.onDestroy();
        if (adManagerView != null) {
            adManagerView.destroy();
        }
        if (facebookBannerView != null) {
            facebookBannerView.destroy();
        }
    }

    @Override
    public void onPause() {
        // adManagerView stays null until loadAdaptiveBanner runs, possibly late from onError. pause()
        // runs before super.onPause() and resume() after super.onResume().
        if (adManagerView != null) adManagerView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adManagerView != null) adManagerView.resume();
    }
}
