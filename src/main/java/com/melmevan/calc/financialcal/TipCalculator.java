/*
 * Splits a bill: adds sales tax (given as a percent or as an amount), applies a tip to either the
 * taxed or the untaxed bill, and divides the results among a number of people. It also works out a
 * rounded-up payment per person and the tip percentage that this rounding implies. onCreate loads
 * the default tax, tip percent and before/after-tax flag from the "scentific_calculator"
 * preferences, attaches one text watcher and the button listeners, and starts the ads.
 * calculateTip reads the four inputs and writes five result views plus a text summary in
 * calculationSummary. When request code 0 returns RESULT_OK, onActivityResult reloads the stored
 * defaults and recomputes.
 */
package com.melmevan.calc.financialcal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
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

import base.BaseActivity;

import app.ads.AdManager;
import app.calc.ui.CalcUtils;
import app.calc.ui.IncrementClickListener;
import app.calc.ui.OpenTipSettingsListener;
import app.calc.ui.ShareTipResultListener;
import app.calc.ui.TaxOptionListener;
import app.calc.ui.TipBackClickListener;
import app.calc.ui.TipCountDownListener;
import app.calc.ui.TipDecrementListener;
import app.calc.ui.TipIncrementListener;
import app.calc.ui.TipResetListener;
import app.calc.ui.TipTextWatcher;

import util.AdRequestFactory;
import util.DisplayUtils;

import com.google.android.gms.ads.AdRequest;

public class TipCalculator extends BaseActivity
{
    public Context context = this;
    
    public AdView fbAdView;
    
    public com.google.android.gms.ads.AdView bannerAd;
    public FrameLayout bannerContainer;
    
    public EditText billInput;
    public EditText tipInput;
    public EditText taxInput;
    public EditText splitInput;
    public TextView tipAmountResult;
    public TextView totalCheckResult;
    public TextView eachTipResult;
    public TextView eachPaidResult;
    public TextView roundUpResult;
    /**
     * Chooses the tip base in calculateTip: true applies the tip percent to the taxed total, false
     * to the bill alone. onCreate overwrites it from AFTER_TAX, which defaults to false.
     */
    public boolean afterTax = true;

    public static final int DEFAULT_INDEX = 0;
    /**
     * Index 0 means taxInput holds a percent and index 1 an absolute amount; calculateTip tests
     * for position 1 and the summary tests for position 0.
     */
    public String[] taxOptions = { "Tax (%)", "Tax amt" }; 
    public LinearLayout resultsLayout;
    /**
     * Holds the text of the last calculateTip run that did not throw, with the inputs first and
     * the results after them.
     */
    public String calculationSummary;
    public Spinner taxSpinner;

  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    CalcUtils.applyTheme(this, true);
    setTitle("Tip Calculator");
    setContentView(R.layout.tip_calculator);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    
    AdManager.showInterstitial(TipCalculator.this);
    AdManager.showNativeAd(TipCalculator.this,(TemplateView) findViewById(R.id.my_template),(RelativeLayout) findViewById(R.id.ad_rl) ,(NativeAdLayout) findViewById(R.id.fb_container) ,(ImageView) findViewById(R.id.bannerimg), (FrameLayout) findViewById(R.id.framcustom));
      
    SharedPreferences sharedPreference = getSharedPreferences("scentific_calculator", MODE_PRIVATE);            
    // When nothing is stored, the defaults are tip before tax, no sales tax and a 15 % tip.
    afterTax = sharedPreference.getBoolean("AFTER_TAX",false);  
    String salesTaxStored = sharedPreference.getString("SALES_TAX","");
    String tipStored = sharedPreference.getString("TIP_PERCENT","15");    
  
    resultsLayout = ((LinearLayout)findViewById(R.id.results));
    final Button reset     = ((Button)findViewById(R.id.reset));
    final Button setting = ((Button)findViewById(R.id.setting));
    final Button share  = ((Button)findViewById(R.id.email));
    billInput = ((EditText)findViewById(R.id.billInput));
    taxInput = ((EditText)findViewById(R.id.taxInput));
    tipInput = ((EditText)findViewById(R.id.tipInput));
    splitInput = ((EditText)findViewById(R.id.splitInput));
    
    // Split and tip cannot be typed into, so their values come from setText calls rather than the
    // keyboard.
    this.splitInput.setEnabled(false);
    this.tipInput.setEnabled(false);
    
    // These fields are filled before the watcher is attached further down, so filling them does
    // not reach the watcher.
    this.taxInput.setText(CalcUtils.formatWithGrouping(salesTaxStored));
    this.tipInput.setText(CalcUtils.formatWithGrouping(tipStored));
    
    tipAmountResult = ((TextView)findViewById(R.id.tipAmountResult));
    totalCheckResult = ((TextView)findViewById(R.id.totalCheckResult));
    eachTipResult = ((TextView)findViewById(R.id.eachTipResult));
    eachPaidResult = ((TextView)findViewById(R.id.eachPaidResult));
    roundUpResult = ((TextView)findViewById(R.id.roundup));
    final ImageView splitUpBtn = ((ImageView)findViewById(R.id.splitUp));
    final ImageView splitDownBtn = ((ImageView)findViewById(R.id.splitDown));
    final ImageView tipPlusBtn = ((ImageView)findViewById(R.id.tipUp));
    final ImageView tipNegativeBtn = ((ImageView)findViewById(R.id.tipDown));
    
    ImageView backBtn = (ImageView)findViewById(R.id.back);
    backBtn.setOnClickListener(new TipBackClickListener(this));

    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, taxOptions);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    taxSpinner = ((Spinner)findViewById(R.id.taxSpinner));
    taxSpinner.setAdapter(adapter);
    // The tax mode is stored separately under TAX_OPTION, which defaults to 0 (percent); the
    // listener receives the same preferences object.
    int taxOption = sharedPreference.getInt("TAX_OPTION", DEFAULT_INDEX);
    taxSpinner.setSelection(taxOption);
    taxSpinner.setOnItemSelectedListener(new TaxOptionListener(this, sharedPreference));
    
    splitUpBtn.setOnClickListener(new IncrementClickListener(this));
    splitDownBtn.setOnClickListener(new TipDecrementListener(this));
    
    tipPlusBtn.setOnClickListener(new TipIncrementListener(this));    
    tipNegativeBtn.setOnClickListener(new TipCountDownListener(this));
    
    // One watcher instance serves all four inputs, so an edit to bill, tax, tip or split goes
    // through it.
    TipTextWatcher watcher = new TipTextWatcher(this);
    this.billInput.addTextChangedListener(watcher); 
    this.taxInput.addTextChangedListener(watcher);
    this.tipInput.addTextChangedListener(watcher);
    
    this.splitInput.addTextChangedListener(watcher);
    
    reset.setOnClickListener(new TipResetListener(this));

    share.setOnClickListener(new ShareTipResultListener(this));    

    setting.setOnClickListener(new OpenTipSettingsListener(this));
    
    // Facebook banner first; the AdMob banner is loaded if it fails or is disabled
    bannerContainer = findViewById(R.id.bannercontainer);
    if(AdManager.facebookBannerEnabled) {
      try {
        fbAdView = new AdView(this, AdManager.fbBannerPlacementId, AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(fbAdView);
        AdListener listener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                loadBannerAd();
            }
            @Override
            public void onAdLoaded(Ad ad) {}
            @Override
            public void onAdClicked(Ad ad) {}
            @Override
            public void onLoggingImpression(Ad ad) {}
        };
        fbAdView.loadAd(fbAdView.buildLoadAdConfig().withAdListener(listener).build());
      } catch (Exception e) {
            e.printStackTrace();
            }
        } else {
            loadBannerAd();
        }
    }

  /**
   * Uses the same AdMob adaptive setup as the Facebook fallback; the width in dp is screen pixels
   * over density, so 1440 px at density 3.5 gives 411 dp.
   */
  public final void loadBannerAd() {
    bannerAd = new com.google.android.gms.ads.AdView(this);
    bannerAd.setAdUnitId(AdManager.bannerUnitId);
    bannerContainer.addView(bannerAd);
    DisplayMetrics metrics = DisplayUtils.getMetrics(getWindowManager().getDefaultDisplay());
    int adWidth = (int)(metrics.widthPixels / metrics.density);
    com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    AdRequest.Builder builder = AdRequestFactory.create(bannerAd, adSize);
    AdRequest adRequest = new AdRequest(builder);
    bannerAd.loadAd(adRequest);
  }
  
  
  /**
   * Nothing happens without a bill, and an empty tax counts as 0. The results layout is made
   * visible before parsing, so a parse failure, which is caught silently, leaves it visible with
   * the earlier values.
   */
  @SuppressLint({"WrongConstant"})
  public void calculateTip() {
    if (this.billInput.getText().toString().equals("")) {
        return;
    } 
    String taxText = this.taxInput.getText().toString();
    if (taxText == null || taxText.equals("")) {
        taxText = "0";
    }
    this.resultsLayout.setVisibility(View.VISIBLE);
    try {
        String summary;
        double amountBeforeTax = CalcUtils.parseNumber(this.billInput.getText().toString());
        double taxValue = CalcUtils.parseNumber(taxText);
        double norate = CalcUtils.parseNumber(this.tipInput.getText().toString());
        double splitnumber = CalcUtils.parseNumber(this.splitInput.getText().toString());
        // For example, a bill of 100 with 8 % tax gives 108; in amount mode the tax is added as is.
        double amountAfterTax = this.taxSpinner.getSelectedItemPosition() == 1 ? amountBeforeTax + taxValue : (taxValue / 100.0d + 1.0d) * amountBeforeTax;
        double taxAmount;
        // Despite its name, taxAmount holds the tip here. With a bill of 100, 8 % tax and a 15 %
        // tip, it is 108 × 15 / 100 = 16.2 when tipping after tax and 100 × 15 / 100 = 15
        // otherwise.
        if (this.afterTax) {
          taxAmount = amountAfterTax * norate / 100.0d;
        } else {
            taxAmount = norate * amountBeforeTax / 100.0d;
        }
        // The tip per person is divided from the unrounded tip before the total tip is rounded to
        // cents; continuing the example with a split of 3, each tip is 5.4.
        double eachTipAmount = CalcUtils.roundToCents(taxAmount / splitnumber);
        double tipAmount = CalcUtils.roundToCents(taxAmount);
        double totalAmount = amountAfterTax + tipAmount;
        if (this.taxSpinner.getSelectedItemPosition() == 1) {
          totalAmount = taxValue+amountBeforeTax+tipAmount;
        }
        totalAmount = CalcUtils.roundToCents(totalAmount);
        // From here, norate is reused as each person's payment (total over split) and taxAmount as
        // that payment rounded up to a whole unit: a total of 124.2 over 3 gives 41.4, rounded up
        // to 42.
        norate = CalcUtils.roundToCents(totalAmount / splitnumber);
        taxAmount = Math.ceil(norate);
        double taxedAmount = amountAfterTax;
        if (this.taxSpinner.getSelectedItemPosition() == 1) {
          taxedAmount = amountBeforeTax+taxValue;
        }
        // This is the tip percentage implied by rounding up: what the group pays minus the taxed
        // bill, as a share of the taxed bill, so (42 × 3 − 108) × 100 / 108 ≈ 16.67.
        double rate = CalcUtils.roundToCents((((taxAmount * splitnumber) - taxedAmount) * 100.0d) / taxedAmount);
        // When tipping before tax, the same overpayment is measured against the untaxed bill
        // instead: (126 − 108) × 100 / 100 = 18.
        if (!this.afterTax) {
          rate = CalcUtils.roundToCents((((taxAmount * splitnumber) - taxedAmount) * 100.0d) / amountBeforeTax);
        }
        // The rate is joined into the text as a plain double, while the payment goes through
        // formatForDisplay.
        String roundedResult = ("Round each payment up: each pay " + CalcUtils.formatForDisplay(taxAmount) + "; ") + "Tip percentage is " + rate + "%";
        this.tipAmountResult.setText(CalcUtils.formatForDisplay(tipAmount));
        this.totalCheckResult.setText(CalcUtils.formatForDisplay(totalAmount));
        this.eachTipResult.setText(CalcUtils.formatForDisplay(eachTipAmount));
        this.eachPaidResult.setText(CalcUtils.formatForDisplay(norate));
        this.roundUpResult.setText(roundedResult);
        // The summary repeats the raw text of each input, then appends the formatted results. The
        // tax line is labelled as a percent or an amount by the spinner position.
        this.calculationSummary = "Bill Amount: " + this.billInput.getText().toString() + "\n";
        if (this.taxSpinner.getSelectedItemPosition() == 0) {
          this.calculationSummary += "Sales Tax Percent: " + this.taxInput.getText().toString() + "%\n";
        } else {
          this.calculationSummary += "Sales Tax Amount: " + this.taxInput.getText().toString() + "\n";
        }
        summary = (this.calculationSummary + "Tip percentage: " + this.tipInput.getText().toString() + "%\n") + "Split: " + this.splitInput.getText().toString() + "\n";
        summary = ((((summary + "\nCalculation Result: \n\n") + "Total Tip Amount: " + CalcUtils.formatForDisplay(tipAmount) + "\n") + "Total Check: " + CalcUtils.formatForDisplay(totalAmount) + "\n") + "Each Tip Amount: " + CalcUtils.formatForDisplay(eachTipAmount) + "\n") + "Each Pay: " + CalcUtils.formatForDisplay(norate) + "\n";
        this.calculationSummary = summary;
    } catch (Exception e) {
    }
  }


  /**
   * Only request code 0 with RESULT_OK reloads. TipSettings sends RESULT_OK after OK and on its
   * back key, and RESULT_CANCELED from its cancel button.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if ((requestCode == 0) && (RESULT_OK == resultCode)) {
        SharedPreferences sharedPreference = getSharedPreferences("scentific_calculator", MODE_PRIVATE);            
        afterTax = sharedPreference.getBoolean("AFTER_TAX",false);  
        String salesTaxStored = sharedPreference.getString("SALES_TAX","");
        String tipStored = sharedPreference.getString("TIP_PERCENT","15");    
        // An empty stored tax keeps whatever tax is in the field now, but the tip field is always
        // replaced. The bill is then recomputed with the reloaded afterTax flag.
        if(!"".equals( salesTaxStored)){
           this.taxInput.setText(CalcUtils.formatWithGrouping(salesTaxStored));
        }       
      this.tipInput.setText(CalcUtils.formatWithGrouping(tipStored));
      calculateTip();
    }
  }
  /**
   * Each banner view is destroyed only if it was created; onResume and onPause handle only the
   * AdMob view.
   */
  public void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) bannerAd.destroy();
        if (fbAdView != null) fbAdView.destroy();
    }

    public void onResume() {
        super.onResume();
        if (bannerAd != null) bannerAd.resume();
    }

    public void onPause() {
        super.onPause();
        if (bannerAd != null) bannerAd.pause();
    }

    public void onStart() {
        super.onStart();
    }

  /**
   * The home item goes through onBackPressed, which this class inherits rather than overrides.
   */
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == android.R.id.home) {
        onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  } 
  }
