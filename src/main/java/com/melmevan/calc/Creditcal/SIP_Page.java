/*
 * Computes systematic-investment-plan results. A monthly amount, an annual rate and a term in
 * years and months give the maturity value, the gain and the total paid in. onCreate binds the
 * views, wires the calculate, reset and back buttons, and starts interstitial, native and banner
 * ads through AdManager. calculate validates the inputs, stores them in public float fields,
 * applies the closed-form future value of deposits made at the start of each month, and then
 * formats three figures. The lifecycle hooks pause, resume and destroy whichever banner exists.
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

public class SIP_Page extends AppCompatActivity {

    public EditText monthlyAmountInput, interestRateInput, yearsInput, monthsInput;
    /**
     * Working values for calculate. Every valid tap overwrites them, and reset does not touch
     * them, so they hold the last result until the next calculation.
     */
    public float monthlyAmount = 0, annualRate = 0, monthsValue = 0;
    public float monthlyInvestment = 0;
    public float monthlyRate = 0;
    public float maturityAmount = 0;
    public float totalMonths = 0;
    public float totalInterest = 0;
    public float yearsValue = 0;

    public RelativeLayout calculateButton, resetButton;
    public ImageView backButton;
    public TextView investmentAmountResultView, totalInterestResultView, maturityAmountResultView;

    public AdView adManagerView;
    public com.facebook.ads.AdView facebookBannerView;
    public FrameLayout bannerContainer;
    public static final int ZERO_INDEX = 0;
    /**
     * Shared two-decimal pattern for all three figures, so 12809.3333 shows as "12809.33".
     * DecimalFormat's default rounding is HALF_EVEN.
     */
    public DecimalFormat amountFormat = new DecimalFormat("0.00");

    /**
     * A monthly amount, a rate and at least one of years or months are required. Any gap shows the
     * same long toast and changes no result view. An empty years or months box is taken as 0, so 6
     * months alone gives a term of 6.
     */
    public void calculate(View view) {
        if (!TextInputHelper.isEmpty(monthlyAmountInput)) {
            monthlyAmount = NumberParser.parse(monthlyAmountInput);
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
                    // Zeroing comes before the fresh assignments, so a value from an earlier tap
                    // cannot survive into this one.
                    monthlyRate = 0;
                    totalMonths = 0;
                    monthlyInvestment = 0;
                    maturityAmount = 0;
                    monthlyInvestment = monthlyAmount;
                    totalMonths = monthsValue + (yearsValue * 12);
                    // The annual percentage becomes a monthly fraction in two steps: 12 becomes 1,
                    // then 0.01.
                    monthlyRate = annualRate / 12;
                    monthlyRate = monthlyRate / 100;
                    // At a zero rate the deposits are all there is.
                    maturityAmount = monthlyRate == 0 ? monthlyInvestment * totalMonths : monthlyInvestment * (((float) Math.pow((monthlyRate + 1), totalMonths) - 1) / monthlyRate) * (1 + monthlyRate);
                    // In the example above the gain is 12809.33 − 12000 = 809.33. At a zero rate
                    // it is exactly 0.
                    totalInterest = maturityAmount - (monthlyInvestment * totalMonths);
                    // Each figure is handed to MoneyTextFormatter with the shared format, a new
                    // builder starting with a space, and the view that shows it.
                    MoneyTextFormatter.format(amountFormat, maturityAmount, StringBuilderFactory.create(" "), maturityAmountResultView);
                    MoneyTextFormatter.format(amountFormat, totalInterest, StringBuilderFactory.create(" "), totalInterestResultView);
                    MoneyTextFormatter.format(amountFormat, monthlyInvestment * totalMonths, StringBuilderFactory.create(" "), investmentAmountResultView);
                }
            } else {
                Toast.makeText(getApplicationContext(), "Please fill all the information to Calculate EMI", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Please fill all the information to Calculate EMI", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Result views go back to "0" and the inputs are emptied. The float fields keep their last
     * values.
     */
    public void reset(View view) {
        maturityAmountResultView.setText("0");
        totalInterestResultView.setText("0");
        investmentAmountResultView.setText("0");
        monthlyAmountInput.setText("");
        interestRateInput.setText("");
        yearsInput.setText("");
        monthsInput.setText("");
    }

    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * finish is called only from AdManager's onComplete callback, so leaving the screen depends on
     * AdManager invoking it after the interstitial. goBack sends the back arrow here as well.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to come first, since every findViewById that follows looks inside
        // this layout.
        setContentView(R.layout.activity_s_i_p_page);
        AdManager.showInterstitial(this);

        AdManager.showNativeAd(this,
                findViewById(R.id.my_template),
                findViewById(R.id.ad_rl),
                findViewById(R.id.fb_container),
                findViewById(R.id.bannerimg),
                findViewById(R.id.framcustom)
        );

        // The input has the yearly_investment_amount id, but calculate uses its number as the
        // monthly amount.
        monthlyAmountInput = findViewById(R.id.yearly_investment_amount_edit_text);
        interestRateInput = findViewById(R.id.interest_rate_edit_text);
        yearsInput = findViewById(R.id.years_edit_text);
        monthsInput = findViewById(R.id.months_edit_text);
        investmentAmountResultView = findViewById(R.id.investment_amount_result_text_view);
        totalInterestResultView = findViewById(R.id.total_interest_amount_result_text_view);
        maturityAmountResultView = findViewById(R.id.maturity_amount_result_text_view);
        calculateButton = findViewById(R.id.calculate_text_view);
        resetButton = findViewById(R.id.reset_text_view);
        backButton = findViewById(R.id.img_back);

        // The keyboard is dismissed through the tapped button's window token before calculate or
        // reset runs.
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
        // With AdManager.facebookBannerEnabled the com.facebook.ads banner is tried, and its onError loads
        // the adaptive banner instead. An exception while building it is only printed, with no
        // fallback.
        if (AdManager.facebookBannerEnabled) {
            try {
                facebookBannerView = new com.facebook.ads.AdView(this, AdManager.fbBannerPlacementId, AdSize.BANNER_HEIGHT_50);
                bannerContainer.addView(facebookBannerView);
                com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, com.facebook.ads.AdError adError) {
                        Log.e("fbbannerrrr", StringBuilderFactory.create("onError: ").append(adError.getErrorMessage()).toString());
                        // The fallback puts a second view into bannerContainer alongside the
                        // failed one. facebookBannerView keeps its reference, so onDestroy
                        // destroys both.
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
     * Requires bannerContainer, which onCreate assigns before any call. The width in dp is
     * widthPixels / density, truncated: for example 1440 px at density 3.5 is about 411.4, which
     * gives 411. That width yields the anchored adaptive size for the current orientation.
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

        // The request builder comes from AdRequestFactory, which is given the view and its
        // adaptive size.
        AdRequest.Builder builder = AdRequestFactory.create(adManagerView, adaptiveSize);
        AdRequest adRequest = new AdRequest(builder);

        adManagerView.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        // Each banner is destroyed after super.onDestroy, but only if its branch actually created
        // it.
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
        // adManagerView is null until loadAdaptiveBanner runs, possibly later from onError. pause() is
        // called before super.onPause() and resume() after super.onResume().
        if (adManagerView != null) adManagerView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adManagerView != null) adManagerView.resume();
    }
}
