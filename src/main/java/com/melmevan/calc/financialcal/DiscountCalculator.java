/*
 * Runs a discount and markup calculator screen. The user types a price, a tax rate, a percent off
 * and an optional extra percent on an on-screen keypad, and each text change reruns calculate,
 * which fills the taxed original price, amount paid, savings and tax views. initViews builds the
 * layout and wires the listeners. onClick sends keypad presses to the focused input, and its equal
 * key turns an arithmetic expression in the price field into a number. discountMode is shared by
 * the two toggle controls and calculate, and it picks whether the percentages lower or raise the
 * price. The tax rate from the last successful calculation is saved to shared preferences and
 * restored when the layout is built.
 */
package com.melmevan.calc.financialcal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.melmevan.calc.R;

import androidx.appcompat.app.AppCompatActivity;

import util.AdRequestFactory;
import util.DisplayUtils;

import app.ads.AdManager;

import app.calc.ui.CalcUtils;

import expression.ExpressionEvaluator;


public class DiscountCalculator extends AppCompatActivity implements View.OnClickListener {
    /**
     * The delete key compares the cursor end against this, so it removes a character only when one
     * sits before the cursor.
     */
    public static final int zero = 0;
    public Button digit0Button;
    public Button digit1Button;
    public Button digit2Button;
    public Button digit3Button;
    public Button digit4Button;
    public Button digit5Button;
    public Button digit6Button;
    public Button digit7Button;
    public Button digit8Button;
    public Button digit9Button;
    public Button dotButton;
    public Button percentButton;
    public Button divideButton;
    public Button multiplyButton;
    public Button minusButton;
    public Button plusButton;
    public Button equalButton;
    public EditText priceInput;
    public EditText taxInput;
    public EditText percentOffInput, additionalDiscountInput;
    public TextView youPaidResultView;
    public TextView youSaveResultView;
    public TextView taxResultView;

    public TextView percentOffResultView;
    public ImageView backButton;
    public Activity activity = this;
    public ImageView deleteButton;
    public TextView originalPriceView;
    /**
     * Set by the equal key. The next delete then empties the whole target field, and any other key
     * press clears the flag.
     */
    public boolean justCalculated = false;
    /**
     * True takes the percentages off the price, and false adds them as a markup. Both the
     * percent-off badge and the mode button flip it. initViews does not reset it, so clear-all
     * keeps the current mode.
     */
    public boolean discountMode = true;

    public LinearLayout additionalOffLayout;
    public TextView additionalOffResultView;

    public FrameLayout bannerContainer;
    /**
     * Only loadBannerAd creates this, so it stays null while the Facebook banner is in use. The
     * lifecycle methods check for that null.
     */
    public com.google.android.gms.ads.AdView bannerAd;

    public AdView facebookAdView;

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalcUtils.applyTheme(this, true);

        setTitle("Discount Calculator");
        // The soft keyboard stays hidden because input comes from the on-screen keypad.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Screens smaller than large are locked to portrait.
        if ((Configuration.SCREENLAYOUT_SIZE_MASK & this.activity.getResources().getConfiguration().screenLayout) < Configuration.SCREENLAYOUT_SIZE_LARGE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // This must run before the banner container lookup below, because initViews is what sets
        // the content view.
        initViews();


        bannerContainer = (FrameLayout) findViewById(R.id.bannercontainer);

        // With Facebook enabled, the Google banner loads only from onError, so a failed Facebook
        // request falls back to it. An exception while building the Facebook view is only printed
        // and leaves no banner.
        if (AdManager.facebookBannerEnabled) {

            try {

                facebookAdView = new AdView(this, AdManager.fbBannerPlacementId, AdSize.BANNER_HEIGHT_50);
                bannerContainer.addView(facebookAdView);
                AdListener adListener = new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {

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


                facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(adListener).build());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            loadBannerAd();
        }
    }

    /**
     * Adds a Google anchored adaptive banner sized to the screen width in density-independent
     * pixels. A 1080-pixel display at density 3 gives 360. It needs bannerContainer, which
     * onCreate finds first.
     */
    public final void loadBannerAd() {
        bannerAd = new com.google.android.gms.ads.AdView(DiscountCalculator.this);
        bannerAd.setAdUnitId(AdManager.bannerUnitId);
        bannerContainer.addView(bannerAd);


        Display display = getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = DisplayUtils.getMetrics(display);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);


        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(DiscountCalculator.this, adWidth);

        AdRequest.Builder builder = AdRequestFactory.create(bannerAd, adSize);
        AdRequest adRequest = new AdRequest(builder);
        bannerAd.loadAd(adRequest);

    }

    /**
     * Index order matters. The equal key reads indices 2 and 3 as the multiply and divide symbols,
     * and calculate treats any of the four in the price text as an unfinished expression.
     */
    public char[] operators = new char[]{'+', '-', '×', '÷'};

    /**
     * Recomputes every result view from the four inputs, and runs on each text change. An empty
     * price returns and leaves the last results on screen. Empty tax or percent fields count as 0,
     * and both percentages are capped at 100, so a 150 percent discount prices at 0. A parse
     * failure such as a tax of "." throws before any view is written and is swallowed. The results
     * and the saved tax then stay as they were.
     */
    public void calculate() {
        String price = this.priceInput.getText().toString();
        if (price.equals("")) {
            return;
        }
        // An unevaluated expression in the price field clears the results
        int i = operators.length;
        do {
            i--;
            if (i < 0)
                break;
            // A leading minus also matches, so a negative price such as -5 clears the results
            // instead of being priced. The extra-off and percent-off views are not cleared here.
            if (price.indexOf(operators[i]) >= 0) {
                originalPriceView.setText(null);
                youPaidResultView.setText(null);
                youSaveResultView.setText(null);
                taxResultView.setText(null);
                return;
            }
        } while (true);

        String taxString = this.taxInput.getText().toString();
        if (taxString == null || taxString.equals("")) {
            taxString = "0";
        }

        String discountString = this.percentOffInput.getText().toString();
        if (discountString == null || discountString.equals("")) {
            discountString = "0";
        }

        try {
            double originalPrice = CalcUtils.parseNumber(this.priceInput.getText().toString());
            double taxRate = Double.valueOf(taxString);

            double discountRate = Double.valueOf(discountString);
            if (discountRate > 100)
                discountRate = 100;

            double additionalDiscountRate = CalcUtils.parseNumber(additionalDiscountInput.getText().toString());
            if (additionalDiscountRate > 100)
                additionalDiscountRate = 100;

            // Discount example with price 100, tax 10 and 20% off: paid is 0.8*100*1.1 = 88,
            // savings 100*0.2*1.1 = 22 and tax 0.8*100*0.1 = 8.
            if (this.discountMode) {
                double youGetPrice = (1 - discountRate / 100) * originalPrice * (1 + taxRate / 100);
                double savings = originalPrice * (discountRate / 100) * (1 + taxRate / 100);
                double totalTax = (1 - discountRate / 100) * originalPrice * taxRate / 100;

                // The extra percent applies to the already discounted, taxed total, and savings
                // become the difference from the taxed original. A further 10% gives paid 88*0.9 =
                // 79.2, savings 110-79.2 = 30.8 and tax 79.2*10/100 = 7.92.
                if (additionalDiscountRate > 0) {
                    youGetPrice = youGetPrice * (1 - additionalDiscountRate / 100);
                    savings = originalPrice * (1 + taxRate / 100) - youGetPrice;
                    totalTax = youGetPrice * taxRate / 100;
                    additionalOffLayout.setVisibility(View.VISIBLE);
                    additionalOffResultView.setText("-" + additionalDiscountInput.getText().toString() + "%");
                } else {
                    additionalOffLayout.setVisibility(View.GONE);
                    additionalOffResultView.setText(null);
                }

                // The struck-through line shows the original price with tax, 110 in the example.
                originalPriceView.setText(CalcUtils.formatForDisplay(originalPrice * (1 + taxRate / 100)));
                youPaidResultView.setText(CalcUtils.formatForDisplay(youGetPrice));
                // The percentage is taken against the taxed price shown above it: 22 on 110 shows
                // as 20% off for a 20% discount. A zero price makes this a double division by zero,
                // which throws no exception.
                youSaveResultView.setText(getResources().getString(R.string.savings) + " " + CalcUtils.formatForDisplay(savings) + " (" + CalcUtils.formatForDisplay(savings * 100 / (originalPrice * (1 + taxRate / 100))) + "% off)");
                taxResultView.setText(getResources().getString(R.string.tax) + ": " + taxString + "%, " + CalcUtils.formatForDisplay(totalTax));
                // The label shows the typed text, not the capped rate, so an entry of 150 reads
                // "-150%" while the price uses 100.
                percentOffResultView.setText("-" + this.percentOffInput.getText().toString() + "%");
            } else {
                // Markup mode example: price 100, tax 10, 20% markup. Paid is 1.2*100*1.1 = 132,
                // and the difference of 22 is shown as "-22 (20% more)".
                double youGetPrice = (1 + discountRate / 100) * originalPrice * (1 + taxRate / 100);
                double savings = originalPrice * (discountRate / 100) * (1 + taxRate / 100);
                double totalTax = originalPrice * (1 + discountRate / 100) * taxRate / 100;

                // A further 10% markup multiplies the total again: 132*1.1 = 145.2, with a
                // difference of 145.2-110 = 35.2.
                if (additionalDiscountRate > 0) {
                    youGetPrice = youGetPrice * (1 + additionalDiscountRate / 100);
                    savings = youGetPrice - originalPrice * (1 + taxRate / 100);
                    totalTax = youGetPrice * taxRate / 100;
                    additionalOffLayout.setVisibility(View.VISIBLE);
                    additionalOffResultView.setText("+" + additionalDiscountInput.getText().toString() + "%");
                } else {
                    additionalOffLayout.setVisibility(View.GONE);
                    additionalOffResultView.setText(null);
                }

                originalPriceView.setText(CalcUtils.formatForDisplay(originalPrice * (1 + taxRate / 100)));
                youPaidResultView.setText(CalcUtils.formatForDisplay(youGetPrice));
                youSaveResultView.setText(getResources().getString(R.string.savings) + " " + "-" + CalcUtils.formatForDisplay(savings) + " (" + CalcUtils.formatForDisplay(savings * 100 / (originalPrice * (1 + taxRate / 100))) + "% more)");
                taxResultView.setText(getResources().getString(R.string.tax) + ": " + taxString + "%, " + CalcUtils.formatForDisplay(totalTax));
                percentOffResultView.setText("+" + this.percentOffInput.getText().toString() + "%");
            }

            // Reached only when every parse succeeded, so the tax restored on the next build is
            // the last one that produced results. commit writes synchronously on the calling
            // thread.
            SharedPreferences sharedPreferences = getSharedPreferences("scentific_calculator", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("SALES_TAX", taxString);
            editor.commit();
        } catch (Exception ex) {


        }
    }

    /**
     * Builds the screen from scratch and rebinds every field and listener, and shows an
     * interstitial each time. The clear-all button calls it again, which resets the inputs to the
     * layout defaults apart from the restored tax. The text watchers are attached near the end, so
     * earlier setText calls, such as restoring the tax, do not trigger calculate.
     */
    public void initViews() {

        setContentView(R.layout.discount_calculator);
        AdManager.showInterstitial(this);
        originalPriceView = (TextView) findViewById(R.id.originalPrice);
        // Adds the strike-through to the existing paint flags instead of replacing them.
        originalPriceView.setPaintFlags(originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        final LinearLayout percentOffLayout = (LinearLayout) findViewById(R.id.percentOffLayout);

        // Oval backgrounds for the percent-off badge and the extra-off badge. Both toggle handlers
        // reapply the same black and green filters to them.
        final ShapeDrawable blackDrawable = new ShapeDrawable(new OvalShape());
        final ShapeDrawable greenDrawable = new ShapeDrawable(new OvalShape());
        blackDrawable.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        greenDrawable.setColorFilter(getResources().getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
        percentOffLayout.setBackgroundDrawable(blackDrawable);
        percentOffLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // calculate runs again at once so the results follow the new mode.
                discountMode = !discountMode;
                blackDrawable.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                greenDrawable.setColorFilter(getResources().getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
                calculate();
            }
        });

        LinearLayout topLayout = (LinearLayout) findViewById(R.id.topLayout);
        // THEME_INT defaults to 1 when unset, which gives the black top background. A value of 0
        // instead tints the delete and mode buttons near the end of this method.
        int currentTheme = getSharedPreferences("scentific_calculator", MODE_PRIVATE).getInt("THEME_INT", 1);
        if (currentTheme == 1) {
            topLayout.setBackgroundResource(R.drawable.background_solid_black);
        }
        // Empty when no tax has been saved, so the tax field starts blank and counts as 0.
        String salesTax = this.getSharedPreferences("scentific_calculator", MODE_PRIVATE).getString("SALES_TAX", "");

        priceInput = (EditText) findViewById(R.id.priceInput);
        taxInput = (EditText) findViewById(R.id.taxInput);
        percentOffInput = (EditText) findViewById(R.id.percentOffInput);
        taxInput.setText(salesTax);

        TextView additionalDiscountTextView = (TextView) findViewById(R.id.additionalDiscount);
        additionalDiscountTextView.setPaintFlags(additionalDiscountTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The listener reads the additionalDiscountInput field at click time, and by then the
        // assignment below has run. Hiding the field also clears its text, which the watcher turns
        // into a recalculation.
        additionalDiscountTextView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                if (additionalDiscountInput.getVisibility() == View.GONE) {
                    additionalDiscountInput.setVisibility(View.VISIBLE);
                } else {
                    additionalDiscountInput.setVisibility(View.GONE);
                    additionalDiscountInput.setText(null);
                }
            }
        });

        additionalDiscountInput = (EditText) findViewById(R.id.additionalDiscountInput);
        // Unlike the three inputs below, this one does not turn off the soft keyboard on focus.
        additionalDiscountInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
        additionalDiscountInput.setTextIsSelectable(true);
        additionalOffLayout = (LinearLayout) findViewById(R.id.additionalOffLayout);
        additionalOffResultView = (TextView) findViewById(R.id.additionalOffResult);
        additionalOffLayout.setBackgroundDrawable(greenDrawable);

        // Each input takes text but does not open the soft keyboard on focus. It stays selectable
        // so the user can place the cursor that onClick inserts at.
        priceInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
        priceInput.setShowSoftInputOnFocus(false);
        priceInput.setTextIsSelectable(true);

        taxInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
        taxInput.setShowSoftInputOnFocus(false);
        taxInput.setTextIsSelectable(true);

        percentOffInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
        percentOffInput.setShowSoftInputOnFocus(false);
        percentOffInput.setTextIsSelectable(true);

        youPaidResultView = (TextView) findViewById(R.id.youPaidResult);
        youSaveResultView = (TextView) findViewById(R.id.youSaveResult);
        taxResultView = (TextView) findViewById(R.id.taxResult);
        percentOffResultView = (TextView) findViewById(R.id.percentOffResult);
        percentOffResultView.setText(new StringBuilder().append("-").append(this.percentOffInput.getText().toString()).append("%").toString());

        Button increaseButton = (Button) findViewById(R.id.increase);
        increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String percentage = percentOffInput.getText().toString();
                if (!"".equals(percentage)) {
                    // The text is truncated to an integer before stepping: "12.7" becomes 13, and
                    // empty, zero or text that is no number, such as "." or "20+", becomes 1.
                    double result = (int) CalcUtils.parseNumber(percentage);
                    if (result != 0) {
                        Integer value = Integer.valueOf((int) result);
                        if (value != null) {
                            int increment = value.intValue() + 1;
                            percentOffInput.setText(increment + "");
                        }
                    } else {
                        percentOffInput.setText(1 + "");
                    }
                } else {
                    // An empty field steps to 0 + 1 = 1.
                    Integer value = Integer.valueOf(Double.valueOf(0).intValue());
                    if (value != null) {
                        int increment = value.intValue() + 1;
                        percentOffInput.setText(increment + "");
                    }
                }
            }
        });

        Button decreaseButton = (Button) findViewById(R.id.decrease);
        decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String percentage = percentOffInput.getText().toString();
                if (!"".equals(percentage)) {
                    // The text is truncated the same way and never goes below 0: "12.7" becomes 11
                    // and "0.5", "." or "20+" becomes 0.
                    double result = (int) CalcUtils.parseNumber(percentage);
                    if (result != 0) {
                        Integer value = Integer.valueOf((int) result);
                        if (value != null) {
                            int decrease = value.intValue() - 1;
                            if (decrease < 0) {
                                decrease = 0;
                            }
                            percentOffInput.setText(decrease + "");
                        }
                    } else {
                        percentOffInput.setText(0 + "");
                    }
                } else {
                    // An empty field stays at 0, because 0 - 1 is clamped.
                    Integer value = Integer.valueOf(Double.valueOf(0).intValue());
                    if (value != null) {
                        int decrease = value.intValue() - 1;
                        if (decrease < 0) {
                            decrease = 0;
                        }
                        percentOffInput.setText(decrease + "");
                    }
                }
            }
        });


        SeekBar seekBar = (SeekBar) findViewById(R.id.discount_control);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change writes the value into the percent field, and the watcher
                // then recalculates. Typing in the field does not move the bar.
                percentOffInput.setText(progress + "");
            }
        });

        digit0Button = (Button) findViewById(R.id.digit0);
        digit1Button = (Button) findViewById(R.id.digit1);
        digit2Button = (Button) findViewById(R.id.digit2);
        digit3Button = (Button) findViewById(R.id.digit3);
        digit4Button = (Button) findViewById(R.id.digit4);
        digit5Button = (Button) findViewById(R.id.digit5);
        digit6Button = (Button) findViewById(R.id.digit6);
        digit7Button = (Button) findViewById(R.id.digit7);
        digit8Button = (Button) findViewById(R.id.digit8);
        digit9Button = (Button) findViewById(R.id.digit9);
        dotButton = (Button) findViewById(R.id.dot);
        percentButton = (Button) findViewById(R.id.percent);
        divideButton = (Button) findViewById(R.id.div);
        multiplyButton = (Button) findViewById(R.id.mul);
        minusButton = (Button) findViewById(R.id.min);
        plusButton = (Button) findViewById(R.id.plus);
        equalButton = (Button) findViewById(R.id.equal);
        backButton = (ImageView) findViewById(R.id.back);

        // All keypad keys share onClick, which tells them apart by view id.
        digit0Button.setOnClickListener(this);
        digit1Button.setOnClickListener(this);
        digit2Button.setOnClickListener(this);
        digit3Button.setOnClickListener(this);
        digit4Button.setOnClickListener(this);
        digit5Button.setOnClickListener(this);
        digit6Button.setOnClickListener(this);
        digit7Button.setOnClickListener(this);
        digit8Button.setOnClickListener(this);
        digit9Button.setOnClickListener(this);
        dotButton.setOnClickListener(this);
        percentButton.setOnClickListener(this);
        divideButton.setOnClickListener(this);
        multiplyButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        equalButton.setOnClickListener(this);

        deleteButton = (ImageView) findViewById(R.id.del);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Consuming the long press stops it from also counting as a click, so holding delete
        // removes nothing.
        deleteButton.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });


        deleteButton.setOnClickListener(this);

        // Any change in the four inputs reruns calculate, including keypad inserts and the equal
        // key's result.
        TextWatcher textWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                calculate();
            }
        };
        priceInput.addTextChangedListener(textWatcher);
        taxInput.addTextChangedListener(textWatcher);
        percentOffInput.addTextChangedListener(textWatcher);
        additionalDiscountInput.addTextChangedListener(textWatcher);

        Button clearAllButton = (Button) findViewById(R.id.clearAll);

        clearAllButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The keyboard is hidden before the rebuild replaces the input views it was
                // attached to.
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(priceInput.getApplicationWindowToken(), 0);
                manager.hideSoftInputFromWindow(taxInput.getApplicationWindowToken(), 0);
                initViews();
            }
        });

        ImageButton discountOrMarkupButton = (ImageButton) findViewById(R.id.mode);
        discountOrMarkupButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                discountMode = !discountMode;
                blackDrawable.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                greenDrawable.setColorFilter(getResources().getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
                calculate();
            }
        });

        if (currentTheme == 0) {
            deleteButton.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            discountOrMarkupButton.setColorFilter(getResources().getColor(R.color.green), PorterDuff.Mode.SRC_IN);
        }

    }

    /**
     * Does not call super, so the screen closes when AdManager's completion callback runs finish.
     */
    public void onBackPressed() {
        AdManager.showInterstitialWithCallback(this, new AdManager.AdCompletionListener() {
            @Override
            public void onComplete() {
                finish();
            }
        });
    }


    /**
     * Keypad input goes to whichever of the four fields has focus, with the price field as the
     * fallback. The checks run in order, so the last focused field tested wins.
     */
    public void onClick(View v) {

        EditText target = this.priceInput;

        if (this.priceInput.hasFocus())
            target = this.priceInput;
        if (this.taxInput.hasFocus())
            target = this.taxInput;
        if (this.percentOffInput.hasFocus())
            target = this.percentOffInput;
        if (this.additionalDiscountInput.hasFocus())
            target = this.additionalDiscountInput;

        Editable editable = target.getText();

        switch (v.getId()) {
            default:
                break;
            case R.id.del:
                // Removes only the character before the selection end, not a whole selection.
                // Straight after a result, the field is then emptied instead.
                if (target.getSelectionEnd() > zero)
                    editable.delete(target.getSelectionEnd() - 1, target.getSelectionEnd());

                if (justCalculated)
                    target.setText(null);
                justCalculated = false;
                return;
            // Evaluates only the price field, whatever field has focus. For example, "200×15%"
            // becomes "200*15*0.01", which evaluates to 30. Commas are removed before the percent
            // replacement. A failed evaluation leaves the text as it was and still sets
            // justCalculated.
            case R.id.equal:
                try {
                    char asciiOperators[] = new char[]{'*', '/'};
                    String equation = priceInput.getText().toString();
                    // i=1 maps '÷' to '/' and i=0 maps '×' to '*'. The operators[i + 2] index must
                    // stay aligned with asciiOperators.
                    for (int i = 1; i >= 0; i--) {
                        equation = equation.replace(operators[i + 2], asciiOperators[i]);
                    }

                    ExpressionEvaluator evaluator = new ExpressionEvaluator();
                    String formattedResult = CalcUtils.formatForDisplay(evaluator.evaluate(equation.replaceAll(",", "").replaceAll("%", "*0.01")));
                    // Setting the result fires the watcher, and calculate fills the results unless
                    // the result is negative. The cursor moves to the end so typing continues
                    // after it.
                    priceInput.setText(formattedResult);
                    priceInput.setSelection(formattedResult.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                justCalculated = true;
                return;
        }


        // Only Button keys reach this cast, because the delete key is an ImageView and returns
        // above. The key's label is inserted at the selection end.
        String character = ((Button) v).getText().toString();

        editable.insert(target.getSelectionEnd(), character);
        justCalculated = false;


    }

    /**
     * The home button goes through onBackPressed, so it also shows the interstitial before
     * finishing.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return true;
    }

    /**
     * Only the Google banner is paused and resumed. The Facebook view is released only in
     * onDestroy.
     */
    public void onPause() {
        super.onPause();
        if (this.bannerAd != null) {
            this.bannerAd.pause();
        }
    }

    public void onResume() {
        super.onResume();
        if (this.bannerAd != null) {
            this.bannerAd.resume();
        }
    }

    public void onStart() {
        super.onStart();
    }

    /**
     * Each ad view is null-checked because at most one path may have created it.
     */
    public void onDestroy() {
        super.onDestroy();
        if (this.bannerAd != null) {
            this.bannerAd.destroy();
        }
        if (facebookAdView != null) {
            facebookAdView.destroy();
        }
    }
}
