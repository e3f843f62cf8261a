/*
 * Adds, subtracts, multiplies or divides two mixed numbers typed into six fields, and shows the
 * result as a whole part plus a fraction. onCreate binds the views and registers the activity as
 * text watcher on every field and as click listener on the four operator toggles. It restores the
 * chosen operator from the default SharedPreferences key fraction_operator (0 add, 1 subtract, 2
 * multiply, 3 divide), then sets up a Facebook banner that falls back to AdMob on error. Each edit
 * goes through afterTextChanged, and each operator change goes through onClick, into calculate,
 * which reads every input again and redraws the result panel.
 */
package com.melmevan.calc.financialcal;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.melmevan.calc.R;

import app.ads.AdManager;

import app.calc.ui.CalcUtils;

import base.BaseActivity;

import math.Fraction;

import util.AdRequestFactory;
import util.DisplayUtils;

import com.google.android.gms.ads.AdRequest;

public class FractionActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    public static final int defaultIntValue = 0;
    /**
     * These work as one radio group: onClick leaves only the clicked toggle checked, and calculate
     * and updateOperatorSymbol read which one that is.
     */
    public ToggleButton addButton, subtractButton, multiplyButton, divideButton;
    /**
     * Each operand is a mixed number made of a whole part, a numerator and a denominator, each
     * typed into its own field.
     */
    public EditText number1Input, numerator1Input, denominator1Input;
    public EditText number2Input, numerator2Input, denominator2Input;
    public TextView operatorView, numeratorResultView, denominatorResultView;
    public TextView resultNumberView;
    public LinearLayout resultPanel;
    public View resultDividerView;
    public FrameLayout bannerContainer;
    public com.google.android.gms.ads.AdView admobBanner;
    public AdView facebookBanner;

    /**
     * Turns each operand into an improper fraction, applies the checked operator, and writes the
     * whole part, the remainder and the denominator to the result views. The panel is hidden for
     * an invalid input, when no toggle is checked, or when anything in the try block throws.
     */
    @SuppressLint("WrongConstant")
    public void calculate() {
        int number1, numerator1, denominator1;
        int number2, numerator2, denominator2;
        Fraction result = null;
        boolean invalid = false;
        try {

            number1 = CalcUtils.parseIntOrZero(number1Input.getText().toString());
            numerator1 = CalcUtils.parseIntOrZero(numerator1Input.getText().toString());
            denominator1 = CalcUtils.parseIntOrZero(denominator1Input.getText().toString());
            number2 = CalcUtils.parseIntOrZero(number2Input.getText().toString());
            numerator2 = CalcUtils.parseIntOrZero(numerator2Input.getText().toString());
            denominator2 = CalcUtils.parseIntOrZero(denominator2Input.getText().toString());
            // A non-zero numerator over a zero denominator cannot be read as a fraction. A
            // numerator and denominator that are both zero are allowed and mean the operand has no
            // fraction part.
            if ((denominator1 == 0 && numerator1 != 0) ||
                    (denominator2 == 0 && numerator2 != 0))
                invalid = true;

            if (invalid) {
                resultPanel.setVisibility(View.INVISIBLE);
                return;
            }
            // When both are zero, the operand is a plain whole number stored over 1. Otherwise the
            // whole part is folded into the numerator: 2 1/3 gives 1 + 2*3 = 7 over 3, and 2 0/3
            // gives 6 over 3, which has the same value as 2.
            if (numerator1 == 0 && denominator1 == 0)
                denominator1 = 1;
            else
                number1 = numerator1 + number1 * denominator1;
            if (numerator2 == 0 && denominator2 == 0)
                denominator2 = 1;
            else
                number2 = numerator2 + number2 * denominator2;

            // The four branches are separate ifs, so if several toggles were checked the last one,
            // divide, would set the result; onClick keeps only one checked.
            if (addButton.isChecked()) {
                result = new Fraction(4);
                // Cross-multiplies onto the common denominator d1*d2, so 7/3 + 1/2 gives (7*2 +
                // 1*3)/(3*2) = 17/6. These are int products, so very large entries wrap around
                // without raising an error.
                result.numerator =
                        (number1 * denominator2) + (number2 * denominator1);
                result.denominator =
                        (denominator1 * denominator2);
                result.reduce();
            }
            if (subtractButton.isChecked()) {
                result = new Fraction(4);
                // Same common denominator as for addition: 7/3 - 1/2 gives (14 - 3)/6 = 11/6.
                result.numerator =
                        (number1 * denominator2) - (number2 * denominator1);
                result.denominator =
                        (denominator1 * denominator2);
                result.reduce();
            }
            if (multiplyButton.isChecked()) {
                result = new Fraction(4);
                // 7/3 x 1/2 gives 7/6.
                result.numerator = number1 * number2;
                result.denominator = denominator1 * denominator2;
                result.reduce();
            }
            if (divideButton.isChecked()) {
                result = new Fraction(4);
                // Multiplies by the reciprocal of the second operand, so 7/3 ÷ 1/2 gives
                // (7*2)/(3*1) = 14/3. A second operand of zero makes the result denominator zero.
                result.numerator = number1 * denominator2;
                result.denominator = denominator1 * number2;
                result.reduce();
            }
            // The panel is made visible first and is hidden again below when no operator was
            // checked.
            resultPanel.setVisibility(View.VISIBLE);
            if (result != null) {
                // Java int division truncates toward zero, so the whole part of 17/6 is 2.
                resultNumberView.setText(
                        CalcUtils.trimNonZero(String.valueOf(result.numerator / result.denominator)));
                // When the whole part is 0 and the denominator is negative, the quotient alone
                // would drop the sign, so a minus is shown instead. For example, 1 over -2 gives 1
                // / -2 = 0 and displays " - " next to 1 over 2.
                if (result.denominator < 0 && result.numerator / result.denominator == 0)
                    resultNumberView.setText(" - ");
                // Java % keeps the sign of the numerator, and the denominator is shown as its
                // absolute value; 17/6 shows 5 over 6 beside the 2.
                if (result.numerator % result.denominator != 0) {
                    numeratorResultView.setText(String.valueOf(result.numerator % result.denominator));
                    denominatorResultView.setText(String.valueOf(Math.abs(result.denominator)));
                    resultDividerView.setVisibility(View.VISIBLE);
                } else {
                    // An exact result clears the fraction views and hides the divider, so only the
                    // whole number is left.
                    numeratorResultView.setText("");
                    denominatorResultView.setText("");
                    resultDividerView.setVisibility(View.GONE);
                }
            } else
                resultPanel.setVisibility(View.INVISIBLE);

        } catch (Exception e) {
            // An int division or remainder by a zero denominator throws ArithmeticException, and
            // that exception ends up here.
            resultPanel.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalcUtils.applyTheme(this, true);
        setContentView(R.layout.activity_fraction);
        AdManager.showInterstitial(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Fraction Calculator");
        addButton = findViewById(R.id.fraction_add_button);
        subtractButton = findViewById(R.id.fraction_subtract_button);
        multiplyButton = findViewById(R.id.fraction_multiply_button);
        divideButton = findViewById(R.id.fraction_divide_button);
        number1Input = findViewById(R.id.fraction_number1_edittext);
        numerator1Input = findViewById(R.id.fraction_numerator1_edittext);
        denominator1Input = findViewById(R.id.fraction_denominator1_edittext);
        number2Input = findViewById(R.id.fraction_number2_edittext);
        numerator2Input = findViewById(R.id.fraction_numerator2_edittext);
        denominator2Input = findViewById(R.id.fraction_denominator2_edittext);
        operatorView = findViewById(R.id.fraction_operator_textview);
        resultPanel = findViewById(R.id.fraction_result_panel);
        resultNumberView = findViewById(R.id.fraction_number_result_textview);
        numeratorResultView = findViewById(R.id.fraction_numerator_result_textview);
        denominatorResultView = findViewById(R.id.fraction_denominator_result_textview);
        resultDividerView = findViewById(R.id.fraction_result_divice_symbol_view);
        // The activity itself implements both listener interfaces, so toggle clicks and text
        // changes all come back into this class.
        addButton.setOnClickListener(this);
        subtractButton.setOnClickListener(this);
        multiplyButton.setOnClickListener(this);
        divideButton.setOnClickListener(this);
        number1Input.addTextChangedListener(this);
        numerator1Input.addTextChangedListener(this);
        denominator1Input.addTextChangedListener(this);
        number2Input.addTextChangedListener(this);
        numerator2Input.addTextChangedListener(this);
        denominator2Input.addTextChangedListener(this);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // A stored value outside 0 to 3 leaves all four toggles unchecked, and calculate then
        // hides the result panel.
        int operator = sharedPref.getInt("fraction_operator", 0);
        // All four are cleared first, so the chain below sets exactly one of them, whatever
        // checked states the layout started with.
        addButton.setChecked(false);
        subtractButton.setChecked(false);
        multiplyButton.setChecked(false);
        divideButton.setChecked(false);
        if (operator == 0)
            addButton.setChecked(true);
        else if (operator == 1)
            subtractButton.setChecked(true);
        else if (operator == 2)
            multiplyButton.setChecked(true);
        else if (operator == 3)
            divideButton.setChecked(true);
        // With no toggle checked, updateOperatorSymbol leaves the operator view with the text from
        // the layout.
        updateOperatorSymbol();
        calculate();
        updateOperatorSymbol();
        calculate();

        // The container has to be found before the banner branch, because both paths add their
        // view to it.
        bannerContainer = findViewById(R.id.bannercontainer);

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
                // Errors while creating or loading the Facebook banner are only printed, and no
                // AdMob banner follows them.
                e.printStackTrace();
            }
        } else {
            // Load AdMob Banner if Facebook ads are disabled
            loadAdMobBanner();
        }
    }

    // Helper Method: Load AdMob Banner
    public final void loadAdMobBanner() {
        // Runs from onCreate or from the Facebook error callback. The width in dp is pixels
        // divided by density, so 1440 px at density 3.5 gives 411.4, cast to 411.
        admobBanner = new com.google.android.gms.ads.AdView(this);
        admobBanner.setAdUnitId(AdManager.bannerUnitId);
        bannerContainer.addView(admobBanner);

        DisplayMetrics screenMetrics = DisplayUtils.getMetrics(getWindowManager().getDefaultDisplay());
        float widthDp = screenMetrics.widthPixels / screenMetrics.density;

        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) widthDp);
        AdRequest.Builder adRequestBuilder = AdRequestFactory.create(admobBanner, adSize);
        admobBanner.loadAd(new AdRequest(adRequestBuilder));
    }

    public void onBackPressed() {
        // Both the back key and the action bar home item end up here, and finish is handed to
        // AdManager as the callback.
        AdManager.showInterstitialWithCallback(this, this::finish);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies menu_fraction_reset, which onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.fraction, menu);
        return true;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every change in any of the six fields, so the result follows the typing as it
        // happens.
        calculate();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home item is sent through onBackPressed, so it takes the same interstitial path
            // as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.menu_fraction_reset:
                // Each setText here also fires afterTextChanged, so calculate runs once per field
                // during a reset; the explicit call after them covers the final state.
                number1Input.setText("");
                numerator1Input.setText("");
                denominator1Input.setText("");
                number2Input.setText("");
                numerator2Input.setText("");
                denominator2Input.setText("");
                calculate();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A ToggleButton flips its own state before this listener runs. Setting the clicked one back
     * to checked means a click on the current operator does not leave all four unchecked, and
     * every other toggle is cleared.
     */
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
        // The symbol and the result are refreshed before the choice is saved.
        updateOperatorSymbol();
        calculate();
        // The saved number uses the same order, 0 to 3, that onCreate reads back. commit writes it
        // synchronously before returning.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPref.edit();
        if (addButton.isChecked())
            editor.putInt("fraction_operator", 0);
        if (subtractButton.isChecked())
            editor.putInt("fraction_operator", 1);
        if (multiplyButton.isChecked())
            editor.putInt("fraction_operator", 2);
        if (divideButton.isChecked())
            editor.putInt("fraction_operator", 3);
        editor.commit();
    }

    /**
     * If no toggle is checked, the operator text keeps whatever it showed before.
     */
    public void updateOperatorSymbol() {
        if (addButton.isChecked())
            operatorView.setText("+");
        if (subtractButton.isChecked())
            operatorView.setText("-");
        if (multiplyButton.isChecked())
            operatorView.setText("x");
        if (divideButton.isChecked())
            operatorView.setText("÷");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Either banner, or both after a Facebook error, may exist, so each one is checked and
        // destroyed on its own.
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
        // Only the AdMob banner is paused and resumed; the Facebook banner is handled only in
        // onDestroy.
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
