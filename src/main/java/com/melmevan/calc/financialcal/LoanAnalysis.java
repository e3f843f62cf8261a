/*
 * Builds the loan calculator screen. onCreate inflates the layout and stores the input, result and
 * section views in public fields. It then hands this activity to separate listener objects for
 * solving, clearing, sharing, the amortization table and showing or hiding fields, so those
 * objects work through these fields. A banner is placed in bannerContainer: the Facebook banner is
 * tried first when AdManager enables it, and loadAdMobBanner is the fallback. The lifecycle
 * callbacks pause, resume and destroy whichever banner exists, and back navigation waits for an
 * interstitial before finishing.
 */
package com.melmevan.calc.financialcal;

import android.content.Context;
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
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.melmevan.calc.R;

import base.BaseActivity;

import app.ads.AdManager;

import app.calc.ui.BackButtonListener;
import app.calc.ui.CalcUtils;
import app.calc.ui.ClearInputsListener;
import app.calc.ui.LoanFieldVisibilityListener;
import app.calc.ui.LoanSolverClickListener;
import app.calc.ui.ShareLoanResultListener;
import app.calc.ui.AmortizationScheduleListener;

import util.AdRequestFactory;
import util.DisplayUtils;

import com.google.android.gms.ads.AdRequest;

/**
 * 贷款分析
 */
public class LoanAnalysis extends BaseActivity {

    public Spinner calcTypeSpinner;
    /**
     * The adapter lists these in array order, so spinner position 0 is the monthly payment mode
     * and position 3 is the interest rate mode.
     */
    public String calcOptions[] = {
            "Calculate monthly payment",
            "Calculate loan amount",
            "Calculate loan term",
            "Calculate annual interest rate"
    };
    public TextView resultView;
    public TextView resultLabelView;
    public LinearLayout resultsLayout;
    public EditText loanAmountInput;
    public EditText interestRateInput;
    public EditText loanYearInput;
    public EditText loanMonthInput;
    public LinearLayout loanAmountLayout;
    public LinearLayout interestRateLayout;
    public LinearLayout loanTermLayout;
    public LinearLayout monthlyPaymentLayout;

    public EditText monthlyPaymentInput;
    /**
     * Assigned to this activity in onCreate, so it stays null until onCreate runs.
     */
    public Context appContext;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Shared by both banner paths, which add their ad view here; it must be looked up before
     * either path runs.
     */
    public FrameLayout bannerContainer;
    public com.google.android.gms.ads.AdView adMobBanner;  // 谷歌网盟的广告
    public AdView fbBannerView;  // FB 网盟广告

    public String shareText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalcUtils.applyTheme(this, true);
        setTitle("Loan Calculator");
        setContentView(R.layout.loan_analysis);
        appContext = this;
        AdManager.showInterstitial(this);
        AdManager.showNativeAd(this,findViewById(R.id.my_template),findViewById(R.id.ad_rl),
                findViewById(R.id.fb_container),findViewById(R.id.bannerimg),findViewById(R.id.framcustom));
        // Keeps the soft keyboard closed when the screen opens, so it appears only after the user
        // taps a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        loanAmountLayout = findViewById(R.id.loanAmountLayout);
        interestRateLayout = findViewById(R.id.interestRateLayout);
        loanTermLayout = findViewById(R.id.loanTermLayout);
        monthlyPaymentLayout = findViewById(R.id.monthlyPaymentLayout);
        ImageView backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new BackButtonListener(this));
        // The app's own item layout draws the closed spinner, while the platform layout draws the
        // drop-down rows.
        ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, calcOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        calcTypeSpinner = (Spinner) findViewById(R.id.spinner);
        calcTypeSpinner.setAdapter(adapter);
        // The listener gets the whole activity, so it can reach the four section layouts assigned
        // above when a mode is selected.
        calcTypeSpinner.setOnItemSelectedListener(new LoanFieldVisibilityListener(this));
        resultsLayout = findViewById(R.id.results);
        resultLabelView = findViewById(R.id.resultLabel1);
        resultView = findViewById(R.id.result1);
        loanAmountInput = findViewById(R.id.loanAmount);
        interestRateInput = findViewById(R.id.interestRate);
        loanYearInput = findViewById(R.id.loanYear);
        loanMonthInput = findViewById(R.id.loanMonth);
        monthlyPaymentInput = findViewById(R.id.etMonthlyPayment);
        Button calculateButton = findViewById(R.id.calc);
        Button resetButton = findViewById(R.id.reset);
        Button buttonSend = (Button) findViewById(R.id.email);
        Button amortizationTableButton = (Button) findViewById(R.id.amortization);
        // Only the amount and payment fields get thousandsWatcher; the rate and term fields are left
        // as typed.
        loanAmountInput.addTextChangedListener(CalcUtils.thousandsWatcher);
        monthlyPaymentInput.addTextChangedListener(CalcUtils.thousandsWatcher);
        // These three total views are not kept as fields; only the solver listener receives them.
        TextView totalPaymentView = (TextView) findViewById(R.id.totalPayment);
        TextView totalInterestView = (TextView) findViewById(R.id.totalInterest);
        TextView annualPaymentView = (TextView) findViewById(R.id.annualPayment);
        calculateButton.setOnClickListener(new LoanSolverClickListener(this, totalPaymentView, totalInterestView, annualPaymentView));
        resetButton.setOnClickListener(new ClearInputsListener(this));
        buttonSend.setOnClickListener(new ShareLoanResultListener(this));
        amortizationTableButton.setOnClickListener(new AmortizationScheduleListener(this));
        // Looked up before the branch because both the Facebook path and loadAdMobBanner add a
        // view to it.
        bannerContainer = (FrameLayout) findViewById(R.id.bannercontainer);
        if (AdManager.facebookBannerEnabled) {
            try {
                // The view is added to the container before the request so that it shows in place
                // once an ad arrives.
                fbBannerView = new AdView(this, AdManager.fbBannerPlacementId, AdSize.BANNER_HEIGHT_50);
                // Add the ad view to your activity layout
                bannerContainer.addView(fbBannerView);
                // Only onError does any work: it switches to an AdMob banner in the same
                // container.
                AdListener listener = new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // FB 广告加载失败时改用谷歌广告
                        loadAdMobBanner();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ad loaded callback
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                };
                // Request an ad
                fbBannerView.loadAd(
                        fbBannerView.buildLoadAdConfig()
                                .withAdListener(listener)
                                .build());
            } catch (Exception e) {
                // A setup failure is only printed, with no AdMob fallback, so the container can
                // stay empty.
                e.printStackTrace();
            }
        } else {
            // With the Facebook banner disabled, the AdMob banner is the only one requested.
            loadAdMobBanner();
        }

    }

    /**
     * Creates an AdMob banner, adds it to bannerContainer, sizes it to the screen width and starts
     * loading. It is called from onCreate or from the Facebook onError callback. Each call makes a
     * new view and overwrites adMobBanner, so only the latest view is paused, resumed and
     * destroyed.
     */
    public final void loadAdMobBanner() {
        // 初始化 广告
        adMobBanner = new com.google.android.gms.ads.AdView(this);

        // 设置ID
        adMobBanner.setAdUnitId(AdManager.bannerUnitId);

        bannerContainer.addView(adMobBanner);

        //设置广告大小
        DisplayMetrics displayMetrics = DisplayUtils.getMetrics(getWindowManager()
                .getDefaultDisplay());
        // The width is given in dp: for example, 1080 pixels at density 2.75 gives 392.7, which
        // the int cast truncates to 392.
        com.google.android.gms.ads.AdSize dFPAdSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                (int) (displayMetrics.widthPixels / displayMetrics.density));
        // 创建广告请求对象
        AdRequest.Builder build = AdRequestFactory.create(adMobBanner, dFPAdSize);
        // The builder from AdRequestFactory, which also receives the view and the chosen size, is
        // turned into the request here.
        AdRequest request = new AdRequest(build);

        // 启动横幅广告。
        adMobBanner.loadAd(request);
    }

    /**
     * finish runs only inside onComplete, so the activity closes only after AdManager reports that
     * the interstitial step is done.
     */
    @Override
    public void onBackPressed() {
        // 展示广告后再执行返回操作
        AdManager.showInterstitialWithCallback(this, new AdManager.AdCompletionListener() {
            @Override
            public void onComplete() {
                finish();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch(id) {

            // The toolbar home button goes through onBackPressed, so it also waits for the
            // interstitial; other items return false.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }
    @Override
    public void onDestroy() {
        // Each banner is null-checked because facebookBannerEnabled and the Facebook outcome decide which
        // of them, if any, was created.
        super.onDestroy();

        // Destroy the AdView.
        if (adMobBanner != null) {
            adMobBanner.destroy();
        }
        if (fbBannerView != null) {
            fbBannerView.destroy();  // 銷毀 FB 廣告
        }
    }

    /**
     * Only the AdMob banner is paused here and resumed in onResume; the Facebook view is only
     * destroyed in onDestroy.
     */
    @Override
    public void onPause() {
        super.onPause();
        // 暂停 广告.
        if (adMobBanner != null) {
            adMobBanner.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 繼續 AdView.
        if (adMobBanner != null) {
            adMobBanner.resume();
        }

    }

}
