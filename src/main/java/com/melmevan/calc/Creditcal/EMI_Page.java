/*
 * Computes a loan's equated monthly instalment from a principal, an annual rate and a term in
 * years plus months. It shows the instalment, interest, principal and total as text, shows the
 * interest and principal shares on two donut charts, and can share the results as plain text.
 * onCreate binds the views and sets the calculate, reset, share and back listeners. The calculate
 * listener fills the float fields that share later reads, and reset zeroes totalPayable so share
 * refuses until the next calculation. A banner goes into bannerContainer, with the
 * com.facebook.ads AdView tried first when AdManager.facebookBannerEnabled is set and loadBannerAd
 * used when it errors.
 */
package com.melmevan.calc.Creditcal;

import android.content.Context;
import android.content.Intent;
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
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.ads.nativetemplates.TemplateView;
import com.melmevan.calc.R;

import text.StringBuilderFactory;

import base.BaseActivity;

import java.text.DecimalFormat;
import java.text.ParsePosition;

import util.AdRequestFactory;
import util.DisplayUtils;
import util.MoneyTextFormatter;
import util.NumberParser;
import util.TextInputHelper;

import app.ads.AdManager;

import com.google.android.gms.ads.AdRequest;

public class EMI_Page extends BaseActivity {

    public EditText principalEditText;
    public DonutProgress interestProgress;
    public TextView totalInterestText;
    public RelativeLayout calculateButton;
    public DonutProgress principalProgress;
    public TextView totalPayableText;
    public RelativeLayout shareButton;
    public EditText monthsEditText;
    public EditText yearsEditText;
    public TextView emiResultText;
    public TextView totalPrincipleText;
    public EditText interestRateEditText;
    /**
     * Results of the last successful calculation. Share reads principalAmount, annualRate,
     * totalMonths, monthlyPayment, totalInterest and totalPayable from here, so they hold until
     * the next calculate; reset zeroes only totalPayable. monthlyPayment always equals emiAmount,
     * and principal always equals principalAmount.
     */
    public float emiAmount, monthlyPayment, annualRate, months, monthlyRate, principal, totalMonths, years, totalInterest, totalPayable, interestPercent,principalPercent,principalAmount;
    public RelativeLayout resetButton;
    /**
     * Two-decimal pattern created in onCreate before any listener can run; the result texts and
     * the chart percentages both go through it.
     */
    public DecimalFormat formatter;

    /**
     * Google Mobile Ads banner, null until loadBannerAd runs; the lifecycle methods check for null
     * before pausing, resuming or destroying it.
     */
    public com.google.android.gms.ads.AdView bannerAd;
    public FrameLayout bannerContainer;
    public ImageView backButton;
    /**
     * com.facebook.ads banner, created only when AdManager.facebookBannerEnabled is set and null
     * otherwise.
     */
    public AdView fbBannerView;
    public static final int DEFAULT_INDEX = 0;

    /**
     * Builds an adaptive banner sized to the screen width, adds it to bannerContainer and starts
     * its load. It relies on bannerContainer, which onCreate assigns before either caller can
     * reach here: the else branch or the onError fallback. After a fallback the container holds
     * both ad views, since nothing is removed.
     */
    public final void loadBannerAd() {
        bannerAd = new com.google.android.gms.ads.AdView(this);
        bannerAd.setAdUnitId(AdManager.bannerUnitId);
        bannerContainer.addView(bannerAd);

        com.google.android.gms.ads.AdSize adSize = getAdSize();
        AdRequest.Builder adRequestBuilder = AdRequestFactory.create(bannerAd, adSize);
        AdRequest adRequest = new AdRequest(adRequestBuilder);
        bannerAd.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to density-independent units, because the adaptive
     * size call takes a width in dp. For example, 1080 px at density 3.0 gives 360, and the int
     * cast truncates, so 1081 px also gives 360.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = DisplayUtils.getMetrics(display);

        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Back navigation goes through AdManager's interstitial first. finish is called only from
     * onComplete, so the screen stays open until AdManager reports that the ad flow is done.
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

        formatter = new DecimalFormat("0.00");
        setContentView(R.layout.activity_e_m_i_page);

        AdManager.showInterstitial(EMI_Page.this);

        // These ad calls come after setContentView because the views they receive are looked up
        // with findViewById, which needs the inflated layout.
        AdManager.showNativeAd((EMI_Page.this), (TemplateView) findViewById(R.id.my_template), (RelativeLayout) findViewById(R.id.ad_rl), (NativeAdLayout) findViewById(R.id.fb_container),(ImageView) findViewById(R.id.bannerimg),(FrameLayout) findViewById(R.id.framcustom));

        //initialise the elements and links them to edit text boxes
        principalEditText = findViewById(R.id.principle_amount_edit_text);
        interestRateEditText = findViewById(R.id.interest_rate_edit_text);
        yearsEditText = findViewById(R.id.years_edit_text);
        monthsEditText = findViewById(R.id.months_edit_text);

        emiResultText = findViewById(R.id.emi_result_text_view);
        totalInterestText = findViewById(R.id.total_interest_result_text_view);
        totalPrincipleText = findViewById(R.id.total_principle_result_text_view);
        totalPayableText = findViewById(R.id.total_payable_amount_result_text_view);
        calculateButton = findViewById(R.id.calculate_text_view);
        resetButton = findViewById(R.id.reset_text_view);
        shareButton = findViewById(R.id.share_result);

        backButton = findViewById(R.id.img_back);

        interestProgress = (DonutProgress) findViewById(R.id.interest_payable_result_progress);
        principalProgress = (DonutProgress) findViewById(R.id.principle_result_progress);

        //calculate button starts here

        calculateButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Hides the keyboard so the results are visible; the button's window token
                // identifies the window that holds the input focus.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(calculateButton.getWindowToken(), 0);

                // a principal, a rate and at least one of years or months are needed
                if (!TextInputHelper.isEmpty(principalEditText)) {
                    // Each field is parsed only after its emptiness check. The success path
                    // returns before the closing toast, so that toast is reached whenever any of
                    // these checks fails.
                    principalAmount = NumberParser.parse(principalEditText);
                    if (!TextInputHelper.isEmpty(interestRateEditText)) {
                        annualRate = NumberParser.parse(interestRateEditText);
                        if (!TextInputHelper.isEmpty(yearsEditText) || !TextInputHelper.isEmpty(monthsEditText)) {

                            // An empty years or months field counts as 0. For example, 2 years
                            // with no months gives 24 months, and 0 years with 6 months gives 6.
                            if (TextInputHelper.isEmpty(yearsEditText)) {
                                years = 0;
                            } else {
                                years = NumberParser.parse(yearsEditText);
                            }
                            if (TextInputHelper.isEmpty(monthsEditText)) {
                                months = 0;
                            } else {
                                months = NumberParser.parse(monthsEditText);
                            }

                            principal = principalAmount;
                            // Turns a yearly percentage into a monthly fraction, so 12 percent a
                            // year gives 12 / 1200 = 0.01 per month. The term in months then
                            // follows: 1 year and 6 months gives 18.
                            monthlyRate = annualRate / 1200;
                            totalMonths = (years * 12) + months;
                            // A term of 0 years and 0 months counts as missing, like two empty fields.
                            if (totalMonths == 0) {
                                Toast.makeText(getApplicationContext(), "Please fill all the information to Calculate EMI", Toast.LENGTH_LONG).show();
                                return;
                            }

                            //calculation of total monthly payment(EMI); at a zero rate the principal is spread evenly:
                            emiAmount = monthlyRate == 0 ? principal / totalMonths : monthlyRate * (float) Math.pow(1 + monthlyRate, totalMonths) / ((float) Math.pow(1 + monthlyRate, totalMonths) - 1) * principal;

                            monthlyPayment = emiAmount;
                            // Continuing the example, 8884.88 × 12 gives about 106618.6 paid in
                            // total, and subtracting the principal leaves about 6618.6 interest.
                            totalPayable = monthlyPayment * totalMonths;

                            //calculating total interest paid
                            totalInterest = totalPayable - principalAmount;

                            //updating the progress circle
                            interestPercent = (totalInterest / totalPayable) * 100;
                            principalPercent = (principalAmount / totalPayable) * 100;

                            //updating the value on screen:
                            MoneyTextFormatter.format(formatter, emiAmount, StringBuilderFactory.create(" "), emiResultText);
                            MoneyTextFormatter.format(formatter, totalInterest, StringBuilderFactory.create(" "), totalInterestText);
                            MoneyTextFormatter.format(formatter, principalAmount, StringBuilderFactory.create(" "), totalPrincipleText);
                            MoneyTextFormatter.format(formatter, totalPayable, StringBuilderFactory.create(" "), totalPayableText);

                            //updating progress circles
                            interestProgress.setProgress(formatter.parse(formatter.format(interestPercent), new ParsePosition(0)).intValue());
                            principalProgress.setProgress(formatter.parse(formatter.format(principalPercent), new ParsePosition(0)).intValue());
                            return;
                        }
                    }
                }
                // Shown when the principal, the rate or both term fields are empty.
                Toast.makeText(getApplicationContext(), "Please fill all the information to Calculate EMI", Toast.LENGTH_LONG).show();
            }
        });




        //reset button starts here
        resetButton.setOnClickListener(new View.OnClickListener() {

            /**
             * onClick method for reset button
             */
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(resetButton.getWindowToken(), 0);

                //restoring initial value everywhere
                principalEditText.setText("");
                interestRateEditText.setText("");
                yearsEditText.setText("");
                monthsEditText.setText("");

                emiResultText.setText("0");
                totalInterestText.setText("0");
                totalPrincipleText.setText("0");
                totalPayableText.setText("0");

                // Uses the same format and parse path as the calculation, so both charts
                // show 0.
                interestProgress.setProgress(formatter.parse(formatter.format(0.0), new ParsePosition(0)).intValue());
                principalProgress.setProgress(formatter.parse(formatter.format(0.0), new ParsePosition(0)).intValue());
                // Nothing is left to share until the next calculation.
                totalPayable = 0;
            }
        });

        //sharing starts here
        shareButton.setOnClickListener(new View.OnClickListener() {

            /**
             * onClick method for share button
             */
            public void onClick(View v) {
                // totalPayable is 0 until a successful calculation and again after a reset.
                if (totalPayable == 0) {
                    Toast.makeText(getApplicationContext(), "No Result To Share!", Toast.LENGTH_LONG).show();
                    return;
                }
                // ACTION_SEND with type text/plain lets the chooser offer any app that accepts
                // shared text.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "EMI");


                // The values are joined as raw floats in Float.toString form, not through the
                // two-decimal formatter, so they can show more or fewer digits than the screen.
                // The rate is the figure as typed, a yearly percentage.
                String shareText = "EMI Details: \n\n" +
                        "Principle Amount: " + principalAmount + "\n" +
                        "Interest Rate: " + annualRate + "/pa. \n" +
                        "Time Period: " + totalMonths + " months \n\n" +
                        " Monthly Payment(EMI): " + monthlyPayment + " \n" +
                        "Total Interest Payable: " + totalInterest + " \n" +
                        "Total Payment (Principle + Interest): " + totalPayable + " \n\n" +
                        "Calculated Using:\n";

                // The store address is built from the running package name.
                final String link = "https://play.google.com/store/apps/details?id=" + getPackageName();

                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText + link);
                startActivity(Intent.createChooser(sharingIntent, "Share using"));
            }
        });


        // Unlike onBackPressed, this closes the screen at once, with no interstitial.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //================================================banner ads========================================================
        bannerContainer = findViewById(R.id.banner_container);

        // When facebookBannerEnabled is set, the AdView is tried first and loadBannerAd is the fallback;
        // otherwise loadBannerAd runs at once.
        if (AdManager.facebookBannerEnabled) {
            // Any exception while creating, adding or loading the com.facebook.ads view is only
            // printed, and in that case no gms banner is loaded.
            try {

                fbBannerView = new AdView(this, AdManager.fbBannerPlacementId, AdSize.BANNER_HEIGHT_50);
                bannerContainer.addView(fbBannerView);

                AdListener fbAdListener = new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError error) {
                        Log.e("fbbannerrrr","onError: "+ error.getErrorMessage());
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

                fbBannerView.loadAd(fbBannerView.buildLoadAdConfig().withAdListener(fbAdListener).build());

            }catch (Exception e){
                e.printStackTrace();
            }

        } else {
            loadBannerAd();

        }



    }






    /**
     * Destroys whichever banners were created; either one can still be null, depending on the
     * branch taken and on whether onError fired.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.destroy();
        }

        if (fbBannerView != null) {

            fbBannerView.destroy();
        }
    }

    /**
     * Only the gms banner is paused here; the com.facebook.ads view is left alone until onDestroy.
     */
    @Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        if (bannerAd != null) {

            bannerAd.resume();
        }

        // The four inputs are emptied on every resume, including the first one after onCreate and
        // any return from the share chooser. The result texts and float fields stay as they were,
        // so sharing still works after coming back.
        principalEditText.setText("");
        interestRateEditText.setText("");
        yearsEditText.setText("");
        monthsEditText.setText("");
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
