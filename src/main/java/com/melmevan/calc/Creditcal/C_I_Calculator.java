/*
 * Computes compound interest from a principal, an annual percentage rate and a term given in years
 * plus months, compounded yearly, half-yearly, quarterly or monthly, and shows the interest, the
 * principal and the total. onCreate binds the views and wires the listeners. The four frequency
 * tabs only write the shared periodsPerYear field and restyle themselves, and the calculate button
 * reads that field together with the inputs when it is pressed. Reset clears the inputs and
 * results and returns to the yearly tab. The activity also shows an interstitial on open and on
 * back, a native ad, and a banner that tries Facebook first and falls back to a Google adaptive
 * banner, which the lifecycle methods pause, resume and destroy.
 */
package com.melmevan.calc.Creditcal;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.melmevan.calc.R;

import app.ads.AdManager;

import base.BaseActivity;

import java.text.DecimalFormat;

import util.DisplayUtils;
import util.MoneyTextFormatter;
import util.NumberParser;
import util.TextInputHelper;
import util.BackgroundHelper;
import util.TextColorHelper;
import util.AdRequestFactory;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

public class C_I_Calculator extends BaseActivity {

    public EditText principalEdit, interestRateEdit, yearsEdit, monthsEdit;
    public RelativeLayout calculateLayout, resetLayout;
    public ImageView backImage;
    /**
     * Calculation state shared between the tab listeners and the calculate listener.
     * periodsPerYear starts at 1 so that it matches the yearly tab, which selectYearly also
     * restores on reset. The other values are only meaningful after a successful calculate.
     */
    public float interestAmount = 0, annualRate = 0, periodsPerYear = 1, monthsValue = 0, principalBase = 0, principalAmount = 0, yearsValue = 0;
    public TextView simpleInterestResultView, principleAmountResultView, totalAmountResultView;
    public TextView yearlyText, halfYearlyText, quarterlyText, monthlyText;
    /**
     * The "0.00" pattern always prints exactly two decimals, so 159.693 becomes 159.69 and 5
     * becomes 5.00.
     */
    public DecimalFormat moneyFormat = new DecimalFormat("0.00");
    /**
     * Used both as the flags argument to hideSoftInputFromWindow and as the value shown in the
     * result views after reset.
     */
    public static final int ZERO = 0;


    /**
     * Sets one compounding period per year and restyles the tabs so that only the yearly tab has
     * the dark background with white text. It is shared by the yearly tab listener and by reset.
     */
    public final void selectYearly() {
        periodsPerYear = 1;
        BackgroundHelper.setBackgroundDrawable(C_I_Calculator.this,
                R.drawable.header_background_primary_dark,
                yearlyText);
        TextColorHelper.setTextColor(C_I_Calculator.this,
                R.color.white,
                yearlyText);
        TextColorHelper.setTextColor(C_I_Calculator.this,
                R.color.black,
                halfYearlyText);
        BackgroundHelper.setBackgroundDrawable(C_I_Calculator.this,
                R.drawable.edit_text_background,
                halfYearlyText);
        TextColorHelper.setTextColor(C_I_Calculator.this,
                R.color.black,
                quarterlyText);
        BackgroundHelper.setBackgroundDrawable(C_I_Calculator.this,
                R.drawable.edit_text_background,
                quarterlyText);
        TextColorHelper.setTextColor(C_I_Calculator.this,
                R.color.black,
                monthlyText);
        BackgroundHelper.setBackgroundDrawable(C_I_Calculator.this,
                R.drawable.edit_text_background,
                monthlyText);

    }


    @Override
    public void onBackPressed() {
        // The activity finishes only when AdManager calls onComplete after the interstitial, and
        // super.onBackPressed is never called, so closing depends entirely on that callback
        // firing.
        AdManager.showInterstitialWithCallback(C_I_Calculator.this, new AdManager.AdCompletionListener() {
            @Override
            public void onComplete() {
                finish();
            }
        });
    }


    /**
     * Null until loadBannerAd runs, which is why onPause, onResume and onDestroy check it before
     * use.
     */
    public com.google.android.gms.ads.AdView bannerAd;
    public FrameLayout bannerContainer;

    /**
     * This field stays null unless facebookBannerEnabled sent onCreate down the Facebook banner path.
     */
    public AdView facebookBannerAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c_i_calculator);
        // An interstitial is requested every time this screen is created.
        AdManager.showInterstitial(C_I_Calculator.this);

        // The native ad helper receives five layout views from this screen, all looked up here by
        // id.
        AdManager.showNativeAd(C_I_Calculator.this, findViewById(R.id.my_template), findViewById(R.id.ad_rl), findViewById(R.id.fb_container), findViewById(R.id.bannerimg), findViewById(R.id.framcustom));


        principalEdit = findViewById(R.id.principle_amount_edit_text);
        interestRateEdit = findViewById(R.id.interest_rate_edit_text);
        yearsEdit = findViewById(R.id.years_edit_text);
        monthsEdit = findViewById(R.id.months_edit_text);
        calculateLayout = findViewById(R.id.calculate_text_view);
        resetLayout = findViewById(R.id.reset_text_view);
        backImage = findViewById(R.id.img_back);
        simpleInterestResultView = findViewById(R.id.simple_interest_result_text_view);
        principleAmountResultView = findViewById(R.id.principle_amount_result_text_view);
        totalAmountResultView = findViewById(R.id.total_amount_result_text_view);
        yearlyText = findViewById(R.id.yearly_text_view);
        halfYearlyText = findViewById(R.id.half_yearly_text_view);
        quarterlyText = findViewById(R.id.quarterly_text_view);
        monthlyText = findViewById(R.id.monthly_text_view);
        // Each tab listener sets periodsPerYear and resets the other three tabs to the plain
        // style, so exactly one tab looks selected. Switching tabs does not recompute; the new
        // frequency is used on the next calculate press.
        yearlyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectYearly();

            }
        });
        halfYearlyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two compounding periods per year, with the half-yearly tab highlighted.
                periodsPerYear = 2;
                BackgroundHelper.setBackgroundDrawable(C_I_Calculator.this,
                        R.drawable.header_background_primary_dark,
                        halfYearlyText);
                TextColorHelper.setTextColor(C_I_Calculator.this,
                        R.color.white,
                        halfYearlyText);
                TextColorHelper.setTextColor(C_I_Calculator.this,
                        R.color.black,
                        yearlyText);
                BackgroundHelper.setBackgroundDrawable(C_I_Calculator.this,
                        R.drawable.edit_text_background,
                        yearlyText);
                TextColorHelper.setTextColor(C_I_Calculator.this,
                        R.color.black,
                        quarterlyText);
                BackgroundHelper.setBackgroundDrawable(C_I_Calculator.this,
                        R.drawable.edit_text_background,
                        quarterlyText);
                TextColorHelper.setTextColor(C_I_Calculator.this,
                        R.color.black,
                        monthlyText);
                BackgroundHelper.setBackgroundDrawable(C_I_Calculator.this,
                        R.drawable.edit_text_background,
                        monthlyText);


            }
        });
        quarterlyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Four compounding periods per year, with the quarterly tab highlighted.
                periodsPerYear = 4;
                BackgroundHelper.setBackgroundDrawable(C_I_Calculator.this,
                        R.drawable.header_background_primary_dark,
                        quarterlyText);
                TextColorHelper.setTextColor(C_I_Calculator.this,
                        R.color.white,
                        quarterlyText);
                TextColorHelper.setTextColor(C_I_Calculator.this,
                        R.color.black,
                        yearlyText);
                BackgroundHelper.setBackgroundDrawable(C_I_Calculator.this,
                        R.drawable.edit_text_background,
                        yearlyText);
                TextColorHelper.setTextColor(C_I_Calculator.this,
                        R.color.black,
                        halfYearlyText);
                BackgroundHelper.setBackgroundDrawable(C_I_Calculator.this,
                        R.drawable.edit_text_background,
                        halfYearlyText);
                TextColorHelper.setTextColor(C_I_Calculator.this,
                        R.color.black,
                        monthlyText);
                BackgroundHelper.setBackgroundDrawable(C_I_Calculator.this,
                        R.drawable.edit_text_background,
                        monthlyText);

            }
        });
        monthlyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Twelve compounding periods per year, with the monthly tab highlighted.
                periodsPerYear = 12;
                BackgroundHelper.setBackgroundDrawable(C_I_Calculator.this,
                        R.drawable.header_background_primary_dark,
                        monthlyText);
                TextColorHelper.setTextColor(C_I_Calculator.this,
                        R.color.white,
                        monthlyText);
                TextColorHelper.setTextColor(C_I_Calculator.this,
                        R.color.black,
                        yearlyText);
                BackgroundHelper.setBackgroundDrawable(C_I_Calculator.this,
                        R.drawable.edit_text_background,
                        yearlyText);
                TextColorHelper.setTextColor(C_I_Calculator.this,
                        R.color.black,
                        halfYearlyText);
                BackgroundHelper.setBackgroundDrawable(C_I_Calculator.this,
                        R.drawable.edit_text_background,
                        halfYearlyText);
                TextColorHelper.setTextColor(C_I_Calculator.this,
                        R.color.black,
                        quarterlyText);
                BackgroundHelper.setBackgroundDrawable(C_I_Calculator.this,
                        R.drawable.edit_text_background,
                        quarterlyText);


            }
        });
        calculateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard so that it does not cover the results.
                inputMethodManager.hideSoftInputFromWindow(calculateLayout.getWindowToken(), ZERO);

                // Principal and rate are both required, but only one of years or months is needed.
                // For example, months=18 with years empty passes this check.
                if (TextInputHelper.isEmpty(principalEdit) || TextInputHelper.isEmpty(interestRateEdit) ||
                        (TextInputHelper.isEmpty(yearsEdit) && TextInputHelper.isEmpty(monthsEdit))) {
                    Toast.makeText(getApplicationContext(),
                            "Please fill all the information to Calculate EMI", Toast.LENGTH_LONG).show();
                } else {

                    // The parsed values are stored in float fields, so all later arithmetic is
                    // done in float.
                    principalAmount = NumberParser.parse(principalEdit);
                    annualRate = NumberParser.parse(interestRateEdit);

                    /*checking for whether years or months are empty*/


                    if (TextInputHelper.isEmpty(yearsEdit)) {
                        // An empty years field counts as zero, so a term given only in months
                        // still works.
                        yearsValue = 0;
                    } else {
                        yearsValue = NumberParser.parse(yearsEdit);
                    }

                    if (TextInputHelper.isEmpty(monthsEdit)) {
                        monthsValue = 0;
                    } else {
                        monthsValue = NumberParser.parse(monthsEdit);
                    }

                    // Keeps a copy of the principal, which is later added back to the interest to
                    // give the total.
                    principalBase = principalAmount;
                    /*formula to calculate the compound interest*/
                    interestAmount = principalAmount * ((float) Math.pow(1 + annualRate / periodsPerYear / 100, (monthsValue / 12 + yearsValue) * periodsPerYear));
                    // Interest is the compounded amount minus the principal, about 159.69 in the
                    // example above.
                    interestAmount = interestAmount - principalAmount;
                    // Each result is formatted with the two-decimal pattern and a leading space,
                    // then written to its TextView.
                    MoneyTextFormatter.format(moneyFormat, interestAmount, new StringBuilder(" "), simpleInterestResultView);
                    MoneyTextFormatter.format(moneyFormat, principalAmount, new StringBuilder(" "), principleAmountResultView);
                    // interestAmount plus principalBase gives back the compounded amount, about
                    // 1159.69 in the example.
                    MoneyTextFormatter.format(moneyFormat, (interestAmount + principalBase), new StringBuilder(" "), totalAmountResultView);

                }

            }
        });
        // Clears the results and inputs and restores the yearly frequency without recalculating.
        resetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(resetLayout.getWindowToken(), ZERO);

                /*setting as default values*/
                simpleInterestResultView.setText(" " + ZERO);
                principleAmountResultView.setText(" " + ZERO);
                totalAmountResultView.setText(" " + ZERO);

                // The inputs are set to a single space rather than the empty string.
                principalEdit.setText(" ");
                interestRateEdit.setText(" ");
                yearsEdit.setText(" ");
                monthsEdit.setText(" ");
                // Restores periodsPerYear to 1 so that a stale frequency is not carried into the
                // next calculation.
                selectYearly();
            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back image finishes directly, without the interstitial that
                // onBackPressed shows.
                finish();
            }
        });


        // The container has to be found before either banner path runs, because both add their
        // view to it.
        bannerContainer = findViewById(R.id.banner_container);
        // When facebookBannerEnabled is set, the Facebook banner is tried first and an error falls back
        // to loadBannerAd. An exception thrown during setup is only printed, and no fallback is
        // tried then.
        if (AdManager.facebookBannerEnabled) {

            try {
                // The Facebook banner is created with a fixed 50dp height and added to the
                // container before it is loaded.
                facebookBannerAd = new com.facebook.ads.AdView(this, AdManager.fbBannerPlacementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                bannerContainer.addView(facebookBannerAd);
                AdListener listener = new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("fbbannerrrr", "onError: " + adError.getErrorMessage());
                        // On error the Google banner is added to the same container as well. The
                        // Facebook view already added there is not removed.
                        loadBannerAd();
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

                // The load is started with the listener attached, so onError is the only hook that
                // triggers the fallback.
                facebookBannerAd.loadAd(facebookBannerAd.buildLoadAdConfig().withAdListener(listener).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            loadBannerAd();
        }
    }

    /**
     * Builds a Google banner sized to the full screen width as an anchored adaptive banner for the
     * current orientation, adds it to the container and loads it.
     */
    public final void loadBannerAd() {

        bannerAd = new com.google.android.gms.ads.AdView(this);

        bannerAd.setAdUnitId(AdManager.bannerUnitId);
        bannerContainer.addView(bannerAd);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = DisplayUtils.getMetrics(display);
        // Converts the pixel width to dp. For example, 1080 px at density 2.625 gives 411 dp,
        // which is the width the adaptive size expects.
        int screenWidthDp = (int) (dm.widthPixels / dm.density);
        AdSize adUsing = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, screenWidthDp);
        // The request builder comes from AdRequestFactory, which receives both the view and the
        // chosen size.
        final AdRequest.Builder adRequestBuilder = AdRequestFactory.create(bannerAd, adUsing);
        AdRequest adRequest = new AdRequest(adRequestBuilder);

        bannerAd.loadAd(adRequest);
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both banners can be non-null if the Facebook path failed and fell back, so each one is
        // destroyed independently.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (facebookBannerAd != null) {
            facebookBannerAd.destroy();
        }
    }

    /**
     * Only the com.google.android.gms.ads.AdView is paused here and resumed in onResume. The Facebook banner is
     * released only in onDestroy.
     */
    @Override
    public void onPause() {
        // The banner is paused before super.onPause, while onResume resumes it only after
        // super.onResume.
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }
}
