/*
 * Compound interest screen that takes a principal, a monthly deposit, a period, an interest rate
 * and a compounding frequency chosen from a spinner. onCreate restores the last compounding choice
 * from the scentific_calculator preferences. It then attaches listener objects to the calculate,
 * reset, table and email buttons, giving the calculate listener the result views and those
 * preferences. After that it adds a banner the same way as the other screens: Facebook first, and
 * AdMob when the Facebook banner reports an error. The two static helpers give the future value of
 * a series of monthly deposits, one with periodic compounding and one with simple interest.
 */
package com.melmevan.calc.financialcal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.melmevan.calc.R;

import app.ads.AdManager;

import app.calc.ui.BackClickListener;
import app.calc.ui.CalcUtils;
import app.calc.ui.ClearInterestListener;
import app.calc.ui.CompoundInterestExportListener;
import app.calc.ui.InterestCalculateListener;
import app.calc.ui.InterestTableClickListener;

import base.BaseActivity;

import util.AdRequestFactory;
import util.DisplayUtils;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.Arrays;

public class InterestCalculator extends BaseActivity {
    /**
     * Holds a reference to the activity itself, set when the object is constructed, and is passed
     * to CalcUtils.saveOrRestoreInputs.
     */
    public Context context = this;

    public ImageView backButton;
    public EditText principalInput, monthlyDepositInput;
    public FrameLayout bannerContainer;
    public com.google.android.gms.ads.AdView admobBanner;
    public AdView facebookBanner;

    public EditText periodInput, interestRateInput;

    /**
     * Order matters: the spinner shows the entries in this order, and onCreate matches the saved
     * name against it with index 2, "Monthly", as the fallback.
     */
    public String[] compoundingOptions = {"Daily", "Weekly", "Monthly", "Quarterly", "Semiannually", "Annually", "No Compound"};
    public String shareText;
    public Spinner paymentSpinner;
    public static final int defaultIntValue = 0;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalcUtils.applyTheme(this, true);
        this.setTitle("Compound Interest Calculator");
        setContentView(R.layout.interest_calculator);

        AdManager.showInterstitial(this);

        AdManager.showNativeAd(this,
                (TemplateView) findViewById(R.id.my_template),
                (RelativeLayout) findViewById(R.id.ad_rl),
                (NativeAdLayout) findViewById(R.id.fb_container),
                (ImageView) findViewById(R.id.bannerimg),
                (FrameLayout) findViewById(R.id.framcustom)
        );
        // Keeps the soft keyboard hidden when the screen opens, even though the inputs are
        // EditTexts.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        final LinearLayout resultContainer = findViewById(R.id.results);
        final Button calcButton = findViewById(R.id.calc);
        Button resetButton = findViewById(R.id.reset);
        Button viewTableButton = findViewById(R.id.interestTable);
        Button emailButton = findViewById(R.id.email);

        principalInput = findViewById(R.id.principleInput);
        monthlyDepositInput = findViewById(R.id.monthlyDepositInput);
        periodInput = findViewById(R.id.periodInput);
        interestRateInput = findViewById(R.id.interestRateInput);
        backButton = findViewById(R.id.back);
        // Only the principal and the deposit fields share CalcUtils.thousandsWatcher; the period
        // and rate fields get no watcher.
        principalInput.addTextChangedListener(CalcUtils.thousandsWatcher);
        monthlyDepositInput.addTextChangedListener(CalcUtils.thousandsWatcher);

        final TextView totalInterestResult = findViewById(R.id.interestAmountResult);
        final TextView finalBalanceResult = findViewById(R.id.totalResult);
        final TextView interestRateResult = findViewById(R.id.apyResult);
        final TextView totalContributionResult = findViewById(R.id.totalPrincipalResult);

        backButton.setOnClickListener(new BackClickListener(this));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, compoundingOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymentSpinner = findViewById(R.id.paymentSpinner);
        paymentSpinner.setAdapter(adapter);

        // The same preferences object is handed to InterestCalculateListener below, so the spinner
        // restore and that listener both use the scentific_calculator file.
        SharedPreferences preferences = getSharedPreferences("scentific_calculator", Context.MODE_PRIVATE);

        String desiredItem = preferences.getString("Compounding", "Monthly");
        // The saved name is looked up in compoundingOptions; a stored "Quarterly" selects index 3,
        // while a name that is not in the list gives -1.
        int position = new ArrayList<>(Arrays.asList(compoundingOptions)).indexOf(desiredItem);
        if (position == -1) {
            position = 2; // Default to "Monthly"
        }
        paymentSpinner.setSelection(position);

        // The result views and resultContainer are passed in for the listener to use, and
        // resultContainer also goes to the reset listener.
        calcButton.setOnClickListener(new InterestCalculateListener(
                this,
                resultContainer,
                totalInterestResult,
                finalBalanceResult,
                interestRateResult,
                totalContributionResult,
                preferences
        ));

        resetButton.setOnClickListener(new ClearInterestListener(this, resultContainer));
        viewTableButton.setOnClickListener(new InterestTableClickListener(this));
        emailButton.setOnClickListener(new CompoundInterestExportListener(this));
        CalcUtils.saveOrRestoreInputs(context, false);

        // Banner Ad Logic
        bannerContainer = findViewById(R.id.bannercontainer);

        // Same banner order as the other screens: a Facebook error calls loadAdMobBanner, which
        // adds an AdMob view beside the Facebook one.
        if (AdManager.facebookBannerEnabled) {
            try {
                // Initialize Facebook Banner Ad
                facebookBanner = new AdView(this, AdManager.fbBannerPlacementId, AdSize.BANNER_HEIGHT_50);
                bannerContainer.addView(facebookBanner);

                // Set Facebook Banner Ad Listener
                AdListener facebookAdListener = new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Facebook Ad failed to load, fallback to AdMob
                        loadAdMobBanner();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Facebook Ad successfully loaded
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Facebook Ad clicked
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Logging an impression
                    }
                };

                // Load Facebook Banner Ad
                facebookBanner.loadAd(facebookBanner.buildLoadAdConfig().withAdListener(facebookAdListener).build());
            } catch (Exception e) {
                // A failure while creating or loading the Facebook banner is only printed, and no
                // AdMob banner is requested in that case.
                e.printStackTrace();
            }
        } else {
            // Load AdMob Banner if Facebook ads are disabled
            loadAdMobBanner();
        }
    }

    // Helper Method: Load AdMob Banner
    public final void loadAdMobBanner() {
        // Each call puts a new AdMob view into admobBanner and into the container. The adaptive
        // size takes the screen width in dp, widthPixels divided by density, cut to an int.
        admobBanner = new com.google.android.gms.ads.AdView(this);
        admobBanner.setAdUnitId(AdManager.bannerUnitId);
        bannerContainer.addView(admobBanner);

        DisplayMetrics screenMetrics = DisplayUtils.getMetrics(getWindowManager().getDefaultDisplay());
        float widthDp = screenMetrics.widthPixels / screenMetrics.density;

        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) widthDp);
        AdRequest.Builder adRequestBuilder = AdRequestFactory.create(admobBanner, adSize);
        admobBanner.loadAd(new AdRequest(adRequestBuilder));
    }

    // Sums each monthly deposit compounded for its remaining months
    public static double futureValueWithCompounding(double monthlyDeposit, double rate, int periodsPerYear, int months) {
        // The loop adds monthlyDeposit months times. periodsPerYear divides the rate and scales the
        // exponent, and the 12.0 keeps (months - i) / 12.0 out of integer division. Example: 100, 12,
        // 12, 2 gives 100*1.01^2 + 100*1.01^1 = 203.01. A months value of zero or less returns 0.
        double result = 0.0;
        // Deposit i grows for months - i months, so the first deposit earns the full period, the
        // last deposit still earns one month, and no deposit earns zero.
        for (int i = 0; i < months; i++) {
            // rate is a percentage, so 12 means 12%. When months do not fall on period boundaries
            // the exponent is fractional: deposit 100, rate 12, periodsPerYear 4 and months 3 give
            // exponents 1, 2/3 and 1/3 on 1.03, so 103 + 101.99 + 100.99 = 305.98.
            result += monthlyDeposit * Math.pow(1 + (rate / 100) / periodsPerYear, (months - i) / 12.0 * periodsPerYear);
        }
        return result;
    }

    // Sums each monthly deposit with simple interest for its remaining months
    public static double futureValueSimple(double monthlyDeposit, double rate, int months) {
        // The deposit made at month 0 earns interest for all months, and each later
        // one earns a month less. Example: 100 at 12% over 2 months gives 100*1.02 + 100*1.01 =
        // 203. A months value of zero or less returns 0.
        double monthlyRate = rate / 100 / 12;
        double futureValue = 0.0;
        for (int month = 0; month < months; month++) {
            // Each deposit earns monthlyRate times its remaining months and never earns interest
            // on earlier interest; a rate of 0 returns monthlyDeposit times months.
            futureValue += monthlyDeposit * (1 + (months - month) * monthlyRate);
        }
        return futureValue;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated here, so only items added by the superclass appear.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        AdManager.showInterstitialWithCallback(this, this::finish);
    }
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than home returns false and is not consumed here. Home goes through
        // onBackPressed and its interstitial.
        if (item.getItemId() != android.R.id.home) {
            return false;
        }
        onBackPressed();
        return true;
    }

    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After a Facebook error both banners can exist, so each one is checked and destroyed on
        // its own.
        if (admobBanner != null) {
            admobBanner.destroy();
        }
        if (facebookBanner != null) {
            facebookBanner.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the AdMob banner receives pause and resume calls.
        if (admobBanner != null) {
            admobBanner.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (admobBanner != null) {
            admobBanner.resume();
        }
    }

}
