/*
 * Computes the maturity value of a yearly deposit plan for a chosen term from a yearly amount and
 * an annual rate. It shows the total, the principal and the interest as money text and as two
 * donut rings. Eight term buttons write the shared investmentYears field and restyle themselves so
 * that one is highlighted. The calculate button reads that field together with the two inputs, and
 * reset clears the inputs and returns the term to 15 years. The activity also starts an
 * interstitial and a native ad on create, and places a banner in bannerContainer: the Facebook
 * banner first when it is enabled, with loadGoogleBanner as the fallback.
 */
package com.melmevan.calc.Creditcal;

import android.content.Context;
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
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.melmevan.calc.R;

import app.ads.AdManager;

import text.StringBuilderFactory;

import base.BaseActivity;

import java.text.DecimalFormat;
import java.text.ParsePosition;

import util.AdRequestFactory;
import util.BackgroundHelper;
import util.DisplayUtils;
import util.MoneyTextFormatter;
import util.NumberParser;
import util.TextColorHelper;
import util.TextInputHelper;

import com.google.android.gms.ads.AdRequest;

/**
 * Keeps all calculation state in public fields, so the values from the last calculation stay there
 * until the next calculate overwrites them.
 */
public class PPF_CalculatorPage extends BaseActivity {

    /**
     * Google banner. It stays null until loadGoogleBanner runs, which happens only when the
     * Facebook banner is disabled or reports an error, so each lifecycle method checks it for
     * null.
     */
    public com.google.android.gms.ads.AdView mAdView;
    /**
     * Facebook banner, created only when AdManager.facebookBannerEnabled is set. It stays null
     * otherwise, and also stays null if its constructor throws.
     */
    public AdView fbBannerAdView;
    /**
     * interestRate holds a fraction, not a percent, so an entry of 8 is stored as 0.08. The two
     * percent fields are shares from 0 to 100 of maturityAmount. investmentYears starts at 15, the
     * term that resetYearButtons selects, and it bounds the compounding loop.
     */
    public float interestRate = 0f, maturityAmount = 0f, totalInterest = 0f, interestPercent = 0f, totalInvestment = 0f,
            investmentPercent = 0f, yearlyInvestment = 0f, investmentYears = 15f;

    public FrameLayout bannerContainer;
    public ImageView backImage;
    /**
     * Shared by the money labels and by the rounding of the ring values. The pattern keeps exactly
     * two decimal places, so 7 formats as 7.00.
     */
    public DecimalFormat decimalFormat = new DecimalFormat("0.00");
    public DonutProgress investmentProgress, interestEarnedProgress;
    public EditText yearlyInvestmentInput, interestRateInput;
    public RelativeLayout calculateButton, resetButton;

    /**
     * The first eight labels are term choices from 15 to 50 years in steps of 5, kept as a
     * single-choice group by hand. The last five are result labels that calculate fills and reset
     * zeroes.
     */
    public TextView fifteenYearsText,
            twentyYearsText,
            twentyFiveYearsText,
            thirtyYearsText,
            thirtyFiveYearsText,
            fortyYearsText,
            fortyFiveYearsText,
            fiftyYearsText,
            totalInvestmentAmountText,
            totalInterestAmountText,
            maturityAmountText,
            totalInvestmentText,
            totalInterestText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below; without it they return null
        // and the listener setup throws.
        setContentView(R.layout.activity_p_p_f__calculator_page);

        // What this shows and when is decided inside AdManager; the page only passes itself.
        AdManager.showInterstitial(this);

        // Passes the native template and four container views from this layout; every id must
        // exist in activity_p_p_f__calculator_page.
        AdManager.showNativeAd(this,
                findViewById(R.id.my_template),
                findViewById(R.id.ad_rl),
                findViewById(R.id.fb_container),
                findViewById(R.id.bannerimg),
                findViewById(R.id.framcustom));

        // Binds every view the listeners use; each setOnClickListener below needs its view bound
        // first.
        yearlyInvestmentInput = findViewById(R.id.yearly_investment_amount_edit_text);
        interestRateInput = findViewById(R.id.interest_rate_edit_text);
        fifteenYearsText = findViewById(R.id.fifteen_yrs_text_view);
        twentyYearsText = findViewById(R.id.twenty_yrs_text_view);
        twentyFiveYearsText = findViewById(R.id.twenty_five_yrs_text_view);
        thirtyYearsText = findViewById(R.id.thirty_yrs_text_view);
        thirtyFiveYearsText = findViewById(R.id.thirty_five_yrs_text_view);
        fortyYearsText = findViewById(R.id.forty_yrs_text_view);
        fortyFiveYearsText = findViewById(R.id.forty_five_yrs_text_view);
        fiftyYearsText = findViewById(R.id.fifty_yrs_text_view);
        totalInvestmentAmountText = findViewById(R.id.total_investment_amount_result_text_view);
        totalInterestAmountText = findViewById(R.id.total_interest_amount_result_text_view);
        maturityAmountText = findViewById(R.id.maturity_amount_result_text_view);
        totalInvestmentText = findViewById(R.id.total_investment_result_text_view);
        totalInterestText = findViewById(R.id.total_interest_result_text_view);
        interestEarnedProgress = findViewById(R.id.interest_earned_result_progress);
        investmentProgress = findViewById(R.id.investment_result_progress);
        calculateButton = findViewById(R.id.calculate_text_view);
        resetButton = findViewById(R.id.reset_text_view);
        backImage = findViewById(R.id.img_back);

        // The 15-year choice reuses resetYearButtons, so its term and highlight match what the
        // reset button produces.
        fifteenYearsText.setOnClickListener(view -> resetYearButtons());

        // Sets the term, then restyles all eight buttons: white on header_background_primary_dark
        // for the chosen one and black on edit_text_background for the rest. This keeps exactly
        // one highlighted whatever was chosen before. The results on screen are not recomputed
        // until calculate is pressed.
        twentyYearsText.setOnClickListener(view -> {
            investmentYears = 20f;
            TextColorHelper.setTextColor(this, R.color.black, fifteenYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, fifteenYearsText);
            TextColorHelper.setTextColor(this, R.color.white, twentyYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.header_background_primary_dark, twentyYearsText);
            TextColorHelper.setTextColor(this, R.color.black, twentyFiveYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, twentyFiveYearsText);
            TextColorHelper.setTextColor(this, R.color.black, thirtyYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, thirtyYearsText);
            TextColorHelper.setTextColor(this, R.color.black, thirtyFiveYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, thirtyFiveYearsText);
            TextColorHelper.setTextColor(this, R.color.black, fortyYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, fortyYearsText);
            TextColorHelper.setTextColor(this, R.color.black, fortyFiveYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, fortyFiveYearsText);
            TextColorHelper.setTextColor(this, R.color.black, fiftyYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, fiftyYearsText);
        });

        // Same pattern for 25 years, with the third button highlighted.
        twentyFiveYearsText.setOnClickListener(view -> {
            investmentYears = 25f;
            TextColorHelper.setTextColor(this, R.color.black, fifteenYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, fifteenYearsText);
            TextColorHelper.setTextColor(this, R.color.black, twentyYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, twentyYearsText);
            TextColorHelper.setTextColor(this, R.color.white, twentyFiveYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.header_background_primary_dark, twentyFiveYearsText);
            TextColorHelper.setTextColor(this, R.color.black, thirtyYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, thirtyYearsText);
            TextColorHelper.setTextColor(this, R.color.black, thirtyFiveYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, thirtyFiveYearsText);
            TextColorHelper.setTextColor(this, R.color.black, fortyYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, fortyYearsText);
            TextColorHelper.setTextColor(this, R.color.black, fortyFiveYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, fortyFiveYearsText);
            TextColorHelper.setTextColor(this, R.color.black, fiftyYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, fiftyYearsText);
        });

        // Same pattern for 30 years, with the fourth button highlighted.
        thirtyYearsText.setOnClickListener(view -> {
            investmentYears = 30f;
            TextColorHelper.setTextColor(this, R.color.black, fifteenYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, fifteenYearsText);
            TextColorHelper.setTextColor(this, R.color.black, twentyYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, twentyYearsText);
            TextColorHelper.setTextColor(this, R.color.black, twentyFiveYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, twentyFiveYearsText);
            TextColorHelper.setTextColor(this, R.color.white, thirtyYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.header_background_primary_dark, thirtyYearsText);
            TextColorHelper.setTextColor(this, R.color.black, thirtyFiveYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, thirtyFiveYearsText);
            TextColorHelper.setTextColor(this, R.color.black, fortyYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, fortyYearsText);
            TextColorHelper.setTextColor(this, R.color.black, fortyFiveYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, fortyFiveYearsText);
            TextColorHelper.setTextColor(this, R.color.black, fiftyYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, fiftyYearsText);
        });

        // Same pattern for 35 years, with the fifth button highlighted.
        thirtyFiveYearsText.setOnClickListener(view -> {
            investmentYears = 35f;
            TextColorHelper.setTextColor(this, R.color.black, fifteenYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, fifteenYearsText);
            TextColorHelper.setTextColor(this, R.color.black, twentyYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, twentyYearsText);
            TextColorHelper.setTextColor(this, R.color.black, twentyFiveYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, twentyFiveYearsText);
            TextColorHelper.setTextColor(this, R.color.black, thirtyYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, thirtyYearsText);
            TextColorHelper.setTextColor(this, R.color.white, thirtyFiveYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.header_background_primary_dark, thirtyFiveYearsText);
            TextColorHelper.setTextColor(this, R.color.black, fortyYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, fortyYearsText);
            TextColorHelper.setTextColor(this, R.color.black, fortyFiveYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, fortyFiveYearsText);
            TextColorHelper.setTextColor(this, R.color.black, fiftyYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, fiftyYearsText);
        });

        // Same pattern for 40 years, with the sixth button highlighted.
        fortyYearsText.setOnClickListener(view -> {
            investmentYears = 40f;
            TextColorHelper.setTextColor(this, R.color.black, fifteenYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, fifteenYearsText);
            TextColorHelper.setTextColor(this, R.color.black, twentyYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, twentyYearsText);
            TextColorHelper.setTextColor(this, R.color.black, twentyFiveYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, twentyFiveYearsText);
            TextColorHelper.setTextColor(this, R.color.black, thirtyYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, thirtyYearsText);
            TextColorHelper.setTextColor(this, R.color.black, thirtyFiveYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, thirtyFiveYearsText);
            TextColorHelper.setTextColor(this, R.color.white, fortyYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.header_background_primary_dark, fortyYearsText);
            TextColorHelper.setTextColor(this, R.color.black, fortyFiveYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, fortyFiveYearsText);
            TextColorHelper.setTextColor(this, R.color.black, fiftyYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, fiftyYearsText);
        });

        // Same pattern for 45 years, with the seventh button highlighted.
        fortyFiveYearsText.setOnClickListener(view -> {
            investmentYears = 45f;
            TextColorHelper.setTextColor(this, R.color.black, fifteenYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, fifteenYearsText);
            TextColorHelper.setTextColor(this, R.color.black, twentyYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, twentyYearsText);
            TextColorHelper.setTextColor(this, R.color.black, twentyFiveYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, twentyFiveYearsText);
            TextColorHelper.setTextColor(this, R.color.black, thirtyYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, thirtyYearsText);
            TextColorHelper.setTextColor(this, R.color.black, thirtyFiveYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, thirtyFiveYearsText);
            TextColorHelper.setTextColor(this, R.color.black, fortyYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, fortyYearsText);
            TextColorHelper.setTextColor(this, R.color.white, fortyFiveYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.header_background_primary_dark, fortyFiveYearsText);
            TextColorHelper.setTextColor(this, R.color.black, fiftyYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, fiftyYearsText);
        });

        // Same pattern for 50 years, with the last button highlighted. Adding a term means adding
        // its label to every one of these listeners and to resetYearButtons.
        fiftyYearsText.setOnClickListener(view -> {
            investmentYears = 50f;
            TextColorHelper.setTextColor(this, R.color.black, fifteenYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, fifteenYearsText);
            TextColorHelper.setTextColor(this, R.color.black, twentyYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, twentyYearsText);
            TextColorHelper.setTextColor(this, R.color.black, twentyFiveYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, twentyFiveYearsText);
            TextColorHelper.setTextColor(this, R.color.black, thirtyYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, thirtyYearsText);
            TextColorHelper.setTextColor(this, R.color.black, thirtyFiveYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, thirtyFiveYearsText);
            TextColorHelper.setTextColor(this, R.color.black, fortyYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, fortyYearsText);
            TextColorHelper.setTextColor(this, R.color.black, fortyFiveYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, fortyFiveYearsText);
            TextColorHelper.setTextColor(this, R.color.white, fiftyYearsText);
            BackgroundHelper.setBackgroundDrawable(this, R.drawable.header_background_primary_dark, fiftyYearsText);
        });

        calculateButton.setOnClickListener(view -> {
            // Hides the keyboard first so it does not cover the results or the toast; the window
            // token comes from the pressed button.
            InputMethodManager imm =
                    (InputMethodManager) PPF_CalculatorPage.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(calculateButton.getWindowToken(), 0);

            // Both inputs must be non-empty. If either check fails, the same toast appears and the
            // labels and rings keep their previous values.
            if (!TextInputHelper.isEmpty(yearlyInvestmentInput)) {

                // The amount is stored before the rate is checked, so an empty rate still leaves
                // the new amount in yearlyInvestment.
                yearlyInvestment = NumberParser.parse(yearlyInvestmentInput);

                if (!TextInputHelper.isEmpty(interestRateInput)) {

                    // Dividing by 100 turns the entered percent into a fraction, so 7.1 becomes
                    // 0.071.
                    interestRate = NumberParser.parse(interestRateInput) / 100;

                    // Compound the balance with a new yearly deposit for each remaining year
                    maturityAmount = yearlyInvestment * interestRate + yearlyInvestment;
                    // The first year gives y(1+r), and the loop runs investmentYears minus one
                    // times, so each deposit earns interest in the year it is made. With y = 1000,
                    // r = 0.10 and 15 years, the value is 1100 after one year and (1000 + 1100) ×
                    // 1.1 = 2310 after two. After the 14 passes it is about 34949.73. At a rate of
                    // 0 each pass only adds y, which gives n × y.
                    for (int i = 1; i < investmentYears; i++) {
                        // The expression equals (y + m)(1 + r). The balance is a float, so long
                        // terms with large amounts carry rounding.
                        maturityAmount = (yearlyInvestment + maturityAmount) * interestRate + yearlyInvestment + maturityAmount;
                    }

                    // Principal counts one deposit per year: 1000 × 15 = 15000 in the example,
                    // which leaves 34949.73 − 15000 = 19949.73 of interest.
                    totalInvestment = yearlyInvestment * investmentYears;
                    totalInterest = maturityAmount - totalInvestment;

                    // These are shares of the maturity value, about 42.92 and 57.08 in the
                    // example. For a nonzero maturity they add up to 100 apart from float
                    // rounding, because totalInvestment plus totalInterest equals maturityAmount.
                    investmentPercent = (totalInvestment / maturityAmount) * 100;
                    interestPercent = (totalInterest / maturityAmount) * 100;

                    // Each result goes through MoneyTextFormatter with the shared two-decimal
                    // format and a new builder seeded with a space. totalInvestment and
                    // totalInterest are each written to two separate labels.
                    MoneyTextFormatter.format(decimalFormat, maturityAmount, StringBuilderFactory.create(" "), maturityAmountText);
                    MoneyTextFormatter.format(decimalFormat, totalInvestment, StringBuilderFactory.create(" "), totalInvestmentAmountText);
                    MoneyTextFormatter.format(decimalFormat, totalInterest, StringBuilderFactory.create(" "), totalInterestAmountText);
                    MoneyTextFormatter.format(decimalFormat, totalInvestment, StringBuilderFactory.create(" "), totalInvestmentText);
                    MoneyTextFormatter.format(decimalFormat, totalInterest, StringBuilderFactory.create(" "), totalInterestText);

                    // The percentage goes through the "0.00" string, which rounds it to two
                    // decimals, and intValue then drops the fraction. So 86.58 shows as 86 and
                    // 13.42 as 13, and the two rings can total 99 rather than 100.
                    investmentProgress.setProgress(decimalFormat.parse(decimalFormat.format(investmentPercent), new ParsePosition(0)).intValue());
                    // Same round trip for the interest share: 57.08 from the 15-year example shows
                    // as 57, next to 42 for the principal.
                    interestEarnedProgress.setProgress(decimalFormat.parse(decimalFormat.format(interestPercent), new ParsePosition(0)).intValue());

                } else {
                    // Reached when the rate is empty; the amount has already been parsed and
                    // stored.
                    Toast.makeText(
                            getApplicationContext(), "Please fill all the information to Calculate EMI",
                            Toast.LENGTH_LONG
                    ).show();
                }
            } else {
                // Reached when the amount is empty; neither input is parsed.
                Toast.makeText(
                        getApplicationContext(), "Please fill all the information to Calculate EMI",
                        Toast.LENGTH_LONG
                ).show();
            }
        });

        // Returns the screen to its starting look without clearing the calculation fields, which
        // keep their last values until the next calculate overwrites them.
        resetButton.setOnClickListener(view -> {

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(resetButton.getWindowToken(), 0);

            yearlyInvestmentInput.setText("");
            interestRateInput.setText("");

            // Also sets the term back to 15 years, so the next calculate uses 15 unless another
            // term is chosen.
            resetYearButtons();

            // Results become a plain 0, not the two-decimal money text that calculate writes.
            maturityAmountText.setText("0");
            totalInvestmentAmountText.setText("0");
            totalInterestAmountText.setText("0");
            totalInvestmentText.setText("0");
            totalInterestText.setText("0");

            investmentProgress.setProgress(0);
            interestEarnedProgress.setProgress(0);
        });
        // The on-screen back arrow goes through onBackPressed, so it shows the same interstitial
        // as the system back action.
        backImage.setOnClickListener(v -> onBackPressed());

        // Bound before either banner path adds a view to it. loadGoogleBanner can also run later
        // from the Facebook error callback and relies on this field.
        bannerContainer = findViewById(R.id.banner_container);
        if (AdManager.facebookBannerEnabled) {
            // An exception while creating or loading the Facebook banner is only printed. The
            // Google banner is loaded from here only through onError.
            try {
                // Fixed-height Facebook banner, attached to the container before loading so it
                // fills in place.
                fbBannerAdView = new AdView(this, AdManager.fbBannerPlacementId, AdSize.BANNER_HEIGHT_50);
                bannerContainer.addView(fbBannerAdView);

                // Falls back to the Google banner when the Facebook banner fails
                AdListener adListener = new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Logs the error message, then loads the Google banner into the same
                        // container, where the Facebook view is still attached.
                        Log.e("fbbannerrrr", "onError: " + adError.getErrorMessage());
                        loadGoogleBanner();
                    }

                    // The remaining callbacks do nothing; only an error changes what is shown.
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
                // Loading starts here, and the listener is attached through the load config so
                // that it can receive onError.
                fbBannerAdView.loadAd(fbBannerAdView.buildLoadAdConfig().withAdListener(adListener).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With Facebook banners off, the Google banner is the only banner created.
            loadGoogleBanner();
        }

    }

    /**
     * Selects the 15-year term by setting investmentYears to 15 and highlighting only the first
     * button, with the same colour and drawable pairs the term listeners use. Both the 15-year
     * button and reset call it.
     */
    public final void resetYearButtons() {
        investmentYears = 15f;
        TextColorHelper.setTextColor(this, R.color.white, fifteenYearsText);
        BackgroundHelper.setBackgroundDrawable(this, R.drawable.header_background_primary_dark, fifteenYearsText);
        TextColorHelper.setTextColor(this, R.color.black, twentyYearsText);
        BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, twentyYearsText);
        TextColorHelper.setTextColor(this, R.color.black, twentyFiveYearsText);
        BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, twentyFiveYearsText);
        TextColorHelper.setTextColor(this, R.color.black, thirtyYearsText);
        BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, thirtyYearsText);
        TextColorHelper.setTextColor(this, R.color.black, thirtyFiveYearsText);
        BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, thirtyFiveYearsText);
        TextColorHelper.setTextColor(this, R.color.black, fortyYearsText);
        BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, fortyYearsText);
        TextColorHelper.setTextColor(this, R.color.black, fortyFiveYearsText);
        BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, fortyFiveYearsText);
        TextColorHelper.setTextColor(this, R.color.black, fiftyYearsText);
        BackgroundHelper.setBackgroundDrawable(this, R.drawable.edit_text_background, fiftyYearsText);
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        // The activity finishes inside the callback given to AdManager, so the page closes only
        // when that callback runs. super.onBackPressed is not called.
        AdManager.showInterstitialWithCallback(this, () -> {
            PPF_CalculatorPage.this.finish();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each banner is released only if it was created, since either can be null depending on
        // the path onCreate took.
        if (mAdView != null) {
            mAdView.destroy();
        }

        if (fbBannerAdView != null) {
            fbBannerAdView.destroy();
        }
    }

    @Override
    public void onPause() {
        // Only the Google banner is paused, and that happens before super.onPause.
        if (mAdView != null) {
            mAdView.pause();
        }

        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Resumed after super.onResume, the reverse of the order in onPause.
        if (mAdView != null) {
            mAdView.resume();
        }

    }

    /**
     * Creates the Google banner, adds it to bannerContainer and loads it at an anchored adaptive
     * size for the screen width. It assigns mAdView, which the lifecycle methods then manage. A
     * second call would replace the field and add another view.
     */
    public final void loadGoogleBanner() {
        mAdView = new com.google.android.gms.ads.AdView(this);
        mAdView.setAdUnitId(AdManager.bannerUnitId);
        bannerContainer.addView(mAdView);
        DisplayMetrics adDisplayMetrics = DisplayUtils.getMetrics(getWindowManager().getDefaultDisplay());
        float density = adDisplayMetrics.density;
        // The adaptive size takes its width in dp, so pixels are divided by density: 1080 px at
        // density 2.625 gives 411.43, which the cast cuts to 411.
        int adWidth = (int) (adDisplayMetrics.widthPixels / density);
        // The banner height is chosen for the current orientation from that dp width.
        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(PPF_CalculatorPage.this, adWidth);
        // The builder comes from AdRequestFactory with the view and the chosen size, and the
        // request built from it is what loadAd receives.
        AdRequest.Builder adRequestBuilder = AdRequestFactory.create(mAdView, adSize);
        AdRequest adRequest = new AdRequest(adRequestBuilder);
        mAdView.loadAd(adRequest);
    }

}
