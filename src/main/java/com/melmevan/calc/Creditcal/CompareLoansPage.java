/*
 * Compares two loans side by side. For each loan it reads the principal, the annual rate in
 * percent and a term in years plus months, then works out the monthly installment, the total
 * interest and the total paid. It colours each pair of figures by which one is higher and shows
 * their differences. The compare handler checks the inputs in nested groups and shows one toast
 * whenever a group is missing. Reset clears everything. For the banner, a Facebook banner is tried
 * first when enabled, with a Google adaptive banner as the fallback, and the lifecycle methods
 * pause, resume and destroy whichever banner views were made.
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
import com.melmevan.calc.R;

import base.BaseActivity;

import util.AdRequestFactory;
import util.TextColorHelper;
import util.DisplayUtils;
import util.MoneyTextFormatter;
import util.NumberParser;
import util.TextInputHelper;

import app.ads.AdManager;

import com.google.android.gms.ads.AdRequest;

import java.text.DecimalFormat;

/**
 * The float fields hold the last computed values for loan "One" and loan "Two". Each compare click
 * sets every input field before reading it, so stale values from an earlier click never reach a
 * new result.
 */
public class CompareLoansPage extends BaseActivity {

    public static final int zero=0;
    public FrameLayout bannerContainer;
    public com.google.android.gms.ads.AdView googleAdView;
    public AdView facebookAdView;
    public EditText principleEditOne,rateEditOne,yearsEditOne,monthsEditOne;
    public EditText principleEditTwo,rateEditTwo,yearsEditTwo,monthsEditTwo;
    public TextView emiResultOne,interestResultOne,totalResultOne;
    public TextView emiResultTwo,interestResultTwo,totalResultTwo;
    public TextView differenceEmiView,differenceInterestView,differenceTotalView;
    public RelativeLayout compareView,resetView;
    public ImageView backImage;

    public float emiOne=0,emiTwo=0,rateOne=0,rateTwo=0;
    public float monthsOne=0,monthsTwo=0,totalMonthsOne=0,totalMonthsTwo=0;
    public float loanOne=0,loanTwo=0,interestOne=0,interestTwo=0;
    public float principalOne=0,principalTwo=0;
    public float monthlyRateOne=0,monthlyRateTwo=0;
    public float totalCostOne=0,totalCostTwo=0;
    public float yearsOne=0,yearsTwo=0;
    /**
     * Every amount is shown with exactly two decimals, so 1234.5 becomes "1234.50" and 100 becomes
     * "100.00".
     */
    public DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * Builds a Google adaptive banner sized to the screen width and adds it to bannerContainer.
     * That field must already be assigned, which onCreate does before either banner path can call
     * this method.
     */
    public final void loadGoogleBanner() {
        googleAdView = new com.google.android.gms.ads.AdView(CompareLoansPage.this);
        googleAdView.setAdUnitId(AdManager.bannerUnitId);
        bannerContainer.addView(googleAdView);

        DisplayMetrics displayMetrics = DisplayUtils.getMetrics(getWindowManager().getDefaultDisplay());
        // Converts the screen width from pixels to density-independent units, because the adaptive
        // size takes dp. For example, 1080 px at density 3.0 gives 360 dp.
        float adWidth = (displayMetrics.widthPixels / displayMetrics.density);
        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(CompareLoansPage.this, (int) adWidth);

        AdRequest.Builder builder = AdRequestFactory.create(googleAdView, adSize);
        AdRequest adRequest = new AdRequest(builder);

        googleAdView.loadAd(adRequest);
    }

    /**
     * Finishing is deferred to the interstitial's completion callback, and super.onBackPressed is
     * not called. Leaving the screen by the back key therefore depends on onComplete being
     * invoked.
     */
    @Override
    public void onBackPressed() {
        AdManager.showInterstitialWithCallback(CompareLoansPage.this, new AdManager.AdCompletionListener() {
            @Override
            public void onComplete() {
                finish();
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare_loans_page);
        // An interstitial is requested as soon as the screen opens, before any views are wired.
        AdManager.showInterstitial(CompareLoansPage.this);

        AdManager.showNativeAd(CompareLoansPage.this,
                findViewById(R.id.my_template), findViewById(R.id.ad_rl),
                findViewById(R.id.fb_container), findViewById(R.id.bannerimg),
                findViewById(R.id.framcustom));

        principleEditOne = findViewById(R.id.principle_amount_edit_text_one);
        rateEditOne = findViewById(R.id.interest_rate_edit_text_one);
        yearsEditOne = findViewById(R.id.years_edit_text_one);
        monthsEditOne = findViewById(R.id.months_edit_text_one);

        principleEditTwo = findViewById(R.id.principle_amount_edit_text_two);
        rateEditTwo=findViewById(R.id.interest_rate_edit_text_two);
        yearsEditTwo = findViewById(R.id.years_edit_text_two);
        monthsEditTwo = findViewById(R.id.months_edit_text_two);

        emiResultOne=findViewById(R.id.emi_result_one);
        interestResultOne=findViewById(R.id.interest_result_one);
        totalResultOne=findViewById(R.id.total_result_one);
        emiResultTwo=findViewById(R.id.emi_result_two);
        interestResultTwo=findViewById(R.id.interest_result_two);
        totalResultTwo=findViewById(R.id.total_result_twq);

        differenceEmiView=findViewById(R.id.difference_emi_result);
        differenceInterestView=findViewById(R.id.difference_interest_result);
        differenceTotalView=findViewById(R.id.difference_total_result);

        // The difference rows stay hidden until a comparison succeeds, and reset hides them again.
        differenceEmiView.setVisibility(View.INVISIBLE);
        differenceInterestView.setVisibility(View.INVISIBLE);
        differenceTotalView.setVisibility(View.INVISIBLE);

        compareView=findViewById(R.id.compare_text_view);
        resetView=findViewById(R.id.reset_text_view);
        backImage=findViewById(R.id.img_back);

        // Each check is nested inside the previous one. Any failed check falls out of the nesting
        // to the single toast at the end, while a full success returns early so that toast is
        // skipped.
        compareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard so the results under it are visible.
                inputManager.hideSoftInputFromWindow(compareView.getWindowToken(), 0);

                // Both principals must be present before anything is parsed. The rates and terms
                // for both loans are checked the same way in the blocks that follow.
                if(!TextInputHelper.isEmpty(principleEditOne)&&!TextInputHelper.isEmpty(principleEditTwo)){
                    principalOne= NumberParser.parse(principleEditOne);
                    principalTwo=NumberParser.parse(principleEditTwo);

                    if(!TextInputHelper.isEmpty(rateEditOne)&& !TextInputHelper.isEmpty(rateEditTwo)){
                        rateOne=NumberParser.parse(rateEditOne);
                        rateTwo=NumberParser.parse(rateEditTwo);

                        // A term only needs one of its two fields. The empty one counts as 0, so
                        // "2" years with no months gives a 24-month term.
                        if(!TextInputHelper.isEmpty(yearsEditOne)||!TextInputHelper.isEmpty(monthsEditOne)){
                            if(TextInputHelper.isEmpty(yearsEditOne)){
                                yearsOne=0;
                            }else{
                                yearsOne=NumberParser.parse(yearsEditOne);
                            }

                            if(TextInputHelper.isEmpty(monthsEditOne)){
                                monthsOne=0;
                            }else{
                                monthsOne=NumberParser.parse(monthsEditOne);
                            }

                            if(!TextInputHelper.isEmpty(yearsEditTwo)||!TextInputHelper.isEmpty(monthsEditTwo)){
                                if(TextInputHelper.isEmpty(yearsEditTwo)){
                                    yearsTwo=0;
                                }else{
                                    yearsTwo=NumberParser.parse(yearsEditTwo);
                                }

                                if(TextInputHelper.isEmpty(monthsEditTwo)){
                                    monthsTwo=0;
                                }else{
                                    monthsTwo=NumberParser.parse(monthsEditTwo);
                                }
                                loanOne=principalOne;
                                // Turns an annual percentage into a monthly fraction: 12 becomes
                                // 12 / 1200 = 0.01.
                                monthlyRateOne=(rateOne/1200);
                                // The total term is in months: 2 years and 6 months gives 6 + 24 =
                                // 30.
                                totalMonthsOne=(monthsOne+(yearsOne*12));

                                // EMI = r * (1 + r)^n / ((1 + r)^n - 1) * P, or P / n at a zero rate
                                emiOne=monthlyRateOne==0?loanOne/totalMonthsOne:(monthlyRateOne*(float)Math.pow((1+monthlyRateOne),totalMonthsOne)
                                        /((float)Math.pow((1+monthlyRateOne),totalMonthsOne)- 1)*loanOne);
                                // Worked example: P = 12000, 12% and 12 months give r = 0.01 and
                                // (1.01)^12 ≈ 1.1268. The EMI is then 0.01 × 1.1268 / 0.1268 ×
                                // 12000 ≈ 1066.19, the total is ≈ 12794.2 and the interest is ≈
                                // 794.2. At a zero rate, 1200 over 12 months gives 100.
                                totalCostOne=totalMonthsOne*(emiOne);
                                interestOne=totalCostOne-principalOne;

                                // Loan two's inputs are turned into a loan amount, a monthly rate
                                // and a term here. Its EMI is only computed after the zero-term
                                // check.
                                loanTwo=principalTwo;
                                monthlyRateTwo=(rateTwo/1200);
                                totalMonthsTwo=monthsTwo+(yearsTwo*12);
                                // A term of 0 years and 0 months counts as missing, like two empty fields.
                                if(totalMonthsOne==0||totalMonthsTwo==0){
                                    Toast.makeText(getApplicationContext(), "Please fill all the information to Calculate EMI", Toast.LENGTH_LONG).show();
                                    return;
                                }

                                // Uses the same formula and zero-rate branch as loan one.
                                emiTwo=monthlyRateTwo==0?loanTwo/totalMonthsTwo:(monthlyRateTwo*(float)Math.pow((1+monthlyRateTwo),totalMonthsTwo)
                                        /((float)Math.pow((1+monthlyRateTwo),totalMonthsTwo)- 1)*loanTwo);
                                totalCostTwo=emiTwo*totalMonthsTwo;
                                interestTwo=totalCostTwo-principalTwo;

                                // Each result gets a fresh StringBuilder starting with a space as
                                // its prefix, matching the " 0" text that reset writes.
                                MoneyTextFormatter.format(decimalFormat, emiOne, new StringBuilder(" "), emiResultOne);
                                MoneyTextFormatter.format(decimalFormat, interestOne, new StringBuilder(" "), interestResultOne);
                                MoneyTextFormatter.format(decimalFormat, totalCostOne, new StringBuilder(" "), totalResultOne);
                                MoneyTextFormatter.format(decimalFormat, emiTwo, new StringBuilder(" "), emiResultTwo);
                                MoneyTextFormatter.format(decimalFormat, interestTwo, new StringBuilder(" "), interestResultTwo);
                                MoneyTextFormatter.format(decimalFormat, totalCostTwo, new StringBuilder(" "), totalResultTwo);

                                // The differences start at 0, so when two figures are equal the
                                // difference row shows 0.00.
                                float emiDifference=0,interestDifference=0,totalDiff=0;

                                // The higher EMI is coloured red and the lower one green. Equal
                                // values set both to colorPrimaryDark, which also clears colours
                                // left from an earlier comparison.
                                if(emiOne>emiTwo){
                                    emiDifference=emiOne-emiTwo;
                                    TextColorHelper.setTextColor(CompareLoansPage.this, R.color.red_accent, emiResultOne);
                                    emiResultTwo.setTextColor(getResources().getColor(R.color.green_accent));
                                }else if(emiOne<emiTwo){
                                    emiDifference=emiTwo-emiOne;
                                    TextColorHelper.setTextColor(CompareLoansPage.this, R.color.green_accent, emiResultOne);
                                    emiResultTwo.setTextColor(getResources().getColor(R.color.red_accent));
                                }else{
                                    TextColorHelper.setTextColor(CompareLoansPage.this, R.color.colorPrimaryDark, emiResultOne);
                                    TextColorHelper.setTextColor(CompareLoansPage.this, R.color.colorPrimaryDark, emiResultTwo);
                                }

                                // Interest is coloured by the same rule as the EMI. For example,
                                // 794.2 against 600 makes loan one red with a difference of 194.2.
                                if(interestOne>interestTwo){
                                    interestDifference=interestOne-interestTwo;
                                    TextColorHelper.setTextColor(CompareLoansPage.this, R.color.red_accent, interestResultOne);
                                    interestResultTwo.setTextColor(getResources().getColor(R.color.green_accent));
                                }else if(interestOne<interestTwo){
                                    interestDifference=interestTwo-interestOne;
                                    TextColorHelper.setTextColor(CompareLoansPage.this, R.color.green_accent, interestResultOne);
                                    interestResultTwo.setTextColor(getResources().getColor(R.color.red_accent));
                                }else{
                                    TextColorHelper.setTextColor(CompareLoansPage.this, R.color.colorPrimaryDark, interestResultOne);
                                    TextColorHelper.setTextColor(CompareLoansPage.this, R.color.colorPrimaryDark, interestResultTwo);
                                }

                                // The totals follow the same red, green and equal rule. The
                                // difference is always the larger total minus the smaller, so it
                                // is never negative.
                                if(totalCostOne>totalCostTwo){
                                    totalDiff=totalCostOne-totalCostTwo;
                                    TextColorHelper.setTextColor(CompareLoansPage.this, R.color.red_accent, totalResultOne);
                                    totalResultTwo.setTextColor(getResources().getColor(R.color.green_accent));
                                }else if(totalCostOne<totalCostTwo){
                                    totalDiff=totalCostTwo-totalCostOne;
                                    TextColorHelper.setTextColor(CompareLoansPage.this, R.color.green_accent, totalResultOne);
                                    totalResultTwo.setTextColor(getResources().getColor(R.color.red_accent));
                                }else{
                                    TextColorHelper.setTextColor(CompareLoansPage.this, R.color.colorPrimaryDark, totalResultOne);
                                    TextColorHelper.setTextColor(CompareLoansPage.this, R.color.colorPrimaryDark, totalResultTwo);
                                }

                                // The difference rows are shown only on this fully validated path.
                                differenceEmiView.setVisibility(View.VISIBLE);
                                differenceInterestView.setVisibility(View.VISIBLE);
                                differenceTotalView.setVisibility(View.VISIBLE);

                                MoneyTextFormatter.format(decimalFormat, emiDifference, new StringBuilder("Difference: "), differenceEmiView);
                                MoneyTextFormatter.format(decimalFormat, interestDifference, new StringBuilder("Difference: "), differenceInterestView);
                                MoneyTextFormatter.format(decimalFormat, totalDiff, new StringBuilder("Difference: "), differenceTotalView);
                                // Returning here skips the missing-information toast below.
                                return;
                            }
                        }
                    }
                }
                // Reached when either principal, either rate, or both term fields of either loan
                // are empty.
                Toast.makeText(getApplicationContext(), "Please fill all the information to Calculate EMI", Toast.LENGTH_LONG).show();

            }
        });
        // Reset returns the screen to its opening state. It empties all eight inputs, writes " 0"
        // to the six results, hides the differences and sets the result colours back to black. The
        // float fields are left as they are, but the next compare sets them again before use.
        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(resetView.getWindowToken(), 0);

                principleEditOne.setText("");
                rateEditOne.setText("");
                yearsEditOne.setText("");
                monthsEditOne.setText("");
                principleEditTwo.setText("");
                rateEditTwo.setText("");
                yearsEditTwo.setText("");
                monthsEditTwo.setText("");

                emiResultOne.setText(" 0");
                interestResultOne.setText(" 0");
                totalResultOne.setText(" 0");
                emiResultTwo.setText(" 0");
                interestResultTwo.setText(" 0");
                totalResultTwo.setText(" 0");

                differenceEmiView.setVisibility(View.INVISIBLE);
                differenceInterestView.setVisibility(View.INVISIBLE);
                differenceTotalView.setVisibility(View.INVISIBLE);

                TextColorHelper.setTextColor(CompareLoansPage.this, R.color.black, emiResultOne);
                TextColorHelper.setTextColor(CompareLoansPage.this, R.color.black, emiResultTwo);
                TextColorHelper.setTextColor(CompareLoansPage.this, R.color.black, interestResultOne);
                TextColorHelper.setTextColor(CompareLoansPage.this, R.color.black, interestResultTwo);
                TextColorHelper.setTextColor(CompareLoansPage.this, R.color.black, totalResultOne);
                TextColorHelper.setTextColor(CompareLoansPage.this, R.color.black, totalResultTwo);
            }
        });
        // The on-screen back icon finishes right away, without the interstitial that the hardware
        // back key shows.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The container is assigned before either banner path, because both the Facebook view and
        // loadGoogleBanner add into it.
        bannerContainer = findViewById(R.id.banner_container);
        // When the Facebook banner is enabled, the Google banner is only loaded from its onError
        // callback. Otherwise the Google banner is loaded directly.
        if(AdManager.facebookBannerEnabled) {
            try {
                // Uses a fixed 50-dp-high Facebook banner, unlike the adaptive Google size.
                facebookAdView = new AdView(this, AdManager.fbBannerPlacementId, AdSize.BANNER_HEIGHT_50);
                bannerContainer.addView(facebookAdView);
                AdListener adListener = new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("fbbannerrrr", "onError: " + adError.getErrorMessage());
                        // On error, the Google banner is added to the same container that already
                        // holds the Facebook view.
                        loadGoogleBanner();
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

                // The listener has to be attached through the load config, because that is how the
                // error callback that triggers the fallback is wired.
                AdView.AdViewLoadConfig loadAdConfig = facebookAdView.buildLoadAdConfig().withAdListener(adListener).build();
                facebookAdView.loadAd(loadAdConfig);
            } catch (Exception e) {
                // An exception while building or loading the Facebook banner is only printed. On
                // this path no Google banner is requested.
                e.printStackTrace();
            }
        } else {
            loadGoogleBanner();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each view is null-checked because, depending on the path taken, either banner may never
        // have been created.
        if (googleAdView != null) googleAdView.destroy();
        if (facebookAdView != null) facebookAdView.destroy();
    }

    @Override
    public void onPause() {
        // Only the Google banner is paused and resumed. The Facebook view is handled only in
        // onDestroy.
        if (googleAdView != null) googleAdView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (googleAdView != null) googleAdView.resume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
