/*
 * Computes a fixed deposit's maturity value with quarterly compounding from an amount, an annual
 * rate and a term in years plus months. It shows the maturity, the interest and the deposit as
 * two-decimal text. onCreate binds the views and sets the calculate, reset and back listeners;
 * calculate fills the float fields and writes the results, while reset clears only the texts and
 * inputs. For the banner, a com.facebook.ads AdView is tried first when
 * AdManager.facebookBannerEnabled is set, with loadBannerAd as the fallback on its error; the
 * lifecycle methods pause, resume and destroy whichever banners exist.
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
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.melmevan.calc.R;

import text.StringBuilderFactory;

import base.BaseActivity;

import java.text.DecimalFormat;

import util.AdRequestFactory;
import util.DisplayUtils;
import util.MoneyTextFormatter;
import util.NumberParser;
import util.TextInputHelper;

import app.ads.AdManager;

import com.google.android.gms.ads.AdRequest;

public class FD_CalculatorPage extends BaseActivity {

    public EditText investmentEditText;
    public TextView investmentAmountText;
    public EditText yearsEditText;
    public TextView totalInterestText;
    public TextView maturityAmountText;
    public RelativeLayout calculateButton;
    public EditText monthsEditText;
    public EditText interestRateEditText;
    public RelativeLayout resetButton;
    /**
     * Google Mobile Ads banner, null until loadBannerAd runs, so every lifecycle use checks for
     * null first.
     */
    public com.google.android.gms.ads.AdView bannerAd;
    public FrameLayout bannerContainer;
    /**
     * com.facebook.ads banner, created only when AdManager.facebookBannerEnabled is set.
     */
    public AdView fbBannerView;
    public ImageView backButton;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Inputs and results of the last calculation; depositAmount always equals investedAmount, and
     * reset leaves all of these values unchanged.
     */
    public float maturityAmount,annualRate,depositAmount,months,investedAmount,totalInterest,years;
    /**
     * Two-decimal pattern shared by the three result texts.
     */
    public DecimalFormat formatter;

    /**
     * Creates the adaptive gms banner, adds it to bannerContainer and loads it. It is called from
     * the else branch or from the com.facebook.ads onError, and both run after onCreate assigns
     * bannerContainer.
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
     * Screen width in dp for the adaptive size: 720 px at density 2.0 gives 360, and the int cast
     * drops any fraction.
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
     * finish runs only when AdManager calls onComplete after its interstitial flow.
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
        setContentView(R.layout.activity_f_d__calculator_page);

        AdManager.showInterstitial(FD_CalculatorPage.this);

        // Runs after setContentView so the views passed here can be found in the inflated layout.
        AdManager.showNativeAd((FD_CalculatorPage.this), (TemplateView) findViewById(R.id.my_template), (RelativeLayout) findViewById(R.id.ad_rl), (NativeAdLayout) findViewById(R.id.fb_container),(ImageView) findViewById(R.id.bannerimg),(FrameLayout) findViewById(R.id.framcustom));





        //1. initialise the elements
        investmentEditText = findViewById(R.id.yearly_investment_amount_edit_text);
        interestRateEditText = findViewById(R.id.interest_rate_edit_text);
        yearsEditText = findViewById(R.id.years_edit_text);
        monthsEditText = findViewById(R.id.months_edit_text);

        investmentAmountText = findViewById(R.id.investment_amount_result_text_view);
        totalInterestText = findViewById(R.id.total_interest_amount_result_text_view);
        maturityAmountText = findViewById(R.id.maturity_amount_result_text_view);

        calculateButton = findViewById(R.id.calculate_text_view);
        resetButton = findViewById(R.id.reset_text_view);

        backButton = findViewById(R.id.img_back);

        //2. calculate button starts here
        calculateButton.setOnClickListener(new View.OnClickListener() {

            /**
             * onClick method for calculate button
             */
            public void onClick(View v) {

                // Hides the keyboard so the results are visible.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(calculateButton.getWindowToken(), 0);

                // an amount, a rate and at least one of years or months are needed
                if (!TextInputHelper.isEmpty(investmentEditText)) {
                    // Each field is parsed only after its emptiness check. The success path
                    // returns early, so the closing toast appears only when some check fails.
                    investedAmount = NumberParser.parse(investmentEditText);
                    if (!TextInputHelper.isEmpty(interestRateEditText)) {
                        annualRate = NumberParser.parse(interestRateEditText);
                        if (!TextInputHelper.isEmpty(yearsEditText) || !TextInputHelper.isEmpty(monthsEditText)) {

                            // An empty years or months field counts as 0, so either one alone is
                            // enough for a term.
                            if(TextInputHelper.isEmpty(yearsEditText))
                            {
                                years=0;
                            }
                            else
                            {
                                years = NumberParser.parse(yearsEditText);
                            }
                            if (TextInputHelper.isEmpty(monthsEditText))
                            {
                                months=0;
                            }
                            else
                            {
                                months = NumberParser.parse(monthsEditText);
                            }

                            depositAmount = investedAmount;
                            //actual calculation, compounded quarterly
                            maturityAmount = depositAmount * (float) Math.pow( 1 + (annualRate / 100) / 4 , 4 * (years + months / 12));
                            // Interest is the growth alone, about 824.32 in the one-year example.
                            totalInterest = maturityAmount - depositAmount ;

                            //updating result
                            MoneyTextFormatter.format(formatter, maturityAmount, StringBuilderFactory.create(" "), maturityAmountText);
                            MoneyTextFormatter.format(formatter, totalInterest, StringBuilderFactory.create(" "), totalInterestText);
                            MoneyTextFormatter.format(formatter, depositAmount, StringBuilderFactory.create(" "), investmentAmountText);
                            return;
                        }
                    }
                }
                // Shown when the amount, the rate or both term fields are empty. A term of 0 years
                // and 0 months passes the checks, gives an exponent of 0, and leaves the maturity
                // equal to the deposit with 0 interest.
                Toast.makeText(getApplicationContext(), "Please fill all the information to Calculate EMI", Toast.LENGTH_LONG).show();
            }
        });



        //3. reset button starts here
        resetButton.setOnClickListener(new View.OnClickListener() {

            /**
             * onClick method for reset button
             */
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(resetButton.getWindowToken(), 0);

                //restoring initial value everywhere
                maturityAmountText.setText("0");
                totalInterestText.setText("0");
                investmentAmountText.setText("0");

                investmentEditText.setText("");
                interestRateEditText.setText("");
                yearsEditText.setText("");
                monthsEditText.setText("");
            }
        });


        // Goes through onBackPressed, so the interstitial runs before the screen closes.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });



        //================================================ads========================================================
        bannerContainer = findViewById(R.id.banner_container);

        // With facebookBannerEnabled the AdView is tried first and loadBannerAd is the fallback; otherwise
        // loadBannerAd runs at once.
        if (AdManager.facebookBannerEnabled) {
            // Any exception from creating, adding or loading the com.facebook.ads view is only
            // printed, and then no gms banner is loaded.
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
     * Destroys whichever banners exist; either one may be null, depending on the branch taken and
     * on whether onError fired.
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

    @Override
    public void onPause() {
        // Only the gms banner is paused here; the com.facebook.ads view is handled only in
        // onDestroy.
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Only the gms banner is resumed; the inputs and results are left as they were.
        if (bannerAd != null) {

            bannerAd.resume();
        }


    }

    @Override
    public void onStart() {
        super.onStart();

    }
}
