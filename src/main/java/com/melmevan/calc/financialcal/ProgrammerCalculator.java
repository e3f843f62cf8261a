/*
 * Runs a programmer's calculator screen. Keypad buttons insert text into an input field, and
 * equals converts the expression from the selected base (HEX, OCT or BIN) to decimal, evaluates it
 * with ExpressionEvaluator, writes the result back in the selected base and fills a four-row list
 * with the result in every base. The base radio buttons decide through updateDigitButtons which
 * keys are enabled, and that method also recolours keys using the static themeMode read from
 * preferences in onCreate. onCreate must bind every button and radio field before
 * updateDigitButtons or onClick runs, since both dereference them directly. A banner comes from
 * one of two ad networks, and the Google banner follows the activity lifecycle.
 */
package com.melmevan.calc.financialcal;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import com.melmevan.calc.R;

import base.BaseActivity;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.AdManager;
import app.calc.ui.CalcUtils;
import app.calc.ui.InputTextWatcher;
import app.calc.ui.ProgrammerBackListener;
import app.calc.ui.ProgrammerResetListener;

import expression.ExpressionEvaluator;

import strings.StringAppender;

import com.google.android.gms.ads.AdRequest;

import util.AdRequestFactory;
import util.DisplayUtils;

import text.StringBuilderFactory;

import text.HtmlUtils;

/**
 * Registers itself as the click listener for the keypad and the base radio buttons, and onClick
 * dispatches on the view id.
 */
public class ProgrammerCalculator extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the expression being typed; calculate reads it and then replaces it with the result.
     */
    public EditText inputField;
    /**
     * Shows the expression as it stood just before the last equals press, even when evaluation
     * then fails.
     */
    public TextView formulaView;

    public AppCompatButton digit0Button;
    public AppCompatButton digit1Button;
    public AppCompatButton digit2Button;
    public AppCompatButton digit3Button;
    public AppCompatButton digit4Button;
    public AppCompatButton digit5Button;
    public AppCompatButton digit6Button;
    public AppCompatButton digit7Button;
    public AppCompatButton digit8Button;
    public AppCompatButton digit9Button;

    public AppCompatButton dotButton;
    public AppCompatButton divButton;
    public AppCompatButton mulButton;
    public AppCompatButton minusButton;
    public AppCompatButton plusButton;
    public AppCompatButton equalButton;

    public AppCompatButton hexKeyA;
    public AppCompatButton hexKeyB;
    public AppCompatButton hexKeyC;
    public AppCompatButton hexKeyD;
    public AppCompatButton hexKeyE;
    public AppCompatButton hexKeyF;

    /**
     * Backs historyAdapter, which keeps a reference to this list; calculate clears and refills
     * this same instance, so it must not be reassigned after the adapter is built.
     */
    public List<Map<String, String>> historyRows;
    /**
     * The order here sets the initial row order, which matches the order calculate uses when it
     * refills the rows.
     */
    public String[] baseLabels = {"HEX", "DEC", "OCT", "BIN"};
    public ListView historyListView;
    public SimpleAdapter historyAdapter;

    /**
     * Facebook banner, created only when AdManager.facebookBannerEnabled is set; otherwise it
     * stays null.
     */
    public AdView adView;
    public FrameLayout bannerContainer;
    /**
     * Google banner, created only by showFallbackBanner, so the lifecycle methods null-check it.
     */
    public com.google.android.gms.ads.AdView adBannerView;
    /**
     * Static, so it is shared by every instance; styleButtonText reads it, so it must be set
     * before updateDigitButtons runs. Values other than 0 and 1 leave key colours untouched.
     */
    public static int themeMode;
    public RadioButton hexRadio;
    public RadioButton decRadio;
    public RadioButton octRadio;
    public RadioButton binRadio;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_ALT_FOCUSABLE_IM changes how this window interacts with the input method, so the
        // on-screen keys here are the input path for the field.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        historyRows = new ArrayList<Map<String, String>>();
        CalcUtils.applyTheme(this, true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        setContentView(R.layout.programmer_calculator);

        AdManager.showInterstitial(ProgrammerCalculator.this);

        ImageView backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new ProgrammerBackListener(this));

        setTitle("Programmer's Calculator");

        // The preference file name is used exactly as written; a different spelling would read
        // another file and fall back to the default of 1.
        SharedPreferences prefs = getSharedPreferences("scentific_calculator", Context.MODE_PRIVATE);
        themeMode = prefs.getInt("THEME_INT", 1);    //0 -> light , 1 -> dark
        if (themeMode == 0) {
            setTheme(R.style.MyLightTheme);
            getWindow().setBackgroundDrawableResource(android.R.color.white);
        }
        if (themeMode == 1) {
            setTheme(R.style.MyDarkTheme);
            getWindow().setBackgroundDrawableResource(android.R.color.black);
        }

        inputField = (EditText) findViewById(R.id.input);
        formulaView = (TextView) findViewById(R.id.formula);

        // When CalcUtils.trimToEmpty of the "input" extra is non-empty, that value pre-fills the
        // field and the cursor is placed after it, so later keys append.
        if (!"".equals(CalcUtils.trimToEmpty(getIntent().getStringExtra("input")))) {
            String tempInput = CalcUtils.trimToEmpty(getIntent().getStringExtra("input"));
            inputField.setText(tempInput);
            inputField.setSelection(tempInput.length());
        }

        // Added after the pre-fill, so the watcher does not see the initial text.
        InputTextWatcher inputWatcher = new InputTextWatcher(this);
        inputField.addTextChangedListener(inputWatcher);

        digit0Button = (AppCompatButton) findViewById(R.id.digit0);
        digit1Button = (AppCompatButton) findViewById(R.id.digit1);
        digit2Button = (AppCompatButton) findViewById(R.id.digit2);
        digit3Button = (AppCompatButton) findViewById(R.id.digit3);
        digit4Button = (AppCompatButton) findViewById(R.id.digit4);
        digit5Button = (AppCompatButton) findViewById(R.id.digit5);
        digit6Button = (AppCompatButton) findViewById(R.id.digit6);
        digit7Button = (AppCompatButton) findViewById(R.id.digit7);
        digit8Button = (AppCompatButton) findViewById(R.id.digit8);
        digit9Button = (AppCompatButton) findViewById(R.id.digit9);

        dotButton = (AppCompatButton) findViewById(R.id.dot);
        divButton = (AppCompatButton) findViewById(R.id.div);
        mulButton = (AppCompatButton) findViewById(R.id.mul);
        minusButton = (AppCompatButton) findViewById(R.id.min);
        plusButton = (AppCompatButton) findViewById(R.id.plus);
        equalButton = (AppCompatButton) findViewById(R.id.equal);

        this.hexKeyA = (AppCompatButton) findViewById(R.id.btna);
        this.hexKeyB = (AppCompatButton) findViewById(R.id.btnb);
        this.hexKeyC = (AppCompatButton) findViewById(R.id.btnc);
        this.hexKeyD = (AppCompatButton) findViewById(R.id.btnd);
        this.hexKeyE = (AppCompatButton) findViewById(R.id.btne);
        this.hexKeyF = (AppCompatButton) findViewById(R.id.btnf);

        this.digit0Button.setOnClickListener(this);
        this.digit1Button.setOnClickListener(this);
        this.digit2Button.setOnClickListener(this);
        this.digit3Button.setOnClickListener(this);
        this.digit4Button.setOnClickListener(this);
        this.digit5Button.setOnClickListener(this);
        this.digit6Button.setOnClickListener(this);
        this.digit7Button.setOnClickListener(this);
        this.digit8Button.setOnClickListener(this);
        this.digit9Button.setOnClickListener(this);

        this.hexKeyA.setOnClickListener(this);
        this.hexKeyB.setOnClickListener(this);
        this.hexKeyC.setOnClickListener(this);
        this.hexKeyD.setOnClickListener(this);
        this.hexKeyE.setOnClickListener(this);
        this.hexKeyF.setOnClickListener(this);
        this.dotButton.setOnClickListener(this);
        this.divButton.setOnClickListener(this);
        this.mulButton.setOnClickListener(this);
        this.minusButton.setOnClickListener(this);
        this.plusButton.setOnClickListener(this);
        this.equalButton.setOnClickListener(this);

        AppCompatButton delButton = (AppCompatButton) findViewById(R.id.del);
        delButton.setOnClickListener(this);

        AppCompatButton delAllButton = (AppCompatButton) findViewById(R.id.delAll);
        // The clear-all key is handled by ProgrammerResetListener, not by onClick.
        delAllButton.setOnClickListener(new ProgrammerResetListener(this));

        historyRows = new ArrayList<>();

        // Each starting row has only a label and no "text2" entry, so the value column stays empty
        // until the first successful calculate.
        for (int i = 0; i < baseLabels.length; i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("text1", CalcUtils.trimNonZero(baseLabels[i]));

            historyRows.add(map);
        }

        this.historyListView = (ListView) findViewById(R.id.listview);

        // The "text1" and "text2" keys map to the two text views of each row, in that order.
        this.historyAdapter = new SimpleAdapter(this, historyRows, R.layout.two_text_row,
                new String[]{"text1", "text2"}, new int[]{R.id.text1, R.id.text2});

        historyListView.setAdapter(this.historyAdapter);

        SegmentedGroup segmented = findViewById(R.id.rdGroup);
        segmented.setTintColor(getResources().getColor(R.color.black));


        this.hexRadio = (RadioButton) findViewById(R.id.rdHex);
        this.decRadio = (RadioButton) findViewById(R.id.rdDec);
        this.octRadio = (RadioButton) findViewById(R.id.rdOct);
        this.binRadio = (RadioButton) findViewById(R.id.rdBin);

        this.hexRadio.setOnClickListener(this);
        this.decRadio.setOnClickListener(this);
        this.octRadio.setOnClickListener(this);
        this.binRadio.setOnClickListener(this);

        // Relies on a radio button being checked in the layout; if none is, the keys keep their
        // enabled state but are still recoloured.
        updateDigitButtons();

        bannerContainer = findViewById(R.id.bannercontainer);
        // Tries the Facebook banner first; the Google banner is used when Facebook banners are off
        // or the load reports an error.
        if (AdManager.facebookBannerEnabled) {
            try {
                adView = new com.facebook.ads.AdView(this, AdManager.fbBannerPlacementId, AdSize.BANNER_HEIGHT_50);
                bannerContainer.addView(adView);
                com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {

                    @Override
                    public void onError(com.facebook.ads.Ad ad, AdError adError) {
                        // The Google banner is added to the same container as a fallback.
                        showFallbackBanner();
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

                adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showFallbackBanner();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.del:
                // Removes the single character before the selection end; with the cursor at
                // position 0 nothing happens, and with a range selected only the character before
                // its end goes.
                if (this.inputField.getSelectionEnd() > 0) {
                    this.inputField.getText().delete(this.inputField.getSelectionEnd() - 1, this.inputField.getSelectionEnd());
                }
                break;
            case R.id.equal:
                calculate();
                break;

            case R.id.rdBin:
            // Changing base only updates which keys are enabled; the current text is not
            // converted.
            case R.id.rdDec:
            case R.id.rdHex:
            case R.id.rdOct:
                updateDigitButtons();
                break;

            default:
                // Every other registered view is an AppCompatButton, and its label is the text
                // inserted.
                String key = ((AppCompatButton) v).getText().toString();
                // On an empty field, ×, ÷ and % are ignored, while + and − can start the
                // expression as a sign.
                if ("".equals(this.inputField.getText().toString())) {
                    if (key.equals("×") || key.equals("÷") || "%".equals(key)) return;
                }
                String oldInput = this.inputField.getText().toString();
                // Replaces a trailing operator instead of stacking two: "5+" then × gives "5×".
                // The check needs more than one character, so "−" then + gives "−+". The test
                // reads the text's last character but deletes before the cursor; these match when
                // the cursor is at the end.
                if (oldInput.length() > 1) {
                    if ((isOperatorText(key) || ("equal".equalsIgnoreCase((String) v.getTag())))
                            && isOperatorText(oldInput.substring(oldInput.length() - 1))) {
                        this.inputField.getText().delete(inputField.getSelectionEnd() - 1,
                                inputField.getSelectionEnd());
                    }
                }
                // Inserts at the cursor, not at the end of the text.
                this.inputField.getText().insert(inputField.getSelectionEnd(), key);
                // A non-equals button tagged "equal" first inserts its label, then evaluates as if
                // equals were pressed.
                if ("equal".equalsIgnoreCase((String) v.getTag())) {
                    calculate();
                }
                break;
        }

    }

    /**
     * Returns true only when the field was rewritten and the four rows refilled. It returns false
     * on empty input, on input that evaluates to itself and on any failure, with formulaView
     * already showing the expression.
     */
    public final boolean calculate() {
        try {
            String input = this.inputField.getText().toString();
            this.formulaView.setText(input);
            // Maps the display symbols ×, ÷ and − to the ASCII operators the evaluator is given,
            // pairing each index with the same index in displaySymbols.
            char[] symbols = new char[3];

            symbols[0] = '*';
            symbols[1] = '/';
            symbols[2] = '-';


            char[] displaySymbols = new char[3];

            displaySymbols[0] = '×';
            displaySymbols[1] = '÷';
            displaySymbols[2] = '−';


            for (int i = displaySymbols.length - 1; i >= 0; i--) {
                input = input.replace(displaySymbols[i], symbols[i]);
            }

            // Strips grouping commas, such as those the DEC watcher inserts, before parsing.
            input = input.replaceAll(",", "");
            // In HEX, OCT and BIN each operand is rewritten in decimal. An operand invalid for the
            // base or beyond int range, such as "FFFFFFFF" in HEX, makes Integer.parseInt throw,
            // and the outer catch returns false.
            if (!decRadio.isChecked()) {
                input = toDecimalString(input);
            }

            String output = "";
            try {
                // A blank expression skips evaluation, and an evaluation error is only logged;
                // both leave output empty, and the check below returns false.
                if (!input.trim().equals("")) {
                    ExpressionEvaluator eval = new ExpressionEvaluator();
                    output = CalcUtils.formatDecimals(eval.evaluate(input), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // When evaluation leaves the text unchanged, or fails and leaves no output, nothing
            // is rewritten and false is returned. The first happens when the decimal input is
            // already a single number.
            if (input.equals(output) || output.equals("")) {
                return false;
            }
            this.inputField.setText(output);
            // In DEC the input's watcher has grouped the text by now, so the cursor goes to its end.
            this.inputField.setSelection(this.inputField.length());

            // Narrowed to int, so the HEX, OCT and BIN forms are of a 32-bit int; a result of -1
            // appears as FFFFFFFF in HEX and as 32 ones in BIN.
            int result = (int) CalcUtils.parseNumber(output);

            // Overwrites the decimal text set above, so in HEX, OCT and BIN the field ends up in
            // the selected base with the cursor at its end. Example in HEX: "A+5" becomes "10+5",
            // evaluates to 15 and is shown as "F".
            if (hexRadio.isChecked()) {
                this.inputField.setText(Integer.toHexString(result).toUpperCase());
                this.inputField.setSelection(Integer.toHexString(result).length());

            }

            if (octRadio.isChecked()) {
                this.inputField.setText(Integer.toOctalString(result));
                this.inputField.setSelection(Integer.toOctalString(result).length());
            }


            if (binRadio.isChecked()) {
                this.inputField.setText(Integer.toBinaryString(result));
                this.inputField.setSelection(Integer.toBinaryString(result).length());
            }

            // Refills the same list the adapter holds, in HEX, DEC, OCT, BIN order; for a result
            // of 15 the rows read F, 15, 17 and 1111.
            historyRows.clear();

            ProgrammerCalculator.addHistoryRow(historyRows, "HEX", Integer.toHexString(result).toUpperCase());
            ProgrammerCalculator.addHistoryRow(historyRows, "DEC", output);

            ProgrammerCalculator.addHistoryRow(historyRows, "OCT", Integer.toOctalString(result));
            ProgrammerCalculator.addHistoryRow(historyRows, "BIN", Integer.toBinaryString(result));

            if (this.historyAdapter != null) {
                this.historyAdapter.notifyDataSetChanged();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True for +, both minus forms (- and −), both division forms (/ and ÷) and both
     * multiplication forms (* and ×); % is not an operator here.
     */
    public static boolean isOperatorChar(char c) {
        return "+-−×÷/*".indexOf(c) != -1;
    }

    /**
     * True only for a one-character string holding an operator, so "" and "+-" both give false.
     */
    public static boolean isOperatorText(String value) {
        return ((value.length() == 1) && isOperatorChar(value.charAt(0)));


    }

    /**
     * Builds a row whose keys match those the adapter binds, so the label and value land in the
     * two row views.
     */
    public static void addHistoryRow(List<Map<String, String>> list, String text1,
                                     String text2) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("text1", text1);
        map.put("text2", text2);

        list.add(map);
    }

    /**
     * Enables the keys valid for the checked base: HEX 0–9 and A–F, DEC 0–9, OCT 0–7, BIN 0 and 1.
     * The checks are independent, so with no radio checked nothing changes.
     */
    public void updateDigitButtons() {

        if (hexRadio.isChecked()) {
            this.digit0Button.setEnabled(true);
            this.digit1Button.setEnabled(true);
            this.digit2Button.setEnabled(true);
            this.digit3Button.setEnabled(true);
            this.digit4Button.setEnabled(true);
            this.digit5Button.setEnabled(true);
            this.digit6Button.setEnabled(true);
            this.digit7Button.setEnabled(true);
            this.digit8Button.setEnabled(true);
            this.digit9Button.setEnabled(true);

            this.hexKeyA.setEnabled(true);
            this.hexKeyB.setEnabled(true);
            this.hexKeyC.setEnabled(true);
            this.hexKeyD.setEnabled(true);
            this.hexKeyE.setEnabled(true);
            this.hexKeyF.setEnabled(true);
        }

        if (decRadio.isChecked()) {
            this.digit0Button.setEnabled(true);
            this.digit1Button.setEnabled(true);
            this.digit2Button.setEnabled(true);
            this.digit3Button.setEnabled(true);
            this.digit4Button.setEnabled(true);
            this.digit5Button.setEnabled(true);
            this.digit6Button.setEnabled(true);
            this.digit7Button.setEnabled(true);
            this.digit8Button.setEnabled(true);
            this.digit9Button.setEnabled(true);

            this.hexKeyA.setEnabled(false);
            this.hexKeyB.setEnabled(false);
            this.hexKeyC.setEnabled(false);
            this.hexKeyD.setEnabled(false);
            this.hexKeyE.setEnabled(false);
            this.hexKeyF.setEnabled(false);
        }

        if (this.octRadio.isChecked()) {
            this.digit0Button.setEnabled(true);
            this.digit1Button.setEnabled(true);
            this.digit2Button.setEnabled(true);
            this.digit3Button.setEnabled(true);
            this.digit4Button.setEnabled(true);
            this.digit5Button.setEnabled(true);
            this.digit6Button.setEnabled(true);
            this.digit7Button.setEnabled(true);
            this.digit8Button.setEnabled(false);
            this.digit9Button.setEnabled(false);

            this.hexKeyA.setEnabled(false);
            this.hexKeyB.setEnabled(false);
            this.hexKeyC.setEnabled(false);
            this.hexKeyD.setEnabled(false);
            this.hexKeyE.setEnabled(false);
            this.hexKeyF.setEnabled(false);
        }


        if (this.binRadio.isChecked()) {
            this.digit0Button.setEnabled(true);
            this.digit1Button.setEnabled(true);
            this.digit2Button.setEnabled(false);
            this.digit3Button.setEnabled(false);
            this.digit4Button.setEnabled(false);
            this.digit5Button.setEnabled(false);
            this.digit6Button.setEnabled(false);
            this.digit7Button.setEnabled(false);
            this.digit8Button.setEnabled(false);
            this.digit9Button.setEnabled(false);

            this.hexKeyA.setEnabled(false);
            this.hexKeyB.setEnabled(false);
            this.hexKeyC.setEnabled(false);
            this.hexKeyD.setEnabled(false);
            this.hexKeyE.setEnabled(false);
            this.hexKeyF.setEnabled(false);
        }

        // Recolours only the keys that some base disables, plus the dot; digits 0 and 1 are
        // enabled in every base and keep their colour.
        styleButtonText(this.hexKeyA);
        styleButtonText(this.hexKeyB);
        styleButtonText(this.hexKeyC);
        styleButtonText(this.hexKeyD);
        styleButtonText(this.hexKeyE);
        styleButtonText(this.hexKeyF);

        styleButtonText(this.digit2Button);
        styleButtonText(this.digit3Button);
        styleButtonText(this.digit4Button);
        styleButtonText(this.digit5Button);
        styleButtonText(this.digit6Button);
        styleButtonText(this.digit7Button);
        styleButtonText(this.digit8Button);
        styleButtonText(this.digit9Button);

        styleButtonText(this.dotButton);
    }

    /**
     * Converts each operand of an expression from the checked base to decimal and leaves the
     * operators as they are. An empty string is returned as is, and the caller skips this method
     * in DEC.
     */
    public final String toDecimalString(String str) {
        String str1, str2, completeStr = "";
        if ("".equals(str)) {
            return str;
        } else {
            // Surround each operator with ';' so the operands can be converted one by one
            str1 = "";
            // Wraps each operator in ';', so BIN "101+11" becomes "101;+;11".
            for (int i = 0; i < str.length(); i++) {
                if (!ProgrammerCalculator.isOperatorChar(str.charAt(i))) {
                    str1 = StringBuilderFactory.create(str1)
                            .append(str.charAt(i)).toString();
                } else {
                    str1 = StringAppender.create(str1, ";").append(str.charAt(i)).append(";").toString();
                }
            }

            // A leading operator yields an empty first token, such as "-1" giving "", "-" and "1";
            // empty tokens are skipped. String.split drops trailing empty tokens.
            String[] toks = str1.split(";");
            for (int i = 0; i < toks.length; i++) {
                str2 = toks[i];
                if ("".equals(str2)) {
                } else {
                    // Tokens that start with an operator pass through unchanged; in the BIN
                    // example, "101" becomes "5", "+" stays and "11" becomes "3".
                    if (!ProgrammerCalculator.isOperatorChar(str2.charAt(0))) {
                        if (this.hexRadio.isChecked()) {
                            str2 = StringBuilderFactory.create("").append(Integer.parseInt(str2, 16)).toString();
                        }
                        if (this.octRadio.isChecked()) {
                            str2 = StringBuilderFactory.create("").append(Integer.parseInt(str2, 8)).toString();
                        }
                        if (this.binRadio.isChecked()) {
                            str2 = StringBuilderFactory.create("").append(Integer.parseInt(str2, 2)).toString();
                        }
                    }
                    completeStr = HtmlUtils.append(completeStr, str2);
                }
            }
        }
        return completeStr;
    }

    /**
     * Disabled keys get opaque grey 0xFF999999, and enabled keys get black in the light theme (0)
     * or white in the dark theme (1).
     */
    public void styleButtonText(AppCompatButton button) {
        if (themeMode == 0) {
            if (!button.isEnabled()) {
                button.setTextColor(0xFF999999);
            } else {
                button.setTextColor(android.graphics.Color.BLACK);
            }
        }

        if (themeMode == 1) {
            if (!button.isEnabled()) {
                button.setTextColor(0xFF999999);
            } else {
                button.setTextColor(Color.WHITE);
            }
        }
    }


    /**
     * Loads a Google anchored adaptive banner into bannerContainer. It is called when Facebook
     * banners are off or from the Facebook error callback.
     */
    public final void showFallbackBanner() {
        adBannerView = new com.google.android.gms.ads.AdView(this);
        adBannerView.setAdUnitId(AdManager.bannerUnitId);
        bannerContainer.addView(adBannerView);
        DisplayMetrics displayMetrics = DisplayUtils.getMetrics(getWindowManager().getDefaultDisplay());
        // Converts the screen width from pixels to dp, the unit the adaptive size expects; for
        // example 1080 px at density 3.0 gives 360.
        int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        AdRequest.Builder builder = AdRequestFactory.create(adBannerView, adSize);
        AdRequest b = new AdRequest(builder);
        adBannerView.loadAd(b);
    }


    /**
     * Passes resume, pause and destroy on to the Google banner when one was created. The Facebook
     * banner is only destroyed here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adBannerView != null) {
            adBannerView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adBannerView != null) {
            adBannerView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adBannerView != null) {
            adBannerView.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back and the home button both route here; finish runs only from the interstitial completion
     * callback.
     */
    @Override
    public void onBackPressed() {
        AdManager.showInterstitialWithCallback(ProgrammerCalculator.this, new AdManager.AdCompletionListener() {
            @Override
            public void onComplete() {
                finish();
            }
        });
    }
}
