/*
 * Computes recurring-deposit results. A fixed monthly deposit, an annual rate and a term in years
 * and months produce the maturity amount, the interest earned and the total deposited. onCreate
 * binds the layout's inputs and result views, wires the calculate, reset and back buttons, and
 * starts interstitial, native and banner ads through AdManager. calculate reads the inputs into
 * public float fields, sums a month-by-month quarterly-compounding series and writes three
 * formatted figures, while reset works on the views only. The banner slot gets either the
 * com.facebook.ads banner, with the adaptive Google Mobile Ads banner as its error fallback, or
 * the adaptive one directly.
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
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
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

public class RD_CalculatorPage extends AppCompatActivity {

    public ImageView backButton;
    public RelativeLayout calculateButton, resetButton;
    public TextView maturityAmountResultView, totalInterestResultView, investmentAmountResultView;

    public EditText monthlyDepositInput, interestRateInput, yearsInput, monthsInput;

    /**
     * Working values for calculate. Each call overwrites them from the inputs, and reset leaves
     * them untouched, so they keep the last calculation until the next one.
     */
    public float annualRate = 0, monthlyDeposit = 0, monthsValue = 0;
    public float compoundsPerYear = 0;
    public float periodDeposit = 0;
    public float rateFraction = 0;

    public float maturityAmount = 0;
    public float totalMonths = 0;
    public float totalInterest = 0;
    public float yearsValue = 0;


    public FrameLayout bannerContainer;
    public com.google.android.gms.ads.AdView adManagerView;
    public AdView facebookBannerView;
    public static final int ZERO_INDEX = 0;
    /**
     * Every result is rendered with exactly two decimals, so 1082.4321 becomes "1082.43".
     * DecimalFormat rounds HALF_EVEN by default.
     */
    public DecimalFormat amountFormat = new DecimalFormat("0.00");

    /**
     * Needs a deposit, a rate and at least one of years or months. Each missing case shows the
     * same long toast and leaves the result views as they were. An empty years or months box
     * counts as 0, so 2 years with no months gives 24 months.
     */
    public void calculate(View view) {
        if (!TextInputHelper.isEmpty(monthlyDepositInput)) {
            monthlyDeposit = NumberParser.parse(monthlyDepositInput);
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
                    // The loop below adds onto maturityAmount, so without this zeroing the total
                    // from the previous tap would carry into the new one.
                    rateFraction = 0;
                    totalMonths = 0;
                    periodDeposit = 0;
                    compoundsPerYear = 0;
                    maturityAmount = 0;
                    // Interest compounds four times a year. rateFraction turns a percentage such
                    // as 8 into 0.08.
                    compoundsPerYear = 4;
                    periodDeposit = monthlyDeposit;
                    rateFraction = annualRate / 100;
                    totalMonths = monthsValue + (yearsValue * 12);
                    // Each deposit is compounded quarterly over the months it still has to run
                    float remainingMonths = totalMonths;
                    // The first pass is the earliest deposit with the whole term left, and the
                    // last pass has one month left. With 1000 a month at 8% for 12 months, the
                    // first term is 1000 × 1.02^4 ≈ 1082.43 and the last is 1000 × 1.02^(1/3) ≈
                    // 1006.62. The pass count is totalMonths cast to int, so a zero term runs no
                    // pass and the maturity stays 0.
                    for (int i = (int) totalMonths; i > 0; i--) {
                        maturityAmount = maturityAmount + ((float) Math.pow(1 + (rateFraction / compoundsPerYear),
                                (compoundsPerYear * remainingMonths) / 12) * periodDeposit);
                        remainingMonths = remainingMonths - 1;
                    }

                    // Interest is maturity less the money paid in, which is deposit × months. For
                    // a zero term both are 0.
                    totalInterest = maturityAmount - (periodDeposit * totalMonths);
                    // Each figure goes to MoneyTextFormatter together with the shared two-decimal
                    // format, a fresh builder seeded with a single space, and its target view.
                    MoneyTextFormatter.format(amountFormat, maturityAmount, StringBuilderFactory.create(" "), maturityAmountResultView);
                    MoneyTextFormatter.format(amountFormat, totalInterest, StringBuilderFactory.create(" "), totalInterestResultView);
                    MoneyTextFormatter.format(amountFormat, periodDeposit * totalMonths, StringBuilderFactory.create(" "), investmentAmountResultView);
                }
            } else {
                Toast.makeText(getApplicationContext(), "Please fill all the information to Calculate EMI", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Please fill all the information to Calculate EMI", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Resets the three result views to "0" and empties the four inputs. The float fields are not
     * cleared.
     */
    public void reset(View view) {
        maturityAmountResultView.setText("0");
        totalInterestResultView.setText("0");
        investmentAmountResultView.setText("0");
        monthlyDepositInput.setText("");
        interestRateInput.setText("");
        yearsInput.setText("");
        monthsInput.setText("");
    }

    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * Closing waits for the interstitial. finish runs only inside AdManager's onComplete callback,
     * so the activity stays open until AdManager calls it. The on-screen back arrow reaches here
     * through goBack.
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
        // The layout must be set before the findViewById calls below, or every lookup returns
        // null.
        setContentView(R.layout.activity_r_d__calculator_page);
        AdManager.showInterstitial(this);

        AdManager.showNativeAd(this,
                findViewById(R.id.my_template),
                findViewById(R.id.ad_rl),
                findViewById(R.id.fb_container),
                findViewById(R.id.bannerimg),
                findViewById(R.id.framcustom)
        );

        // The deposit box has the yearly_investment_amount id, but calculate treats its value as
        // the monthly deposit.
        monthlyDepositInput = findViewById(R.id.yearly_investment_amount_edit_text);
        interestRateInput = findViewById(R.id.interest_rate_edit_text);
        yearsInput = findViewById(R.id.years_edit_text);
        monthsInput = findViewById(R.id.months_edit_text);
        investmentAmountResultView = findViewById(R.id.investment_amount_result_text_view);
        totalInterestResultView = findViewById(R.id.total_interest_amount_result_text_view);
        maturityAmountResultView = findViewById(R.id.maturity_amount_result_text_view);
        calculateButton = findViewById(R.id.calculate_text_view);
        resetButton = findViewById(R.id.reset_text_view);
        backButton = findViewById(R.id.img_back);

        // Both buttons first hide the soft keyboard using the button's window token, then run
        // their action.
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
        // With the flag set, the com.facebook.ads banner goes into the container first, and only
        // its onError starts the adaptive banner. An exception while building it is just printed,
        // which leaves no banner. Without the flag, the adaptive banner loads right away.
        if (AdManager.facebookBannerEnabled) {
            try {
                facebookBannerView = new AdView(this, AdManager.fbBannerPlacementId, AdSize.BANNER_HEIGHT_50);
                bannerContainer.addView(facebookBannerView);
                AdListener listener = new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("fbbannerrrr", StringBuilderFactory.create("onError: ").append(adError.getErrorMessage()).toString());
                        // This fallback adds a second child to bannerContainer. The failed view
                        // stays there and facebookBannerView stays set, so onDestroy still
                        // destroys it.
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
    public void onStart() {
        super.onStart();
    }

    /**
     * Must run after bannerContainer is assigned in onCreate, because it adds the new view there.
     * The ad width is the screen width in dp: 1080 px at density 2.75 gives 392.7, truncated to
     * 392. The anchored adaptive size for the current orientation is derived from that width.
     */
    public final void loadAdaptiveBanner() {
        adManagerView = new com.google.android.gms.ads.AdView(this);
        adManagerView.setAdUnitId(AdManager.bannerUnitId);
        bannerContainer.addView(adManagerView);

        DisplayMetrics displayMetrics = DisplayUtils.getMetrics(getWindowManager().getDefaultDisplay());
        float widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        int adWidth = (int) (widthPixels / density);

        com.google.android.gms.ads.AdSize adaptiveSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        // AdRequestFactory gets both the view and the adaptive size to build the request that
        // loadAd uses.
        AdRequest.Builder builder = AdRequestFactory.create(adManagerView, adaptiveSize);
        AdRequest adRequest = new AdRequest(builder);

        adManagerView.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        // Both banners are destroyed after super.onDestroy. Each null check covers the path where
        // that banner was never created.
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
        // adManagerView stays null until loadAdaptiveBanner runs, which can happen late from
        // onError, so both hooks check it. pause() runs before super.onPause() and resume() after
        // super.onResume().
        if (adManagerView != null) adManagerView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adManagerView != null) adManagerView.resume();
    }
}
