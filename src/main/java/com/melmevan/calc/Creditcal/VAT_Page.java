/*
 * Runs a GST calculator screen that adds tax to an amount or strips it out of a tax-inclusive
 * amount at a chosen rate, shows the results and can share them as text. onCreate binds every view
 * and then attaches listeners: the mode controls set gstMode, the rate radio group sets gstRate
 * and otherRateFlag, and the calculate button sends work to calculateAddGst or calculateRemoveGst.
 * Those methods store originalPrice, gstPrice and netPrice in fields that the share and reset
 * handlers later read or clear. Ads are set up around this: a native ad and interstitial on
 * create, a banner at the end of onCreate, and banner lifecycle calls in onResume, onPause and
 * onDestroy.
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

import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.melmevan.calc.R;
import com.polyak.iconswitch.IconSwitch;

import app.ads.AdManager;
import base.BaseActivity;

import java.text.DecimalFormat;

import util.DisplayUtils;
import util.AdRequestFactory;
import util.MoneyTextFormatter;
import util.NumberParser;
import util.TextInputHelper;

import text.StringBuilderFactory;

import com.google.android.gms.ads.AdRequest;

public class VAT_Page extends BaseActivity {
    public RelativeLayout   resetButton;
    public RelativeLayout  shareButton;
    public EditText   amountEditText;
   public IconSwitch gstSwitch;
    public RadioGroup rateRadioGroup;
    public RelativeLayout calculateButton;
    public EditText otherRateEditText;
    public TextView addGstTextView, removeGstTextView, originalPriceTextView, gstPriceTextView, netPriceTextView;
    public ImageView backButton;
    /**
     * gstMode holds "add" or "remove" and otherRateFlag holds "yes" or "no"; all checks compare
     * these exact strings with equals, so any other value would match no branch.
     */
    public String gstMode="add", otherRateFlag="no";
    /**
     * Results of the last calculation, kept so the share handler can read them; gstRate is a
     * percentage, where 18 means 18 percent, and it starts at the same default that reset
     * restores.
     */
    public float originalPrice=0, netPrice =0, gstPrice=0, gstRate=18;
    /**
     * The pattern gives at least one integer digit and exactly two decimals, so 0.5 is formatted
     * as "0.50" and 17.999 as "18.00".
     */
    public DecimalFormat numberForm=new DecimalFormat("0.00");
    public FrameLayout bannerContainer;
    public AdView adView;
    public com.google.android.gms.ads.AdView adBannerView;

    // Shows an adaptive banner sized to the screen width.
    public final void loadAdmobBanner() {
        // Needs bannerContainer to be assigned already, which onCreate does before it can call
        // this method directly or through the error fallback.
        adBannerView = new com.google.android.gms.ads.AdView(this);
        adBannerView.setAdUnitId(AdManager.bannerUnitId);
        bannerContainer.addView(adBannerView);
        DisplayMetrics displayMetrics = DisplayUtils.getMetrics(getWindowManager().getDefaultDisplay());
        float adWidthPixels = displayMetrics.widthPixels;

        float density = displayMetrics.density;
        // The adaptive size API takes the width in density-independent pixels, so raw pixels are
        // divided by density; for example, 1080 px at density 2.75 gives 392 dp after truncation.
        int adWidth = (int) (adWidthPixels / density);
        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        AdRequest.Builder adRequestBuilder = AdRequestFactory.create(adBannerView, adSize);
        AdRequest adRequest = new AdRequest(adRequestBuilder);
        adBannerView.loadAd(adRequest);
    }
  public static final int zeroValue=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v_a_t_page);
        AdManager.showInterstitial(this);
        // Views that AdManager.showNativeAd fills with a native ad; the handler below gets all
        // five.
        TemplateView id = findViewById(R.id.my_template);
        RelativeLayout id1 = findViewById(R.id.ad_rl);
        NativeAdLayout fbcontainer = findViewById(R.id.fb_container);
        ImageView bannerimg = findViewById(R.id.bannerimg);
        FrameLayout framcustom = findViewById(R.id.framcustom);
        AdManager.showNativeAd(this, id, id1, fbcontainer, bannerimg, framcustom);

        // All views are looked up before any listener is attached, because the listeners and
        // select methods use these fields directly.
        gstSwitch= findViewById(R.id.icon_switch);
        rateRadioGroup= findViewById(R.id.radioGroup);
        calculateButton= findViewById(R.id.calculate_text_view);
        resetButton= findViewById(R.id.reset_text_view);
        shareButton= findViewById(R.id.share_result);
        backButton= findViewById(R.id.img_back);
        originalPriceTextView= findViewById(R.id.original_price_result_text_view);
        gstPriceTextView= findViewById(R.id.gst_price_result_text_view);
        netPriceTextView= findViewById(R.id.net_price_result_text_view);
        addGstTextView= findViewById(R.id.add_gst_edit_text);
        removeGstTextView= findViewById(R.id.remove_gst_edit_text);
        amountEditText= findViewById(R.id.amount_edit_text);
        otherRateEditText= findViewById(R.id.other_edit_text);

        gstSwitch.setCheckedChangeListener(new IconSwitch.CheckedChangeListener() {
            @Override
            public void onCheckChanged(IconSwitch.Checked current) {

                // The right side of the switch means removing tax and the left side means adding
                // it.
                if(current== IconSwitch.Checked.RIGHT)
                {
                    selectRemoveMode();
                }
                else
                {
                    selectAddMode();
                }

            }
        });
        rateRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId)
                {
                    case R.id.five_radio_button:
                        gstRate=5;
                        otherRateEditText.setVisibility(View.GONE);
                        otherRateFlag="no";
                        break;
                    case R.id.twelve_radio_button:
                        gstRate=12;
                        otherRateEditText.setVisibility(View.GONE);
                        otherRateFlag="no";
                        break;
                    case R.id.eighteen_radio_button:
                        gstRate=18;
                        otherRateEditText.setVisibility(View.GONE);
                        otherRateFlag="no";
                        break;
                    case R.id.twenty_eight_radio_button:
                        gstRate =28;
                        otherRateEditText.setVisibility(View.GONE);
                        otherRateFlag="no";
                        break;
                    // Choosing "other" only shows the custom field and raises the flag; gstRate
                    // keeps its last preset value until the calculate handler parses the field.
                    case R.id.other_radio_button:
                        otherRateEditText.setVisibility(View.VISIBLE);
                        otherRateFlag="yes";
                        break;

                }

            }
        });

        // Clicking either label sets the mode and its colours, then moves the switch to the
        // matching side so the two controls agree.
        addGstTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAddMode();
                gstSwitch.setChecked(IconSwitch.Checked.LEFT);
            }
        });

        removeGstTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectRemoveMode();
                gstSwitch.setChecked(IconSwitch.Checked.RIGHT);
            }
        });


        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the keyboard so the result views are not covered.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // With a custom rate, both the amount and the rate field must be filled before the
                // rate is parsed into gstRate.
                if(otherRateFlag.equals("yes"))
                {

                    if(!TextInputHelper.isEmpty(amountEditText))
                    {
                        originalPrice=NumberParser.parse(amountEditText);

                        if(!TextInputHelper.isEmpty(otherRateEditText))
                        {
                            gstRate=NumberParser.parse(otherRateEditText);

                            if(gstMode.equals("add"))
                            {
                                calculateAddGst();
                            }
                            else if(gstMode.equals("remove"))
                            {
                                calculateRemoveGst();
                            }
                            // Returning here skips the toast below, which is reached only when one
                            // of the two fields is empty.
                            return;
                        }
                    }
                    Toast.makeText(getApplicationContext(),"Please fill all the information to Calculate GST",Toast.LENGTH_LONG).show();
                }
                else
                {
                    // Preset rates need no extra input; each calculate method checks the amount
                    // itself and shows its own toast when it is empty.
                    if(gstMode.equals("add"))
                    {
                        calculateAddGst();
                    }
                    else if(gstMode.equals("remove"))
                    {
                        calculateRemoveGst();
                    }
                }

            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                amountEditText.setText("");
                otherRateEditText.setText("");
                otherRateEditText.setVisibility(View.GONE);

                // check() fires the group listener only when the selection actually changes, so
                // gstRate is also set directly on the next line for the case where 18 was already
                // selected.
                rateRadioGroup.check(R.id.eighteen_radio_button);
                gstRate=18;
                originalPriceTextView.setText("0");
                gstPriceTextView.setText("0");
                netPriceTextView.setText("0");
                gstSwitch.setChecked(IconSwitch.Checked.LEFT);
                gstMode="add";
                otherRateFlag="no";
                // Nothing is left to share until the next calculation.
                gstPrice=0;

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A zero gstPrice counts as "no result". This covers a fresh screen and a reset,
                // and also any calculation with amount 0 or rate 0.
                if(gstPrice!=0)
                {

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    // Builds the text from the raw float fields, not the two-decimal strings shown
                    // on screen, so 118 appears as "118.0".
                    String shareBody= "GST Details: \n\nOriginal Price: "+originalPrice
                            +"\nGST Rate: "+gstRate+"%. \nGST Price: "+gstPrice+"\nNet Price: "+ netPrice + " \n\n";
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "EMI");

                    // The app's store page address, built from the package name, is added after
                    // the details.
                    shareBody=shareBody+"https://play.google.com/store/apps/details?id="+getPackageName();
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(shareIntent, "Share using"));
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"No Result To Share!",Toast.LENGTH_LONG).show();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Assigned here, after the listeners, but before any banner code that adds views to it.
        bannerContainer = findViewById(R.id.banner_container);
        // Facebook banner first; falls back to the AdMob banner on error or when disabled.
        if (AdManager.facebookBannerEnabled) {
            try {
                adView = new AdView(this, AdManager.fbBannerPlacementId, AdSize.BANNER_HEIGHT_50);
                bannerContainer.addView(adView);
                AdListener listener = new AdListener() {
                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        // On a load error the AdMob adaptive banner is loaded into the same
                        // container instead.
                        Log.e("fbbannerrrr", "onError: " + adError.getErrorMessage());
                        loadAdmobBanner();
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {

                    }
                };
                AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(listener).build();
                adView.loadAd(loadAdConfig);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            loadAdmobBanner();
        }

    }
    @Override
    public void onStart()
    {
        super.onStart();


    }

    /**
     * Highlights the add label, greys the remove label, and records the mode that the calculate
     * handler reads.
     */
    public void selectAddMode() {
        addGstTextView.setBackground(getResources().getDrawable(R.drawable.add_gst__green_background));
        removeGstTextView.setBackground(getResources().getDrawable(R.drawable.header_background));
        addGstTextView.setTextColor(getResources().getColor(R.color.white));
        removeGstTextView.setTextColor(getResources().getColor(R.color.black));
        gstMode="add";
    }
    /**
     * The mirror of selectAddMode: highlights the remove label and switches the mode to "remove".
     */
    public void selectRemoveMode() {
        addGstTextView.setBackground(getResources().getDrawable(R.drawable.header_background));
        removeGstTextView.setBackground(getResources().getDrawable(R.drawable.remove_gst__red_background));
        addGstTextView.setTextColor(getResources().getColor(R.color.black));
        removeGstTextView.setTextColor(getResources().getColor(R.color.white));
        gstMode="remove";
    }
    public void calculateAddGst() {

        if(!TextInputHelper.isEmpty(amountEditText))
        {
            originalPrice=NumberParser.parse(amountEditText);
            // Adds tax on top of the amount: at 18 percent the factor is 1.18, so an amount of 100
            // gives a net price of 118 and tax of 118 minus 100, which is 18.
            netPrice =((gstRate/100)+1)*originalPrice;
            gstPrice= netPrice -originalPrice;

            // Each of the three values is written to its result view using the shared two-decimal
            // format.
            MoneyTextFormatter.format(numberForm, originalPrice, StringBuilderFactory.create(""), originalPriceTextView);
            MoneyTextFormatter.format(numberForm, gstPrice, StringBuilderFactory.create(""), gstPriceTextView);
            MoneyTextFormatter.format(numberForm, netPrice, StringBuilderFactory.create(""), netPriceTextView);
        }
        else
        {
            Toast.makeText(getApplicationContext(),"Please fill all the information to Calculate GST",Toast.LENGTH_LONG).show();
        }
    }
    public void calculateRemoveGst() {

        if(!TextInputHelper.isEmpty(amountEditText))
        {
            originalPrice=NumberParser.parse(amountEditText);

            // The amount is treated as tax-inclusive: with 118 at 18 percent, dividing by 1.18
            // gives 100 before tax, so the tax is 18 and the net price is 100.
            float taxMultiplier=(gstRate/100)+1;
            gstPrice=originalPrice-(originalPrice/taxMultiplier);
            netPrice =originalPrice-gstPrice;
            MoneyTextFormatter.format(numberForm, originalPrice, StringBuilderFactory.create(""), originalPriceTextView);
            MoneyTextFormatter.format(numberForm, gstPrice, StringBuilderFactory.create(""), gstPriceTextView);
            MoneyTextFormatter.format(numberForm, netPrice, StringBuilderFactory.create(""), netPriceTextView);
        }
        else
        {
            Toast.makeText(getApplicationContext(),"Please fill all the information to Calculate GST",Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onBackPressed() {
        // The activity finishes only when AdManager reports that the interstitial step has
        // completed, not at once on back press.
        AdManager.showInterstitialWithCallback(this, new AdManager.AdCompletionListener() {
            @Override
            public void onComplete() {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the AdMob banner is resumed and paused; it stays null unless the fallback or the
        // disabled Facebook path created it.
        if (adBannerView != null) {
            adBannerView.resume();
        }

    }

    @Override
    public void onPause() {
        // The banner is paused before the activity's own onPause runs.
        if (adBannerView != null) {
            adBannerView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both banners are destroyed if they were created, so their resources are released along
        // with the activity.
        if (adBannerView != null) {
            adBannerView.destroy();
        }
        if (adView != null) adView.destroy();
    }

}
