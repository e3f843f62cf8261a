/*
 * Runs a goods-and-services-tax screen that either adds tax to a net amount or strips it out of a
 * gross amount, then shows the original, tax and net figures. The icon switch and the two header
 * labels both pick the mode, and the radio group picks the rate. The calculate button reads those
 * choices and dispatches to calculateAddGst or calculateRemoveGst, and results are kept in fields
 * so the share button can send them. Reset returns every field and control to the 18 percent
 * add-mode default, and the lifecycle methods load, pause, resume and destroy a banner ad.
 */
package com.melmevan.calc.Creditcal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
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

import base.BaseActivity;

import util.DisplayUtils;
import util.AdRequestFactory;
import util.MoneyTextFormatter;
import util.NumberParser;
import util.TextInputHelper;

import com.google.android.gms.ads.AdRequest;

import java.text.DecimalFormat;

public class GST_Page extends BaseActivity {

    public ImageView backButton;
    public TextView addGstText, removeGstText, originalPriceText, gstPriceText, netPriceText;
    public EditText amountEditText, otherEditText;
    public RadioGroup rateRadioGroup;
    public RelativeLayout calculateButton, resetButton, shareButton;
    /**
     * Either "add" or "remove"; the calculate handler compares it with equals, so any other value
     * makes a press of Calculate do nothing.
     */
    public String mode = "add";
    /**
     * "yes" only while the other radio button is chosen; it tells the calculate handler to read
     * the rate from otherEditText instead of trusting gstRate.
     */
    public String customRateFlag = "no";
    public float originalPrice = 0;
    public float gstPrice = 0;
    /**
     * Rate as a plain percentage, so 18 means 18 percent; it starts at 18 to match the button that
     * reset checks.
     */
    public float gstRate = 18;
    public float netPrice = 0;
    /**
     * Always two decimal places, so a tax of 36 is shown as 36.00.
     */
    public DecimalFormat decimalFormat = new DecimalFormat("0.00");
    public com.polyak.iconswitch.IconSwitch iconSwitch;

    public FrameLayout bannerContainer;
    public com.google.android.gms.ads.AdView googleAdView;
    public AdView fbAdView;

    /**
     * Fallback and default banner: the adaptive size needs the screen width in dp, so pixels are
     * divided by density, e.g. 1080 px at density 2.625 gives about 411 dp. It runs after
     * bannerContainer is assigned in onCreate, and must not run earlier.
     */
    public final void loadGoogleBanner() {
        googleAdView = new com.google.android.gms.ads.AdView(this);
        googleAdView.setAdUnitId(AdManager.bannerUnitId);
        bannerContainer.addView(googleAdView);
        DisplayMetrics displayMetrics = DisplayUtils.getMetrics(getWindowManager().getDefaultDisplay());
        // banner width in dp
        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density));
        AdRequest adRequest = new AdRequest(AdRequestFactory.create(googleAdView, adSize));
        googleAdView.loadAd(adRequest);
    }

    /**
     * Treats the amount as a price before tax, e.g. 200 at 18 percent gives a tax of 2 × 18 = 36
     * and a net price of 236. An empty amount leaves the stored results untouched and only shows a
     * toast.
     */
    public void calculateAddGst() {
        if (!TextInputHelper.isEmpty(amountEditText)) {
            originalPrice = NumberParser.parse(amountEditText);
            gstPrice = (originalPrice / 100) * gstRate;
            netPrice = originalPrice + gstPrice;
            // Each figure is written through MoneyTextFormatter with the shared two-decimal format
            // into its own result view.
            MoneyTextFormatter.format(decimalFormat, originalPrice, new StringBuilder(""), originalPriceText);
            MoneyTextFormatter.format(decimalFormat, gstPrice, new StringBuilder(""), gstPriceText);
            MoneyTextFormatter.format(decimalFormat, netPrice, new StringBuilder(""), netPriceText);
        } else {
            Toast.makeText(getApplicationContext(), "Please fill all the information to Calculate GST", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Treats the amount as a price that already includes tax, e.g. 118 at 18 percent gives 118 −
     * (100 / 118) × 118 = 18 in tax and a net price of 100.
     */
    public void calculateRemoveGst() {
        if (!TextInputHelper.isEmpty(amountEditText)) {
            originalPrice = NumberParser.parse(amountEditText);
            // gstRate is a float, so 100 / (100 + gstRate) is float division and keeps its
            // fraction instead of truncating to 0.
            gstPrice = originalPrice - (100 / (100 + gstRate)) * originalPrice;
            netPrice = originalPrice - gstPrice;
            MoneyTextFormatter.format(decimalFormat, originalPrice, new StringBuilder(""), originalPriceText);
            MoneyTextFormatter.format(decimalFormat, gstPrice, new StringBuilder(""), gstPriceText);
            MoneyTextFormatter.format(decimalFormat, netPrice, new StringBuilder(""), netPriceText);
        } else {
            Toast.makeText(getApplicationContext(), "Please fill all the information to Calculate GST", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only restyles the two labels and sets mode; it does not move the icon switch, so the label
     * click handlers also set the switch themselves.
     */
    public void showAddMode() {
        addGstText.setBackground(getResources().getDrawable(R.drawable.add_gst__green_background));
        removeGstText.setBackground(getResources().getDrawable(R.drawable.header_background));
        addGstText.setTextColor(getResources().getColor(R.color.white));
        removeGstText.setTextColor(getResources().getColor(R.color.black));
        mode = "add";
    }

    public void showRemoveMode() {
        addGstText.setBackground(getResources().getDrawable(R.drawable.header_background));
        removeGstText.setBackground(getResources().getDrawable(R.drawable.remove_gst__red_background));
        addGstText.setTextColor(getResources().getColor(R.color.black));
        removeGstText.setTextColor(getResources().getColor(R.color.white));
        mode = "remove";
    }

    /**
     * Hands finish to AdManager as the callback instead of calling super, so closing the screen
     * goes through the interstitial helper.
     */
    @Override
    public void onBackPressed() {
        AdManager.showInterstitialWithCallback(this, () -> finish());
    }


    /**
     * Ads are started first, then every view is looked up before any listener touches it, and the
     * banner is set up last once bannerContainer is found.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_g_s_t_page);
        AdManager.showInterstitial(this);
        AdManager.showNativeAd(this,findViewById(R.id.my_template),
                findViewById(R.id.ad_rl),
                findViewById(R.id.fb_container),
                findViewById(R.id.bannerimg),
                findViewById(R.id.framcustom));
        iconSwitch = findViewById(R.id.icon_switch);
        rateRadioGroup = findViewById(R.id.radioGroup);
        calculateButton = findViewById(R.id.calculate_text_view);
        resetButton = findViewById(R.id.reset_text_view);
        shareButton = findViewById(R.id.share_result);
        backButton = findViewById(R.id.img_back);
        originalPriceText = findViewById(R.id.original_price_result_text_view);
        gstPriceText = findViewById(R.id.gst_price_result_text_view);
        netPriceText = findViewById(R.id.net_price_result_text_view);
        addGstText = findViewById(R.id.add_gst_edit_text);
        removeGstText = findViewById(R.id.remove_gst_edit_text);
        amountEditText = findViewById(R.id.amount_edit_text);
        otherEditText = findViewById(R.id.other_edit_text);
        // The right position means remove-tax mode, and any other position means add-tax mode.
        iconSwitch.setCheckedChangeListener(new com.polyak.iconswitch.IconSwitch.CheckedChangeListener() {
            @Override
            public void onCheckChanged(com.polyak.iconswitch.IconSwitch.Checked current) {
                if (current == com.polyak.iconswitch.IconSwitch.Checked.RIGHT) {
                    showRemoveMode();
                } else {
                    showAddMode();
                }
            }
        });

        // A preset button sets gstRate at once and hides the custom field.
        rateRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.five_radio_button:
                        gstRate = 5;
                        otherEditText.setVisibility(View.GONE);
                        customRateFlag = "no";
                        break;

                    case R.id.twelve_radio_button:
                        gstRate = 12;
                        otherEditText.setVisibility(View.GONE);
                        customRateFlag = "no";
                        break;

                    case R.id.eighteen_radio_button:
                        gstRate = 18;
                        otherEditText.setVisibility(View.GONE);
                        customRateFlag = "no";
                        break;

                    case R.id.twenty_eight_radio_button:
                        gstRate = 28;
                        otherEditText.setVisibility(View.GONE);
                        customRateFlag = "no";
                        break;

                    case R.id.two_radio_button:
                        gstRate = 2;
                        otherEditText.setVisibility(View.GONE);
                        customRateFlag = "no";
                        break;

                    // gstRate keeps its previous value here; the custom rate is only read from
                    // otherEditText when Calculate is pressed.
                    case R.id.other_radio_button:
                        otherEditText.setVisibility(View.VISIBLE);
                        customRateFlag = "yes";
                        break;

                }
            }

        });

        // Tapping a label syncs the switch so both controls show the same mode.
        addGstText.setOnClickListener(v -> {
            showAddMode();
            iconSwitch.setChecked(com.polyak.iconswitch.IconSwitch.Checked.LEFT);
        });
        removeGstText.setOnClickListener(v -> {
            showRemoveMode();
            iconSwitch.setChecked(com.polyak.iconswitch.IconSwitch.Checked.RIGHT);
        });

        // The keyboard is hidden first so the results are not covered.
        calculateButton.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(calculateButton.getWindowToken(), 0);
            // With a custom rate, both the amount and the rate field must be filled; either one
            // empty shows the same toast and nothing is calculated.
            if (customRateFlag.equals("yes")) {
                if (!TextInputHelper.isEmpty(amountEditText)) {
                    originalPrice = NumberParser.parse(amountEditText);
                    if (!TextInputHelper.isEmpty(otherEditText)) {
                        // Overwrites gstRate with the typed rate, so the value stays in force
                        // until a preset is chosen or reset runs.
                        gstRate = NumberParser.parse(otherEditText);
                        if (mode.equals("add")) {
                            calculateAddGst();
                        } else if (mode.equals("remove")) {
                            calculateRemoveGst();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please fill all the information to Calculate GST", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please fill all the information to Calculate GST", Toast.LENGTH_LONG).show();
                }
            } else {
                // Preset path: gstRate was already set by the radio listener, and the calculate
                // method checks the amount itself.
                if (mode.equals("add")) {
                    calculateAddGst();
                } else if (mode.equals("remove")) {
                    calculateRemoveGst();
                }
            }


        });

        // Restores the start state: empty inputs, hidden custom field, 18 percent, add mode and
        // zeroed result views.
        resetButton.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(resetButton.getWindowToken(), 0);
            amountEditText.setText("");
            otherEditText.setText("");
            otherEditText.setVisibility(View.GONE);
            // gstRate is also set directly, because check reports no change when the 18 button is
            // already selected.
            rateRadioGroup.check(R.id.eighteen_radio_button);
            gstRate = 18;
            originalPriceText.setText("0");
            gstPriceText.setText("0");
            netPriceText.setText("0");
            iconSwitch.setChecked(com.polyak.iconswitch.IconSwitch.Checked.LEFT);
            mode = "add";
            customRateFlag = "no";
            // Nothing is left to share until the next calculation.
            gstPrice = 0;
        });


        // Sends the last calculated raw float values, not the two-decimal text shown on screen, as
        // plain text through the system chooser.
        shareButton.setOnClickListener(v -> {
            // A zero tax counts as no result, so an amount of 0 or a rate of 0 also ends up in the
            // toast.
            if (gstPrice != 0) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "EMI");
                String shareBody = "GST Details: \n\n" +
                        "Original Price: " + originalPrice + "\n" +
                        "GST Rate: " + gstRate + "%. \n" +
                        "GST Price: " + gstPrice + "\n" +
                        "Net Price: " + netPrice + " \n\n";
                // Appends the store page address for this app, built from the package name.
                String storeLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody + storeLink);
                startActivity(Intent.createChooser(shareIntent, "Share using"));
            } else {
                Toast.makeText(getApplicationContext(), "No Result To Share!", Toast.LENGTH_LONG).show();
            }
        });

        backButton.setOnClickListener(v -> onBackPressed());

        bannerContainer = findViewById(R.id.banner_container);

        // When the Facebook banner is enabled, it is tried first, and a load error falls back to
        // the Google banner.
        if (AdManager.facebookBannerEnabled){
            try{
                fbAdView = new AdView(this, AdManager.fbBannerPlacementId, AdSize.BANNER_HEIGHT_50);
                bannerContainer.addView(fbAdView);
                // Create listener for ad callbacks.
                AdListener adListener =
                        new AdListener() {
                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Ad loaded callback
                            }
                            @Override
                            public void onError(Ad ad, AdError error) {
                                // Handle the error
                                Log.e("fbbannerrrr", "onError: "+error.getErrorMessage());
                                // The Google banner is added to the same container that already
                                // holds the failed Facebook view.
                                loadGoogleBanner();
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
                fbAdView.loadAd(fbAdView.buildLoadAdConfig().withAdListener(adListener).build());
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            loadGoogleBanner();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Either banner may be null depending on which path ran, so each is destroyed only if it was
     * created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (googleAdView != null) {
            googleAdView.destroy();
        }
        if (fbAdView != null) {
            fbAdView.destroy();
        }
    }

    /**
     * Only the Google view is paused and resumed; the Facebook view is handled only in onDestroy.
     */
    @Override
    public void onPause() {
        if (googleAdView != null) {
            googleAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (googleAdView != null) {
            googleAdView.resume();
        }
    }

}
