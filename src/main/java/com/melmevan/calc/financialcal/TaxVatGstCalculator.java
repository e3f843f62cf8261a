/*
 * Runs an on-screen tax calculator. Keypad presses build an expression in the input field,
 * calculate evaluates it and appends a row of string fields to the shared history list, and
 * calculatePercent splits an amount-plus-or-minus-percent expression into net, tax and total. The
 * history list feeds the scrolling list through HistoryAdapter and also feeds the grand-total
 * dialog, which sums its net and tax columns. Tapping a row opens a detail dialog that can edit or
 * share that row. setupViews must run after history exists, because it binds the adapter to that
 * list, and it runs again when the settings screen returns RESULT_OK so that changed preferences
 * take effect.
 */
package com.melmevan.calc.financialcal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.melmevan.calc.R;

import util.AdRequestFactory;
import util.DisplayUtils;
import app.ads.AdManager;
import base.BaseActivity;
import text.StringBuilderFactory;
import text.HtmlUtils;
import expression.ExpressionEvaluator;
import app.calc.ui.CalcUtils;
import app.calc.ui.SaveTaxDialogListener;
import app.calc.ui.ShareTaxDialogListener;
import app.calc.ui.TaxHistoryItemClickListener;
import strings.StringAppender;
import strings.StringUtils;

import java.io.Serializable;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.google.android.gms.ads.AdRequest;

/**
 * Activity and shared click handler for the digit, operator, percent-preset, grand-total and equal
 * buttons and for the delete key, while back, clear-all and settings use their own listeners.
 */
public class TaxVatGstCalculator extends BaseActivity implements View.OnClickListener {

    public Button digit0Button, grandTotalButton, digit1Button,
		digit2Button, digit3Button, digit4Button, digit5Button,
		digit6Button, digit7Button, digit8Button, digit9Button, dotButton,
		divButton, mulButton, plusButton, minButton, equalButton,
		percentButton;
    /**
     * Preset percent buttons. Each label is a preference value plus a trailing "%", and pressing
     * one inserts that label as typed text.
     */
    public Button plus1Button, plus2Button, plus3Button, plus4Button, plus5Button, minus1Button, minus2Button, minus3Button, minus4Button, minus5Button;
    public EditText inputField;
    public ListView listView;
    /**
     * One map per calculation, holding the keys expression, resultWithEqual, result, net, tax,
     * tax%, total, expression_result and id, plus taxExpression when a percent was split. The list
     * is shared by reference with both adapters and the settings intent.
     */
    public List<Map<String, String>> history;
    /**
     * Holds the grand-total dialog so the edit action of a row's detail dialog can close it as
     * well.
     */
    public DialogInterface resultDialog;
    public HistoryAdapter historyAdapter;
    /**
     * Lets anonymous listeners pass this activity where a Context or Activity is needed.
     */
    public Activity activity = this;
	public com.google.android.gms.ads.AdView adView;
	public AdView facebookAdView;
	public FrameLayout bannerContainer;
    /**
     * Static, so every formatting call in the class uses one precision; setupViews reloads it from
     * preferences on each run.
     */
    public static int decimalPlaces = 2;

    /**
     * Evaluates the current input, appends the result to the history and shows it in the input field.
     */
    public final boolean calculate() {
        Map<String, String> items = new HashMap<>();
        boolean isCal = true;
        try {
            String input = inputField.getText().toString();
            items.put("expression", input);
            // Turns the display symbols into the ASCII operators the evaluator is given; the
            // reverse loop order does not matter, because each replacement is independent.
            char[] searchList = new char[]{'×', '÷', '−'};
            char[] replaceList = new char[]{'*', '/', '-'};
            for (int i = searchList.length - 1; i >= 0; i--) {
                input = input.replace(searchList[i], replaceList[i]);
            }
            // Grouping commas added by the text watcher are removed before evaluation.
            input = input.replaceAll(",", "");
            String result = "";
            try {
                // A blank field skips evaluation and leaves result empty.
                if (!input.trim().equals("")) {
                    result = CalcUtils.formatDecimals(new ExpressionEvaluator().evaluate(input), TaxVatGstCalculator.decimalPlaces);
                }
            } catch (Exception e) {
                // An expression that cannot be evaluated adds no row and stays in the field.
                e.printStackTrace();
                return false;
            }
            // No row is added when evaluation gives back the input unchanged. A blank field ends
            // here, because both strings are empty.
            if (input.equals(result)) {
                return false;
            }
            result = CalcUtils.formatWithGrouping(result);
            items.put("resultWithEqual", " = " + result);
            items.put("result", result);
            // Defaults for plain arithmetic: net and total both equal the result, and tax is
            // empty. The percent branch below may overwrite these.
            items.put("net", result);
            items.put("tax", "");
            items.put("tax%", "");
            items.put("total", result);


            // The raw field text, still with its display symbols, goes to calculatePercent, which
            // rewrites net, tax and tax% in this same map. result is read back because the GST
            // minus mode replaces it with the extracted net.
            if (input.indexOf("%") != -1) {

                String taxExpression = calculatePercent(inputField.getText().toString(), items);
                if (taxExpression != null) {
                    items.put("taxExpression", taxExpression);
                }
                result = items.get("result");
            }

            // Built from the field before setText below replaces it, so it records what the user
            // typed.
            items.put("expression_result", inputField.getText().toString() + " = " + result);

            // One-based row number. Rows are only appended or cleared all at once, so it matches
            // the list position plus one.
            items.put("id", "" + (history.size() + 1));

            history.add(items);
            // setText fires the text watcher, which regroups the shown result; the cursor is then
            // placed by the length of the string set here.
            inputField.setText(result);
            inputField.setSelection(result.length());
        } catch (Exception e) {
            // Any failure after evaluation adds nothing and skips the adapter refresh.
            isCal = false;
            e.printStackTrace();
            return isCal;
        }
        try {

            if (historyAdapter != null) {
                historyAdapter.notifyDataSetChanged();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return isCal;
    }


    // adaptive banner sized to the screen width
    public final void initAdView() {
        adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdUnitId(AdManager.bannerUnitId);
        bannerContainer.addView(adView);

        // The adaptive size needs the width in density-independent pixels. For example, 1080
        // pixels at density 2.625 gives 411.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = DisplayUtils.getMetrics(display);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        AdRequest.Builder builder = AdRequestFactory.create(adView, adSize);
        AdRequest adRequest = new AdRequest(builder);
        adView.loadAd(adRequest);
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        // Delete removes the character just before the cursor and does nothing when the cursor is
        // at the start.
        if (viewId == R.id.del) {
            if (inputField.getSelectionEnd() > 0) {
                inputField.getText().delete(inputField.getSelectionEnd() - 1, inputField.getSelectionEnd());
            }
        } else if (viewId == R.id.equal) {
            calculate();
        } else {
            // Every other view handled here is a Button, and its label decides the action.
            String clickText = ((Button) v).getText().toString();
            // Grand total of all history rows, or a notice dialog when there are none.
            if ("GT".equals(clickText)) {
                if (history.size() > 0) {
                    double netPrice = 0;
                    double taxAmount = 0;

                    String textOnly = "";
                    // Sums the net and tax columns through parseNumber and builds the plain-text
                    // body that the email action shares.
                    for (int i = 0; i < history.size(); i++) {
                        Map<String, String> map = history.get(i);
                        netPrice += CalcUtils.parseNumber(map.get("net"));
                        taxAmount += CalcUtils.parseNumber(map.get("tax"));

                        textOnly = StringUtils.concat(StringAppender.create(textOnly, "Net Amount: "), map.get("net"), "\n");
                        textOnly = StringUtils.concat(StringAppender.create(textOnly, "Tax Percent: "), map.get("tax%"), "\n");
                        textOnly = StringUtils.concat(StringAppender.create(textOnly, "Tax Amount: "), map.get("tax"), "\n");
                        textOnly = StringUtils.concat(StringAppender.create(textOnly, "Total Amount: "), map.get("total"), "\n\n");
                    }
                    // The total is recomputed from the sums instead of adding the rows' total
                    // fields.
                    double total = netPrice + taxAmount;


                    View view = getLayoutInflater().inflate(R.layout.tax_vat_gst_total_list, null);

                    TextView netPriceTextView = (TextView) view.findViewById(R.id.text2);
                    TextView taxPercentTextView = (TextView) view.findViewById(R.id.text3);
                    TextView taxValueTextView = (TextView) view.findViewById(R.id.text4);
                    ListView listView = (ListView) view.findViewById(R.id.listview);

                    TextView totalTextView = (TextView) view.findViewById(R.id.text5);

                    TextView text1 = ((TextView) view.findViewById(R.id.text1));

                    text1.setText("GT");
                    netPriceTextView.setText(CalcUtils.formatWithGrouping("" + CalcUtils.formatDecimals(netPrice, TaxVatGstCalculator.decimalPlaces)));

                    // The percent shown is tax over the gross total: net 100 and tax 18 give 18 ×
                    // 100 / 118, about 15.25. A zero total leaves the field as it is, which avoids
                    // dividing by zero.
                    if (total != 0)
                        taxPercentTextView.setText("" + CalcUtils.formatDecimals((taxAmount * 100 / total), TaxVatGstCalculator.decimalPlaces) + "%");
                    taxValueTextView.setText(CalcUtils.formatWithGrouping("" + CalcUtils.formatDecimals(taxAmount, TaxVatGstCalculator.decimalPlaces)));
                    totalTextView.setText(CalcUtils.formatWithGrouping("" + CalcUtils.formatDecimals(total, TaxVatGstCalculator.decimalPlaces)));


                    // Row list bound directly to history, with the id, net, tax%, tax and result
                    // columns.
                    SimpleAdapter adapter = new SimpleAdapter(this, history, R.layout.tax_vat_gst_total_list_row,
                            new String[]{"id", "net", "tax%", "tax", "result"},
                            new int[]{R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5});


                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new TaxHistoryItemClickListener(this));

                    //save button action
                    DialogInterface.OnClickListener saveButtonListener = new SaveTaxDialogListener(this);

                    //email button action
                    DialogInterface.OnClickListener emailButtonListener = new ShareTaxDialogListener(this, textOnly);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity,R.style.AlertDialog);
                    builder.setTitle("Grand Total")
                            .setView(view)
                            .setCancelable(true)
                            .setPositiveButton(Html.fromHtml("<font color='#000000'>Save</font>"), saveButtonListener)
                            .setNegativeButton(Html.fromHtml("<font color='#000000'>Email</font>"), emailButtonListener)
                            .setNeutralButton(Html.fromHtml("<font color='#000000'>Cancel</font>"), null);
                    // Kept so a row's detail dialog can dismiss this one on edit.
                    resultDialog = builder.show();


                } else {

                    // Empty history: a notice dialog that can only be closed through its close
                    // text.
                    androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.exitdialog_style);
                    LayoutInflater inflater = LayoutInflater.from(this);
                    View dialogLayout = inflater.inflate(R.layout.dialog_gt, null);
                    dialogBuilder.setView(dialogLayout);

                    final androidx.appcompat.app.AlertDialog alertDialog = dialogBuilder.create();
                    alertDialog.show();
                    alertDialog.setCancelable(false);

                    TextView txtclose = (TextView) dialogLayout.findViewById(R.id.txtclose);
                    txtclose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });
                }

            } else if (("".equals(inputField.getText().toString())) && (clickText.equals("×") || clickText.equals("÷") || "%".equals(clickText))) {
                // Multiply, divide and percent cannot start an expression, so they are ignored on
                // an empty field. Plus and minus may start one as a sign.
                return;
            } else {

                String inputText = inputField.getText().toString();
                // a new operator replaces a trailing one
                if (inputText.length() > 1 && (isOperator(clickText) || "equal".equalsIgnoreCase((String) v.getTag()))) {
                    // The length check keeps a lone leading sign from being replaced. The delete
                    // works at the cursor, so it removes the trailing operator only when the
                    // cursor sits at the end.
                    String lastChar = inputText.substring(inputText.length() - 1);
                    if (isOperator(lastChar)) {
                        inputField.getText().delete(inputField.getSelectionEnd() - 1, inputField.getSelectionEnd());
                    }
                }
                // The label is inserted at the cursor, so a preset such as "+18%" enters as
                // literal text.
                inputField.getText().insert(inputField.getSelectionEnd(), clickText);
                // Buttons tagged "equal" calculate right after inserting their label.
                if ("equal".equalsIgnoreCase((String) v.getTag())) {
                    calculate();
                }

                if ("%".equals(clickText)) {
                    // A scratch map is used here only to test the return value. The percent key
                    // calculates at once when the last operator before it is plus or minus and the
                    // part to its left evaluates; otherwise the text waits for equal.
                    if (calculatePercent(inputField.getText().toString(), new HashMap<String, String>()) != null) {
                        calculate();
                    }
                }
            }
        }


    }

    /**
     * Splits text of the form amount, operator, rate% at its last operator and writes net, tax,
     * tax% and sometimes result and total into items. It returns a readable tax expression, or
     * null when there is no operator, the last one is × or ÷, or any step throws.
     */
    public final String calculatePercent(String clean, Map<String, String> items) {
        try {
            String sign = "";
            clean = clean.replaceAll(",", "");
            int signIndex = -1;
            // Keeps the last operator found, so in "100+50+18%" the left part is "100+50" and the
            // rate is "18%". The minus sign is stored as ASCII whichever form was typed.
            for (int i = 0; i < clean.length(); i++) {
                char c = clean.charAt(i);
                if (c == '−') {
                    c = '-';
                }
                if (c == '+' || c == '-' || c == '×' || c == '÷') {
                    signIndex = i;
                    sign = "" + c;
                }
            }
            if ("".equals(sign) || "×".equals(sign) || "÷".equals(sign)) {
                return null;
            }
            double amount = 0;
            // The left part is evaluated as an expression, and the right part keeps its "%" for
            // the tax% field.
            String leftNumberString = clean.substring(0, signIndex);
            String rightNumberString = clean.substring(signIndex + 1);
            String rightNumberStringCleaned = rightNumberString.replace("%", "");
            amount = new ExpressionEvaluator().evaluate(leftNumberString);


            String netString = CalcUtils.formatWithGrouping("" + CalcUtils.formatDecimals(amount, TaxVatGstCalculator.decimalPlaces));
            // Additive tax on the amount: 200+18% gives tax 200 × 18 / 100 = 36.
            String taxString = CalcUtils.formatWithGrouping("" + CalcUtils.formatDecimals(amount * CalcUtils.parseNumber(rightNumberStringCleaned) / 100, TaxVatGstCalculator.decimalPlaces));
            // Minus-percent behaviour comes from this preference, and it defaults to GST
            // extraction.
            String minusPercentMode = getSharedPreferences("scentific_calculator", MODE_PRIVATE).getString("MINUS_PERCENT_MODE", "GST");

            // in GST mode a minus percent extracts the tax already included in the amount
            if (sign.equals("-") && "GST".equalsIgnoreCase(minusPercentMode)) {

                // The amount before the minus is taken as gross, with tax included: 118−18% gives
                // 118 / 1.18 = 100 as the result and 118 − 100 = 18 as tax, while total keeps the
                // amount as typed.
                double taxFactor = (1 + CalcUtils.parseNumber(rightNumberStringCleaned) / 100);
                double netAmount = amount / taxFactor;

                String resultString = CalcUtils.formatWithGrouping("" + CalcUtils.formatDecimals(netAmount, TaxVatGstCalculator.decimalPlaces));
                taxString = CalcUtils.formatWithGrouping("" + CalcUtils.formatDecimals((amount - netAmount), TaxVatGstCalculator.decimalPlaces));
                items.put("resultWithEqual", " = " + resultString);
                items.put("result", resultString);
                // total keeps the left part exactly as typed, without grouping or rounding.
                items.put("total", leftNumberString);

            }


            items.put("net", netString);
            // For any minus, net becomes the stored result. That is the extracted net in GST mode;
            // otherwise it is whatever result the caller already put in the map.
            if (sign.equals("-"))
                items.put("net", items.get("result"));
            items.put("tax", taxString);
            items.put("tax%", rightNumberString);

            // For 200+18% this yields "200+18 (+18%)" once the amount is formatted.
            return netString + sign + rightNumberStringCleaned + " (" + sign + rightNumberString + ")";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True only for a single character from the ASCII or display operator sets; "%" and
     * multi-character labels never count.
     */
    public static boolean isOperator(String s) {
        return s.length() == 1 && ("+-−×÷/*".indexOf(s.charAt(0)) != -1);
    }

    /**
     * Binds every view and listener and reads the preferences. Because onActivityResult calls it
     * again, it also reapplies decimal places and preset labels after settings change.
     */
    @SuppressLint("ResourceType")
    public final void setupViews() {
        SharedPreferences prefs = getSharedPreferences("scentific_calculator", MODE_PRIVATE);

        LinearLayout calcView = (LinearLayout) findViewById(R.id.calc);


        int theme = prefs.getInt("THEME_INT", 1);


        TaxVatGstCalculator.decimalPlaces = prefs.getInt("tax_vat_gst_decimal", 2);

        //input field
        inputField = (EditText) findViewById(R.id.input);

        // An "input" extra pre-fills the field and puts the cursor at its end.
        if (!"".equals(CalcUtils.trimToEmpty(getIntent().getStringExtra("input")))) {
            String input = CalcUtils.trimToEmpty(getIntent().getStringExtra("input"));
            inputField.setText(input);
            inputField.setSelection(input.length());
        }
        inputField.addTextChangedListener(new TextWatcher() {
            // Guards against re-entry, because s.replace below fires this watcher again.
            private boolean recursive;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (recursive) return;
                recursive = true;
                int prevLength = s.length();

                String cleanString = s.toString();
                int dotCount = TaxVatGstCalculator.decimalPlaces;
                // grouping is only applied when the locale does not use a comma as decimal separator
                if (!"".equals(cleanString) && new DecimalFormatSymbols(Locale.getDefault()).getDecimalSeparator() != ',') {
                    cleanString = cleanString.replaceAll(",", "");
                    boolean isNumeric;
                    try {
                        // A string that parses as one number is grouped whole; anything with
                        // operators goes through the tokenizer below.
                        Double.parseDouble(cleanString);
                        isNumeric = true;
                    } catch (NumberFormatException nfe) {
                        isNumeric = false;
                    }
                    if (isNumeric == false) {
                        // split numbers and operators with ';' and group each number separately
                        String inputString = "";
                        // Digits and dots accumulate, and every other character is wrapped as
                        // ";c;". For example, "1234+5678" becomes "1234;+;5678".
                        for (int i = 0; i < cleanString.length(); i++) {
                            if (Character.isDigit(cleanString.charAt(i)) || cleanString.charAt(i) == '.') {
                                inputString = StringBuilderFactory.create(inputString).append(cleanString.charAt(i)).toString();
                            } else {

                                inputString = StringAppender.create(inputString, ";").append(cleanString.charAt(i)).append(";").toString();
                            }
                        }


                        // Adjacent operators produce empty tokens, which the loop skips.
                        String[] tokens = inputString.split(";");

                        String cleanString1 = "";
                        for (String str : tokens) {
                            if (!"".equals(str)) {

                                char firstChar = str.charAt(0);
                                if (Character.isDigit(firstChar) || firstChar == '.') {
                                    str = CalcUtils.formatWithGrouping(str);
                                }

                                cleanString1 = HtmlUtils.append(cleanString1, str);
                            }

                        }
                        cleanString = cleanString1;

                    } else {


                        cleanString = CalcUtils.formatWithGrouping(cleanString);
                    }
                }


                // The whole text is replaced, even when it is unchanged.
                s.replace(0, prevLength, cleanString);
                recursive = false;
            }
        });


        //definition of buttons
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
        divButton = (Button) findViewById(R.id.div);
        mulButton = (Button) findViewById(R.id.mul);
        minButton = (Button) findViewById(R.id.min);
        plusButton = (Button) findViewById(R.id.plus);
        equalButton = (Button) findViewById(R.id.equal);

        percentButton = (Button) findViewById(R.id.percent);
        grandTotalButton = (Button) findViewById(R.id.grandTotal);

        plus1Button = (Button) findViewById(R.id.plus1);
        plus2Button = (Button) findViewById(R.id.plus2);
        plus3Button = (Button) findViewById(R.id.plus3);
        plus4Button = (Button) findViewById(R.id.plus4);
        plus5Button = (Button) findViewById(R.id.plus5);

        minus1Button = (Button) findViewById(R.id.minus1);
        minus2Button = (Button) findViewById(R.id.minus2);
        minus3Button = (Button) findViewById(R.id.minus3);
        minus4Button = (Button) findViewById(R.id.minus4);
        minus5Button = (Button) findViewById(R.id.minus5);

        ImageView bBack = (ImageView) findViewById(R.id.back);
        bBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                onBackPressed();


            }
        });
        // Defaults give plus and minus 3, 5, 12, 18 and 28 percent; the stored values are shown
        // with "%" appended.
        plus1Button.setText(prefs.getString("plus1", "+3") + "%");
        plus2Button.setText(prefs.getString("plus2", "+5") + "%");
        plus3Button.setText(prefs.getString("plus3", "+12") + "%");
        plus4Button.setText(prefs.getString("plus4", "+18") + "%");
        plus5Button.setText(prefs.getString("plus5", "+28") + "%");
        minus1Button.setText(prefs.getString("minus1", "-3") + "%");
        minus2Button.setText(prefs.getString("minus2", "-5") + "%");
        minus3Button.setText(prefs.getString("minus3", "-12") + "%");
        minus4Button.setText(prefs.getString("minus4", "-18") + "%");
        minus5Button.setText(prefs.getString("minus5", "-28") + "%");

        //adding onclick listeners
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
        divButton.setOnClickListener(this);
        mulButton.setOnClickListener(this);
        minButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        equalButton.setOnClickListener(this);
        percentButton.setOnClickListener(this);
        grandTotalButton.setOnClickListener(this);

        plus1Button.setOnClickListener(this);
        plus2Button.setOnClickListener(this);
        plus3Button.setOnClickListener(this);
        plus4Button.setOnClickListener(this);
        plus5Button.setOnClickListener(this);

        minus1Button.setOnClickListener(this);
        minus2Button.setOnClickListener(this);
        minus3Button.setOnClickListener(this);
        minus4Button.setOnClickListener(this);
        minus5Button.setOnClickListener(this);


        ImageButton del = (ImageButton) findViewById(R.id.del);
        del.setOnClickListener(this);

        Button clearAll = (Button) findViewById(R.id.clearAll);
        clearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the field and every history row; both adapters share this list, so the
                // rows disappear together.
                inputField.setText(null);
                if (historyAdapter != null) {
                    history.clear();
                    historyAdapter.notifyDataSetChanged();
                }
            }

        });

        ImageView bSettings = (ImageView)findViewById(R.id.settings);
        bSettings.setVisibility(android.view.View.GONE);
        bSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TaxVatGstSettings.class);

                // hand the current history over to the settings screen
                Bundle dataBundle = new Bundle();
                // The history is handed to the settings screen under "myData", and request code 0
                // brings control back to onActivityResult.
                dataBundle.putSerializable("myData", (Serializable) history);
                intent.putExtras(dataBundle);
                startActivityForResult(intent, 0);
            }
        });

        listView = (ListView) findViewById(R.id.listview);
        // A new adapter is created on each setupViews run, while the history list itself is kept.
        historyAdapter = new HistoryAdapter(this, history, R.layout.tax_vat_gst_list_row,
                new String[]{"expression", "taxExpression", "resultWithEqual"},
                new int[]{R.id.text1, R.id.text2, R.id.text3});
        listView.setAdapter(historyAdapter);
    }

    /**
     * Shows one row's net, tax percent, tax and total, with actions to reload its expression or
     * share it as text.
     */
    public void showResultDialog(final Map<String, String> item) {
        List<Map<String, String>> data = new ArrayList<>();

        Map<String, String> row = new HashMap<>();
        row.put("name", "Net Amount");
        row.put("value", item.get("net"));

        data.add(row);

        row = new HashMap<>();
        row.put("name", "Tax Percent");
        row.put("value", item.get("tax%"));

        data.add(row);

        row = new HashMap<>();
        row.put("name", "Tax Amount");
        row.put("value", item.get("tax"));

        data.add(row);

        row = new HashMap<>();
        row.put("name", "Total Amount");
        row.put("value", item.get("total"));

        data.add(row);


        View resultView = getLayoutInflater().inflate(R.layout.listview, null);
        ListView dialogList = (ListView) resultView.findViewById(R.id.listview);


        SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.tax_vat_gst_dialog_row,
                new String[]{"name", "value"},
                new int[]{R.id.text1, R.id.text2});
        dialogList.setAdapter(adapter);
        //email button action
        DialogInterface.OnClickListener emailButtonListener;
        //edit button action
        DialogInterface.OnClickListener editButtonListener;

        //edit button action
        editButtonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Puts the original expression back for editing and closes both this dialog and
                // any open grand-total dialog.
                inputField.setText(item.get("expression"));
                if (item.get("expression") != null)
                    inputField.setSelection(item.get("expression").length());

                dialog.dismiss();
                if (resultDialog != null) {
                    resultDialog.dismiss();
                }
            }
        };

        //email button action
        emailButtonListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Same field layout as the grand-total text, but for a single row.
                String textOnly = "";
                textOnly = StringUtils.concat(StringAppender.create(textOnly, "Net Amount: "), item.get("net"), "\n");
                textOnly = StringUtils.concat(StringAppender.create(textOnly, "Tax Percent: "), item.get("tax%"), "\n");
                textOnly = StringUtils.concat(StringAppender.create(textOnly, "Tax Amount: "), item.get("tax"), "\n");
                textOnly = StringUtils.concat(StringAppender.create(textOnly, "Total Amount: "), item.get("total"), "\n");


                CalcUtils.shareText(activity, "Tax/VAT/GST Calculation from Financial Calculators", textOnly);
            }
        };

        AlertDialog.Builder builder = new  AlertDialog.Builder(activity);


        builder.setTitle(item.get("expression"))
                .setView(resultView)
                .setCancelable(true)
                .setPositiveButton(getString(R.string.edit), editButtonListener)
                .setNegativeButton(getString(R.string.email), emailButtonListener)
                .setNeutralButton(getString(R.string.cancel), null);
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // Only a successful return from the settings screen rebuilds the views with the
                // new preferences.
                if (RESULT_OK == resultCode) {
                    setupViews();
                }

        }
    }


    @Override
    public void onBackPressed() {
            // The activity closes only when the interstitial flow calls onComplete.
            AdManager.showInterstitialWithCallback(this, new AdManager.AdCompletionListener() {


                @Override

                public void onComplete() {
                    TaxVatGstCalculator.this.finish();
                }



            });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalcUtils.applyTheme(this, true);

        setTitle("TAX/VAT/GST Calculator");

        setContentView(R.layout.tax_vat_gst_calculator);

        AdManager.showInterstitial(this);

        // Stops the input field from working with the soft keyboard, so input comes from the
        // on-screen keys.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);


        // Must exist before setupViews, which binds the list adapter to it.
        history = new ArrayList<>();

        setupViews();

        // Looked up after setupViews and before either banner is added, because initAdView adds to
        // this container.
        bannerContainer = (FrameLayout) findViewById(R.id.bannercontainer);
        // Shows the Facebook banner when enabled and falls back to the adaptive banner on a load
        // error. An exception during setup is only printed, and no banner is added then.
        if (AdManager.facebookBannerEnabled) {
            try {
                facebookAdView = new AdView(this, AdManager.fbBannerPlacementId, AdSize.BANNER_HEIGHT_50);
                bannerContainer.addView(facebookAdView);

                // fall back to the other banner when the Facebook banner fails
                AdListener adListener = new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        initAdView();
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
            initAdView();
        }


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 0 is matched in onOptionsItemSelected to open settings.
        menu.add(0, 0, 1, "Settings").setIcon(R.drawable.ic_action_settings).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.adView != null)
            this.adView.destroy();
        if (this.facebookAdView != null)
            this.facebookAdView.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Opens settings the same way the settings icon does, passing the history and using
        // request code 0.
        if (id == 0) {
            Intent intent = new Intent(activity, TaxVatGstSettings.class);

            Bundle dataBundle = new Bundle();
            dataBundle.putSerializable("myData", (Serializable) history);
            intent.putExtras(dataBundle);
            startActivityForResult(intent, 0);
            return true;
        } else if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the adaptive banner is paused and resumed; the Facebook banner is only destroyed.
        if (this.adView != null)
            this.adView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adView != null)
            this.adView.resume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * List adapter that stripes rows, makes the result button append its value to the input, and
     * opens the detail dialog when a row is tapped.
     */
    public class HistoryAdapter extends SimpleAdapter {

        /**
         * Alternating row backgrounds, indexed by position modulo two.
         */
        public int[] colors = new int[]{0xFFFFFFFF, 0x1848ADFF};

        public HistoryAdapter(Context context, List<Map<String, String>> data, int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            int colorPos = position % colors.length;
            SharedPreferences prefs = getSharedPreferences("scentific_calculator", MODE_PRIVATE);
            int theme = prefs.getInt("THEME_INT", 1);

            // Theme 1 or above 3 switches to transparent and translucent-grey stripes. The field
            // is reassigned, so it stays that way for this adapter.
            if (theme > 3 || theme == 1)
                colors = new int[]{0x00000000, 0x66555555};


            view.setBackgroundColor(colors[colorPos]);

            // The result cell is a Button that shows resultWithEqual, for example " = 36".
            final Button button = (Button) view.findViewById(R.id.text3);
            // tapping a result appends it to the input after an operator
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String inputText = inputField.getText().toString().trim();
                    // The value is appended only to an empty field or after an operator: with
                    // "100+" in the field and " = 36" on the button, the field becomes "100+36".
                    if ("".equals(inputText) || isOperator(inputText.substring(inputText.length() - 1))) {
                        String clickText = button.getText().toString();
                        inputText = StringBuilderFactory.create(inputText).append(clickText.replace("=", "").trim()).toString();
                        inputField.setText(inputText);
                        inputField.setSelection(inputText.length());
                    }
                }
            });
            // The position is captured per binding, so the dialog shows the row for that position
            // in the current list.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showResultDialog(history.get(position));
                }
            });
            return view;
        }
    }

    /**
     * Adds each row's expression_result, suffixed with ";" and a minute-level timestamp, to the
     * stored history set.
     */
    public static void saveHistory(Context context, List<Map<String, String>> history) {

        SharedPreferences settings = context.getSharedPreferences("scentific_calculator", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // copy the stored set; the instance returned by getStringSet must not be modified
        Set<String> histories = new HashSet<String>(settings.getStringSet("tax_vat_gst_history", new HashSet<String>()));
        // One timestamp for the whole save, so identical expressions saved in the same minute
        // collapse into one set entry.
        String timestamp = new SimpleDateFormat("yyyy-MM-dd EEE HH:mm").format(new Date());
        for (int i = 0; i < history.size(); i++) {

            Map<String, String> row = history.get(i);
            String text = row.get("expression_result");

            histories.add(text + ";" + timestamp);
        }
        editor.putStringSet("tax_vat_gst_history", histories);
        // commit writes synchronously and returns whether the write succeeded.
        editor.commit();

    }
}
