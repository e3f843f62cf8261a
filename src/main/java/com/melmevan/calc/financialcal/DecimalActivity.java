/*
 * Runs a screen with three calculators: a mixed number to decimal converter, a decimal to fraction
 * converter, and a two-operand fraction arithmetic panel with four mutually exclusive operator
 * toggles. The activity registers itself as the single TextWatcher for all ten input fields, so
 * every edit recomputes both conversions and the arithmetic result through updateDecimalConversion
 * and updateFractionResult. The chosen operator is stored as an index from 0 to 3 under the
 * "fraction_operator" key of the default SharedPreferences and restored in onCreate. Around the
 * calculators it shows an interstitial and a native ad at start, a banner that tries Facebook
 * first and falls back to AdMob, and an interstitial before the screen closes.
 */
package com.melmevan.calc.financialcal;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.melmevan.calc.R;

import base.BaseActivity;

import java.text.DecimalFormat;

import math.Fraction;

import util.AdRequestFactory;
import util.DisplayUtils;

import app.ads.AdManager;
import app.calc.ui.CalcUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

/**
 * All view fields stay null until onCreate binds them, so each update method may only run after
 * the views it reads have been looked up.
 */
@SuppressLint("WrongConstant")
public class DecimalActivity extends BaseActivity implements
        TextWatcher, View.OnClickListener {

    /**
     * Operator index used when no choice has been saved, which selects add; the indices are 0 add,
     * 1 subtract, 2 multiply and 3 divide, matching the values written in onClick.
     */
    public final static int DEFAULT_INDEX = 0x0;
    /**
     * Set only by loadBannerAd, so it stays null while the Facebook banner is in use; the
     * lifecycle methods check for that.
     */
    public com.google.android.gms.ads.AdView adMobView;
    /**
     * Created only when AdManager.facebookBannerEnabled is true, and destroyed in onDestroy.
     */
    public AdView facebookAdView;

    /**
     * Act as a radio group: after any click onClick leaves exactly one of them checked, and
     * updateFractionResult reads them to pick the operation.
     */
    public ToggleButton addButton;
    public ToggleButton subtractButton;
    public ToggleButton multiplyButton;
    public ToggleButton divideButton;

    /**
     * Whole part, numerator and denominator of the first operand; the three fields below hold the
     * second operand.
     */
    public EditText number1Edit;
    public EditText numerator1Edit;
    public EditText denominator1Edit;

    public EditText number2Edit;
    public EditText numerator2Edit;
    public EditText denominator2Edit;

    public TextView operatorText;

    public LinearLayout resultPanel;
    public TextView numberResultText;
    public TextView numeratorResultText;
    public TextView denominatorResultText;
    public View resultDivideSymbolView;
    public FrameLayout bannerContainer;

    /**
     * Inputs of the mixed number to decimal converter, whose result goes to decimalResultText.
     */
    public EditText decimalNumberEdit;
    public EditText decimalNumeratorEdit;
    public EditText decimalDenominatorEdit;

    /**
     * Output of the decimal to fraction converter, shown as a whole part plus a remainder over the
     * denominator inside toFractionResultPanel.
     */
    public TextView decimalNumberText;
    public TextView decimalNumeratorText;
    public View divideSymbolView;
    public TextView decimalDenominatorText;

    /**
     * Decimal string typed for conversion to a fraction; updateDecimalConversion splits it at the
     * point.
     */
    public EditText decimalDecimalEdit;
    public TextView decimalResultText;

    public Button toDecimalResetButton;
    public Button toFractionResetButton;

    public LinearLayout toFractionResultPanel;
    public ImageView backImage;

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CalcUtils.applyTheme(this, true);

        setContentView(R.layout.activity_decimal_fraction);
        setTitle("Fraction Decimal Calculator");

        // Ads are requested before any calculator view is bound; the native ad takes its template
        // and fallback containers from the same layout.
        AdManager.showInterstitial(DecimalActivity.this);
        AdManager.showNativeAd(DecimalActivity.this,
                (TemplateView) DecimalActivity.this.findViewById(R.id.my_template),
                (RelativeLayout) DecimalActivity.this.findViewById(R.id.ad_rl),
                (NativeAdLayout) DecimalActivity.this.findViewById(R.id.fb_container),
                (ImageView) DecimalActivity.this.findViewById(R.id.bannerimg),
                (FrameLayout) DecimalActivity.this.findViewById(R.id.framcustom));

        toDecimalResetButton = (Button) findViewById(R.id.decimal_todecimal_reset_button);
        decimalNumberEdit = (EditText) findViewById(R.id.decimal_number_edittext);
        decimalNumeratorEdit = (EditText) findViewById(R.id.decimal_numerator_edittext);
        decimalDenominatorEdit = (EditText) findViewById(R.id.decimal_denominator_edittext);

        decimalNumberEdit.setBackgroundResource(android.R.drawable.edit_text);
        decimalNumeratorEdit.setBackgroundResource(android.R.drawable.edit_text);
        decimalDenominatorEdit.setBackgroundResource(android.R.drawable.edit_text);

        decimalResultText = (TextView) findViewById(R.id.decimal_decimal_textview);

        toFractionResetButton = (Button) findViewById(R.id.decimal_tofraction_reset_button);
        decimalDecimalEdit = (EditText) findViewById(R.id.decimal_decimal_edittext);
        decimalDecimalEdit.setBackgroundResource(android.R.drawable.edit_text);

        decimalNumberText = (TextView) findViewById(R.id.decimal_number_textview);
        decimalNumeratorText = (TextView) findViewById(R.id.decimal_numerator_textview);
        decimalDenominatorText = (TextView) findViewById(R.id.decimal_denominator_textview);
        divideSymbolView = findViewById(R.id.decimal_divide_symbol_view);

        backImage = (ImageView) findViewById(R.id.back);
        toFractionResultPanel = (LinearLayout) findViewById(R.id.decimal_tofraction_result_panel);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Clearing each field also fires afterTextChanged through the watcher registered below;
        // the explicit call refreshes the converter as well.
        toDecimalResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decimalNumberEdit.setText("");
                decimalNumeratorEdit.setText("");
                decimalDenominatorEdit.setText("");

                updateDecimalConversion();
            }
        });

        toFractionResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decimalDecimalEdit.setText("");

                updateDecimalConversion();
            }
        });

        decimalNumberEdit.addTextChangedListener(this);
        decimalNumeratorEdit.addTextChangedListener(this);
        decimalDenominatorEdit.addTextChangedListener(this);

        decimalDecimalEdit.addTextChangedListener(this);

        // Runs before the fraction views are bound, which works because it only touches converter
        // views; updateFractionResult has to wait until the operand fields and toggles below are
        // found.
        updateDecimalConversion();


        addButton = (ToggleButton) findViewById(R.id.fraction_add_button);
        subtractButton = (ToggleButton) findViewById(R.id.fraction_subtract_button);
        multiplyButton = (ToggleButton) findViewById(R.id.fraction_multiply_button);
        divideButton = (ToggleButton) findViewById(R.id.fraction_divide_button);

        number1Edit = (EditText) findViewById(R.id.fraction_number1_edittext);
        numerator1Edit = (EditText) findViewById(R.id.fraction_numerator1_edittext);
        denominator1Edit = (EditText) findViewById(R.id.fraction_denominator1_edittext);
        number2Edit = (EditText) findViewById(R.id.fraction_number2_edittext);
        numerator2Edit = (EditText) findViewById(R.id.fraction_numerator2_edittext);
        denominator2Edit = (EditText) findViewById(R.id.fraction_denominator2_edittext);
        operatorText = (TextView) findViewById(R.id.fraction_operator_textview);

        resultPanel = (LinearLayout) findViewById(R.id.fraction_result_panel);
        numberResultText = (TextView) findViewById(R.id.fraction_number_result_textview);
        numeratorResultText = (TextView) findViewById(R.id.fraction_numerator_result_textview);
        denominatorResultText = (TextView) findViewById(R.id.fraction_denominator_result_textview);
        resultDivideSymbolView = findViewById(R.id.fraction_result_divice_symbol_view);

        addButton.setOnClickListener(this);
        subtractButton.setOnClickListener(this);
        multiplyButton.setOnClickListener(this);
        divideButton.setOnClickListener(this);

        number1Edit.addTextChangedListener(this);
        numerator1Edit.addTextChangedListener(this);
        denominator1Edit.addTextChangedListener(this);

        number2Edit.addTextChangedListener(this);
        numerator2Edit.addTextChangedListener(this);
        denominator2Edit.addTextChangedListener(this);

        // Each setText here also fires the shared watcher, so both sections are recomputed while
        // the fields are being cleared.
        findViewById(R.id.fraction_to_fraction_reset_button).setOnClickListener
                (new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        number1Edit.setText("");
                        numerator1Edit.setText("");
                        denominator1Edit.setText("");

                        number2Edit.setText("");
                        numerator2Edit.setText("");
                        denominator2Edit.setText("");

                        updateFractionResult();

                    }

                });

        // Restores the operator saved by onClick; all toggles are cleared first so that only the
        // restored one ends up checked.
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(DecimalActivity.this);

        // A stored value outside 0 to 3 leaves all four toggles unchecked, so no operator symbol
        // is set and updateFractionResult hides its panel when the operands are valid.
        int selectedIndex = sp.getInt("fraction_operator", DEFAULT_INDEX);
        addButton.setChecked(false);
        subtractButton.setChecked(false);
        multiplyButton.setChecked(false);
        divideButton.setChecked(false);

        if (selectedIndex == 0x0)
            addButton.setChecked(true);
        else if (selectedIndex == 0x1)
            subtractButton.setChecked(true);
        else if (selectedIndex == 0x2)
            multiplyButton.setChecked(true);
        else if (selectedIndex == 0x3)
            divideButton.setChecked(true);

        updateOperatorText();
        updateDecimalConversion();
        updateOperatorText();

        updateFractionResult();

        bannerContainer = (FrameLayout)findViewById(R.id.bannercontainer);

        // Facebook banner path: if the ad fails to load, onError falls back to the AdMob banner,
        // while an exception thrown during setup is only printed and leaves the container empty.
        if(AdManager.facebookBannerEnabled){
            try {
                facebookAdView = new AdView(this, AdManager.fbBannerPlacementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                // Add the ad view to your activity layout
                bannerContainer.addView(facebookAdView);
                AdListener adListener = new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        loadBannerAd();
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
                facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(adListener).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            loadBannerAd();
        }


    }

    /**
     * Recomputes both converters from the current field text; it runs at start, on each reset and
     * after every text change.
     */
    public void updateDecimalConversion() {
        int n = CalcUtils.parseIntOrZero(decimalNumberEdit.getText().toString());
        int nn = CalcUtils.parseIntOrZero(decimalNumeratorEdit.getText().toString());
        int dd = CalcUtils.parseIntOrZero(decimalDenominatorEdit.getText().toString());
        // A zero denominator hides the decimal instead of dividing by zero.
        if (dd == 0) {
            decimalResultText.setVisibility(View.INVISIBLE);
        } else {
            decimalResultText.setVisibility(View.VISIBLE);
            double result = Double.NaN;
            // Example: whole 1, numerator 1 and denominator 2 give (1 * 2 + 1) / 2 = 1.5; the cast
            // to double keeps the fractional part.
            if (dd != 0) result = (n * dd + nn) / (double) dd;

            // The pattern prints at most six fraction digits and drops trailing zeros, so 3.0
            // shows as 3 and 1/3 as 0.333333.
            decimalResultText.setText(new DecimalFormat("#.######").format(result));
        }

        String decimalNumberString = decimalDecimalEdit.getText().toString();
        // Empty input hides the fraction panel and returns early, skipping the parse.
        if (decimalNumberString.isEmpty()) {
            toFractionResultPanel.setVisibility(View.INVISIBLE);
            return;
        } else {
            toFractionResultPanel.setVisibility(View.VISIBLE);
        }

        // String.split drops trailing empty parts, so "3." yields one part and converts as 3/1;
        // input such as "1.2.3" yields three parts, leaves result null and hides the panel.
        String[] parts = decimalNumberString.split("\\.");
        Fraction result = null;
        if (parts.length == 1 || parts.length == 2) {
            int d = 1;
            int v = CalcUtils.parseIntOrZero(parts[0]);
            if (parts.length == 2) {
                // d becomes 10 raised to the number of fraction digits, which fits an int only up
                // to nine digits.
                for (int i = 0; i < parts[1].length(); ++i) d *= 10;
                // Example: "2.75" gives d = 100 and v = 2 * 100 + 75 = 275, so 275/100 reduces to
                // 11/4 and is shown as 2 3/4. A negative number takes its fraction digits
                // negative too: "-0.5" gives -5/10.
                v = v * d + (parts[0].trim().startsWith("-") ? -1 : 1) * CalcUtils.parseIntOrZero(parts[1]);
            }
            result = new Fraction(4);
            result.numerator = v;
            result.denominator = d;
            result.reduce();
        }
        if (result == null) {
            toFractionResultPanel.setVisibility(View.INVISIBLE);
        } else {
            // Integer division truncates toward zero and % keeps the numerator's sign, so "0.25",
            // reduced to 1/4, shows whole 0 with remainder 1 over 4.
            decimalNumberText.setText(CalcUtils.trimNonZero(String.valueOf(result.numerator / result.denominator)));
            if (result.numerator % result.denominator != 0) {
                decimalDenominatorText.setText(String.valueOf(result.denominator));
                decimalNumeratorText.setText(String.valueOf(result.numerator % result.denominator));

                divideSymbolView.setVisibility(View.VISIBLE);

            } else {
                // A whole result clears both fraction texts and removes the bar with GONE, so the
                // empty fraction takes no space.
                decimalDenominatorText.setText("");
                decimalNumeratorText.setText("");

                divideSymbolView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Builds both operands from the six fields, applies the checked operator and shows the result
     * as a whole part plus a fraction; invalid input or any thrown exception hides the result
     * panel.
     */
    public void updateFractionResult() {

        try {
            int n1 = CalcUtils.parseIntOrZero(number1Edit.getText().toString());
            int nn1 = CalcUtils.parseIntOrZero(numerator1Edit.getText().toString());
            int dd1 = CalcUtils.parseIntOrZero(denominator1Edit.getText().toString());
            int n2 = CalcUtils.parseIntOrZero(number2Edit.getText().toString());
            int nn2 = CalcUtils.parseIntOrZero(numerator2Edit.getText().toString());
            int dd2 = CalcUtils.parseIntOrZero(denominator2Edit.getText().toString());

            // Each operand needs a nonzero denominator unless its numerator is 0, so a numerator
            // over a zero denominator hides the result.
            if ((dd1 != 0 || nn1 == 0) && (dd2 != 0 || nn2 == 0)) {
                // A bare whole number becomes n/1; otherwise the mixed number is made improper, so
                // 1 1/2 becomes 3/2, and a zero numerator with a nonzero denominator gives (n *
                // dd)/dd.
                if (nn1 == 0 && dd1 == 0) {
                    dd1 = 1;
                } else {
                    n1 *= dd1;
                    n1 += nn1;
                }

                if (nn2 == 0 && dd2 == 0) {
                    dd2 = 1;
                } else {
                    n2 *= dd2;
                    n2 += nn2;
                }

                Fraction fraction2 = null;

                // The checks are separate ifs, so if several toggles were checked the last of add,
                // subtract, multiply and divide would win. Example for add: 3/2 + 1/3 = (3 * 3 + 1
                // * 2)/(2 * 3) = 11/6, shown as 1 5/6.
                if (addButton.isChecked()) {
                    fraction2 = new Fraction(4);
                    fraction2.numerator = n1 * dd2 + n2 * dd1;
                    fraction2.denominator = dd1 * dd2;
                    fraction2.reduce();
                }
                if (subtractButton.isChecked()) {
                    fraction2 = new Fraction(4);
                    fraction2.numerator = n1 * dd2 - n2 * dd1;
                    fraction2.denominator = dd1 * dd2;
                    fraction2.reduce();
                }
                if (multiplyButton.isChecked()) {
                    fraction2 = new Fraction(4);
                    fraction2.numerator = n1 * n2;
                    fraction2.denominator = dd1 * dd2;
                    fraction2.reduce();
                }

                // Dividing by a zero operand makes the denominator 0; the resulting exception,
                // whether from reduce or from the integer division below, lands in the catch and
                // hides the panel.
                if (divideButton.isChecked()) {
                    fraction2 = new Fraction(4);
                    fraction2.numerator = n1 * dd2;
                    fraction2.denominator = dd1 * n2;
                    fraction2.reduce();

                }

                resultPanel.setVisibility(View.VISIBLE);

                if (fraction2 != null) {

                    numberResultText.setText(CalcUtils.trimNonZero(String
                            .valueOf(fraction2.numerator / fraction2.denominator)));

                    // When the sign sits in a negative denominator and the whole part truncates to
                    // 0, the text "0" would lose the sign, so " - " is shown instead; for example
                    // 1/-2 displays as - 1/2, using the absolute denominator.
                    if (fraction2.denominator < 0 &&
                            fraction2.numerator / fraction2.denominator == 0)
                        numberResultText.setText(" - ");

                    if (fraction2.numerator % fraction2.denominator != 0) {

                        numeratorResultText.setText(String.valueOf(fraction2.numerator
                                % fraction2.denominator));

                        denominatorResultText.setText(String
                                .valueOf(Math.abs(fraction2.denominator)));

                        resultDivideSymbolView.setVisibility(View.VISIBLE);

                    } else {

                        numeratorResultText.setText("");
                        denominatorResultText.setText("");

                        resultDivideSymbolView.setVisibility(View.GONE);
                    }

                } else
                    resultPanel.setVisibility(View.INVISIBLE);

            } else
                resultPanel.setVisibility(View.INVISIBLE);

        } catch (Exception e) {
            resultPanel.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Adds an AdMob adaptive banner sized to the full screen width in dp, so 1080 px at density
     * 3.0 gives 360. It runs directly when the Facebook banner is off and as its fallback on
     * error, so bannerContainer must already be bound.
     */
    public final void loadBannerAd(){
        adMobView = new com.google.android.gms.ads.AdView(this);
        adMobView.setAdUnitId(AdManager.bannerUnitId);
        bannerContainer.addView(adMobView);
        DisplayMetrics outMetrics = DisplayUtils.getMetrics(getWindowManager().getDefaultDisplay());
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        AdRequest.Builder adRequest = AdRequestFactory.create(adMobView, adSize);

        AdRequest request = new AdRequest(adRequest);
        adMobView.loadAd(request);
    }

    /**
     * Makes the toggles act as a radio group: the clicked one is forced on even if its own click
     * just toggled it off, and the other three are cleared. The result is refreshed before the
     * choice is saved, and commit writes it synchronously so the next onCreate restores it.
     */
    @Override
    public void onClick(View v) {

        if (v == addButton)
            addButton.setChecked(true);
        else
            addButton.setChecked(false);

        if (v == subtractButton)
            subtractButton.setChecked(true);
        else
            subtractButton.setChecked(false);

        if (v == divideButton)
            divideButton.setChecked(true);
        else
            divideButton.setChecked(false);

        if (v == multiplyButton)
            multiplyButton.setChecked(true);
        else
            multiplyButton.setChecked(false);

        updateOperatorText();
        updateFractionResult();

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();

        if (addButton.isChecked())
            editor.putInt("fraction_operator", 0x0);
        if (subtractButton.isChecked())
            editor.putInt("fraction_operator", 0x1);
        if (multiplyButton.isChecked())
            editor.putInt("fraction_operator", 0x2);
        if (divideButton.isChecked())
            editor.putInt("fraction_operator", 0x3);

        editor.commit();

    }

    /**
     * Writes the symbol of the checked operator; with none checked, the previous text stays.
     */
    public void updateOperatorText() {

        if (addButton.isChecked())
            operatorText.setText("+");

        if (subtractButton.isChecked())
            operatorText.setText("-");

        if (multiplyButton.isChecked())
            operatorText.setText("x");

        if (divideButton.isChecked())
            operatorText.setText("\u00f7");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Shared by all ten fields, so any edit recomputes both the converters and the arithmetic
     * result, whichever section it came from.
     */
    @Override
    public void afterTextChanged(Editable s) {
        updateDecimalConversion();
        updateFractionResult();

    }

    /**
     * finish runs only from the interstitial's completion callback, so the screen stays open until
     * AdManager reports the ad done; the back image and the home menu item also route here.
     */
    @Override
    public void onBackPressed() {
        AdManager.showInterstitialWithCallback(DecimalActivity.this, new AdManager.AdCompletionListener() {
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
    public void onPause() {
        super.onPause();
        // adMobView is null when the Facebook banner loaded without error, hence the null checks
        // in these lifecycle methods.
        if (adMobView != null) {
            // pause the AdMob banner
            adMobView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adMobView != null) {
            // resume the AdMob banner
            adMobView.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adMobView != null) {
            // release the AdMob banner
            adMobView.destroy();
        }
        if (facebookAdView != null) {
            facebookAdView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int itemId = item.getItemId();

        switch (itemId) {

            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }





}
