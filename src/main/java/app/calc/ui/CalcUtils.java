/*
 * Static helpers shared by the calculator screens. They share results through an ACTION_SEND
 * chooser, format and parse numbers with grouping, solve a periodic rate by iteration, save and
 * restore form inputs in the "scentific_calculator" preferences file, and apply the theme stored
 * there. Several formatters read the global Calculator.currencyFormat and switch to dot grouping
 * with comma decimals only when it equals "###.###.##0,00". saveOrRestoreInputs,
 * saveOrRestoreViews and clearSavedInputsAndRestart share one key scheme: the activity's local
 * class name, an underscore, then the view's resource entry name.
 */
package app.calc.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.core.content.FileProvider;

import com.melmevan.calc.R;
import com.melmevan.calc.financialcal.Calculator;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import text.HtmlUtils;

public class CalcUtils {


    /**
     * Appends fixed footer lines to body, optionally writes attachment to a file named after
     * calcName under ColorPalette.dataDir, then opens a send chooser. The file is attached only
     * when attachment and calcName are both non-null and the write finished. An IOException is
     * printed and the message is still sent, just without the file.
     */
    public static void shareCalculation(Context ctx,String subject, String body, String attachment, String calcName) {
        body = HtmlUtils.append(body, "\n\nCalculation provided by Sample Apps\nhttps://play.google.com/store/apps/details?id=YOUR_FINANCE_APP_ID");
        body = HtmlUtils.append(body, "\nhttps://itunes.apple.com/us/app/sample-app/idYOUR_APP_STORE_ID?ls=1&mt=8");
        body = HtmlUtils.append(body, "\nhttps://www.app-site.example");

        boolean fileCreated = false;

        if (attachment != null && calcName != null) {
            try {
                File outputFile = null;
                BufferedWriter writer = null;

                // Each listed character becomes an underscore, so calcName stays one file name
                // inside dataDir; for example "Loan/Rate?" becomes "Loan_Rate_".
                calcName = calcName.replace('/', '_');
                calcName = calcName.replace('\n', '_');
                calcName = calcName.replace('\r', '_');
                calcName = calcName.replace('\t', '_');
                calcName = calcName.replace('\0', '_');
                calcName = calcName.replace('\f', '_');
                calcName = calcName.replace('`', '_');
                calcName = calcName.replace('?', '_');
                calcName = calcName.replace('*', '_');
                calcName = calcName.replace('\\', '_');
                calcName = calcName.replace('<', '_');
                calcName = calcName.replace('>', '_');
                calcName = calcName.replace('|', '_');
                calcName = calcName.replace('\"', '_');
                calcName = calcName.replace(':', '_');

                File filesDir = new File(ColorPalette.dataDir);

                // mkdir creates only the last directory level; if it fails, the exists checks
                // below skip the write and fileCreated stays false.
                if (!filesDir.exists())
                    filesDir.mkdir();

                outputFile = new File(filesDir.getPath() + "/" + calcName);

                if (!outputFile.exists() && filesDir.exists()) {
                    outputFile.createNewFile();
                }

                // FileWriter truncates an existing file, so sharing again with the same name
                // overwrites the earlier attachment.
                if (outputFile.exists() && outputFile.canWrite()) {
                    writer = new BufferedWriter(new FileWriter(outputFile));
                    writer.write(attachment);
                    writer.close();
                    // Set only after close returned, so a failed write never attaches a partial
                    // file.
                    fileCreated = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);

        if (fileCreated) {
            // The path is rebuilt from the same cleaned calcName, so it names the file written
            // above.
            // A content URI from the app's FileProvider, with read access granted to the receiver.
            emailIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ctx,
                    ctx.getPackageName() + ".fileprovider", new File(ColorPalette.dataDir + "/" + calcName)));
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // The chooser lists the apps that accept an ACTION_SEND intent with this text/plain type.
        ctx.startActivity(Intent.createChooser(emailIntent, "Send mail..."));

    }

    /**
     * Regroups an EditText's integer part after each edit while keeping the typed fraction digits
     * as they are. Being one static instance, its editing flag is shared by every field it is
     * attached to.
     */
    public static TextWatcher thousandsWatcher = new TextWatcher() {

        private boolean editing = false;

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // s.replace below fires afterTextChanged again; the flag makes that nested call do
            // nothing.
            if (!editing) {
                editing = true;
                try {
                    // Existing commas are removed so the text parses and can be regrouped;
                    // "1,2345" becomes "12345".
                    String str = "" + s.toString().replaceAll(",", "");

                    // Partial entries ".", "-" and "-." cannot be parsed yet, so they are left as
                    // typed, as is any text starting with ".".
                    if (!str.startsWith(".") && !str.equals("-") && !str.equals("-.")) {
                        double parsed = Math.abs(Double.parseDouble(str));

                        // Magnitudes below 1 need no grouping, so text like "0.5" is not
                        // rewritten.
                        if (parsed >= 1) {
                            DecimalFormat df;
                            String decFormat = Calculator.currencyFormat;

                            // Only the integer part of the currency pattern is applied; the
                            // fraction comes from the typed text, so "12345.6" keeps ".6" rather
                            // than being padded or rounded.
                            if (decFormat.indexOf(".") != -1) {
                                decFormat = decFormat.substring(0, decFormat.indexOf("."));
                            }
                            df = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                            df.applyPattern(decFormat);

                            // With a pattern such as "###,###,##0": no dot gives "12345" ->
                            // "12,345"; a trailing dot is re-added, "12345." -> "12,345.";
                            // otherwise only the integer part is formatted, "12345.678" ->
                            // "12,345.678".
                            if (str.indexOf(".") == -1)
                                str = df.format((Double.parseDouble(str)));
                            else if (str.endsWith("."))
                                str = df.format((Double.parseDouble(str))) + ".";
                            else {
                                String beforeDot = str.substring(0, str.indexOf("."));
                                String afterDot = str.substring(str.indexOf(".") + 1);
                                str = df.format((Double.parseDouble(beforeDot))) + "." + afterDot;
                            }

                            s.replace(0, s.length(), str);
                            editing = false;
                        }
                    }
                    editing = false;
                } catch (NumberFormatException e) {
                    // Text that still fails to parse, such as "1-2", clears the whole field.
                    e.printStackTrace();
                    s.clear();
                    editing = false;
                }

            }
        }
    };

    /**
     * Rounds to two decimals through Math.round on value times 100, which rounds ties upward:
     * 0.125 gives 0.13 but -0.125 gives -0.12.
     */
    public static double roundToCents( double value) {
        return (Math.round(value * 100.0) / 100.0);
    }


    /**
     * Returns str regrouped with the integer part of the currency pattern. It returns str
     * unchanged when it is a partial entry, has magnitude below 1 or fails to parse, and returns
     * "" for null or "". Unlike thousandsWatcher, it also accepts the Unicode minus and the
     * dot-grouping format.
     */
    public static String formatWithGrouping(String str) {

        if (str != null && !"".equals(str)) {
            try {
                String cleaned = str.replaceAll(",", "");
                // U+2212 is the Unicode minus sign
                cleaned = cleaned.replace('\u2212', '-');

                if (!cleaned.startsWith(".") && !cleaned.equals("-") && !cleaned.equals("-.")) {
                    double parsed = Math.abs(Double.parseDouble(cleaned));

                    if (parsed >= 1) {
                        String decFormat = Calculator.currencyFormat;
                        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);

                        // For the comma-decimal format the integer pattern ends at the ','; for
                        // any other format it ends at the first '.', if there is one.
                        if (!"###.###.##0,00".equals(Calculator.currencyFormat)) {
                            symbols.setDecimalSeparator('.');
                            symbols.setGroupingSeparator(',');
                            if (decFormat.indexOf(".") != -1) {
                                decFormat = decFormat.substring(0, decFormat.indexOf("."));
                            }
                        } else {
                            symbols.setDecimalSeparator(',');
                            symbols.setGroupingSeparator('.');

                            decFormat = decFormat.substring(0, decFormat.indexOf(","));
                        }

                        df.setDecimalFormatSymbols(symbols);
                        // The pattern is read with the symbols above, so "###.###.##0" groups by dots.
                        df.applyLocalizedPattern(decFormat);

                        // The split still uses '.', because cleaned is parsed as a plain Java
                        // double; with "###,###,##0.00", "1234567.5" gives "1,234,567.5".
                        if (cleaned.indexOf(".") == -1)
                            str = df.format((Double.parseDouble(cleaned)));
                        else if (cleaned.endsWith("."))
                            str = df.format((Double.parseDouble(cleaned))) + ".";
                        else {
                            String beforeDot = cleaned.substring(0, cleaned.indexOf("."));
                            String afterDot = cleaned.substring(cleaned.indexOf(".") + 1);
                            str = df.format((Double.parseDouble(beforeDot))) + "." + afterDot;
                        }
                    }
                }
                return str;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // On a parse failure the original text is returned as it was, not cleared.
                return str;
            }
        }

        return "";
    }


    /**
     * Finds the annual rate, as a fraction, at which balanceAfterPeriods for pmt and
     * beginningBalance over n periods plus endingBalance comes to zero. It uses Newton steps with
     * a forward-difference slope. compoundFrequency sets periods per year; null or an unknown name
     * leaves 1. Throws a plain Exception after 200 iterations that miss the 0.0001 tolerance.
     */
    public static double solveRate(double pmt,
                                   double endingBalance,
                                   double beginningBalance,
                                   double n,
                                   String compoundFrequency) throws Exception {
        double c = 1.0;
        // The names are all different, so at most one of these independent checks matches.
        if ("Daily".equalsIgnoreCase(compoundFrequency)) {
            c = 365.0;
        }
        if ("Weekly".equalsIgnoreCase(compoundFrequency)) {
            c = 52.0;
        }

        if ("Biweekly".equalsIgnoreCase(compoundFrequency)) {
            c = 26.0;
        }

        if ("Semimonthly".equalsIgnoreCase(compoundFrequency)) {
            c = 24.0;
        }


        if ("Monthly".equalsIgnoreCase(compoundFrequency)) {
            c = 12.0;
        }
        if ("Quarterly".equalsIgnoreCase(compoundFrequency)) {
            c = 4.0;
        }
        if ("Semiannually".equalsIgnoreCase(compoundFrequency)) {
            c = 2.0;
        }


        // Starts at 0.1% a year; ss0 is the negated ending balance, so the residual below is
        // balance + endingBalance.
        double i0 = 0.001;
        double ss0 = endingBalance * -1.0;

        // Newton's method with a numeric derivative, at most 200 iterations
        double N = 1;
        while (true) {
            double ss = balanceAfterPeriods(pmt, beginningBalance, i0 * 100.0, n, c) - ss0;
            // The slope is the residual change for a rate step of 1e-05 (0.001 percentage points)
            // divided by that step; i1 is used only if i0 does not converge.
            double i1 = i0 - ss / ((balanceAfterPeriods(pmt, beginningBalance, (i0 + 1e-05) * 100.0, n, c) - ss0 - ss) / 1e-05);
            if (!(N <= 200)) {
                throw new Exception();
            }
            N++;
            if (ss < 0) {
                ss *= -1;
            }

            if (ss <= 0.0001) {
                return i0;
            }

            i0 = i1;
        }
    }

    /**
     * Discounts pv over n periods and adds an ordinary annuity of pmt, with annualRate in percent
     * split over compoPerYear. A zero rate uses n * pmt, since the annuity factor would divide by
     * zero. For example, pmt 100, pv 0, rate 12, compoPerYear 12 and n 12 give i = 0.01 and about
     * 1125.51.
     */
    public static double balanceAfterPeriods(double pmt, double pv, double annualRate, double n, double compoPerYear) {
        double i = annualRate / (100.0 * compoPerYear);
        return Math.pow(1 + i, -n) * pv + (annualRate == 0 ? n * pmt : (1 - Math.pow((1 + i), -n)) / i * pmt);
    }


    /**
     * Strips commas and parses, so "1,234.5" gives 1234.5; null, "" and unparsable text give 0
     * after the trace is printed.
     */
    public static double parseNumber(String str) {
        try {
            if (str != null && !"".equals(str)) {
                str = str.replaceAll(",", "");
                return Double.valueOf(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }


    /**
     * Gives exactly numDecimals fraction digits for 0 to 5; any other count keeps "#0.00".
     * DecimalFormat rounds half-even, so 0.125 with 2 decimals shows "0.12".
     */
    public static String formatDecimals(double value, int numDecimals) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.US);

        df.applyPattern("#0.00");

        if (numDecimals == 0)
            df.applyPattern("#0");

        if (numDecimals == 1)
            df.applyPattern("#0.0");

        if (numDecimals == 3)
            df.applyPattern("#0.000");

        if (numDecimals == 4)
            df.applyPattern("#0.0000");

        if (numDecimals == 5)
            df.applyPattern("#0.00000");

        return df.format(value);
    }

    /**
     * Saves or restores the EditText, RadioButton, CheckBox and Spinner values under the
     * activity's content view; ctx must be an Activity. After a restore, if inputs had been saved
     * before, the first "Calculate" button found is clicked so results are recomputed from the
     * restored values.
     */
    public static void saveOrRestoreInputs(Context ctx, boolean save) {
        Activity act = (Activity) ctx;
        int savedIdx = 0;
        String className = act.getLocalClassName();
        SharedPreferences pref = ctx.getSharedPreferences("scentific_calculator", Context.MODE_PRIVATE);
        View contentView = act.getWindow().getDecorView().findViewById(
                android.R.id.content);

        if (contentView instanceof ViewGroup) {
            ViewGroup contentGroup = (ViewGroup) contentView;
            List<Button> buttons = new ArrayList<Button>();
            Button b = null;


            saveOrRestoreViews(contentGroup, pref, className, buttons, save);

            if (save) {
                SharedPreferences.Editor ed = pref.edit();
                // Written only after the views were saved; a later restore reads it to decide
                // whether to click Calculate.
                ed.putBoolean(className + "_isSavedInputs", true);
                ed.commit();
            } else {
                savedIdx = pref.getBoolean(className + "_isSavedInputs", false) ? 1 : 0;
            }


            if (buttons.size() > 0)
                b = buttons.get(0);


            if (b != null) {

                if (savedIdx == 1 && !save) {
                    // performClick runs the button's click listener just as a tap would.
                    b.performClick();
                }

            }

        }

    }


    /**
     * Walks the view tree depth first, keying each input by className, "_" and its resource entry
     * name, so two views with the same id share one value. "Calculate" buttons are added to
     * buttons in tree order. An exception, such as a name lookup on a view without an id, is
     * printed and ends the walk of that group only, since each nested call catches its own.
     */
    public static void saveOrRestoreViews(ViewGroup parent, SharedPreferences pref, String className, List<Button> buttons, boolean doSave) {
        try {
            String resName;
            String key;
            SharedPreferences.Editor editor = pref.edit();
            int num = parent.getChildCount();
            Context ctx = parent.getContext();

            for (int i = 0; i < num; i++) {
                View v = parent.getChildAt(i);

                // Spinner is an AdapterView and so a ViewGroup; excluding it here lets the branch
                // below treat it as an input instead of searching its children.
                if (v instanceof ViewGroup && !(v instanceof Spinner)) {
                    saveOrRestoreViews((ViewGroup) v, pref, className, buttons, doSave);
                    continue;
                }

                if (v instanceof EditText) {
                    EditText etxt = (EditText) v;
                    resName = ctx.getResources().getResourceEntryName(etxt.getId());
                    key = className + "_" + resName;

                    if (!doSave) {
                        // The current text is the default, so a missing key leaves the field
                        // unchanged.
                        etxt.setText(pref.getString(key, etxt.getText().toString()));
                    } else {
                        editor.putString(key, etxt.getText().toString());
                        // commit writes synchronously after each view rather than once per walk.
                        editor.commit();
                    }
                } else if (v instanceof RadioButton) {
                    RadioButton rdb = (RadioButton) v;
                    resName = ctx.getResources().getResourceEntryName(rdb.getId());
                    key = className + "_" + resName;

                    if (!doSave) {
                        boolean val = pref.getBoolean(key, rdb.isChecked());

                        // Only a stored true is applied; a stored false never unchecks a button
                        // here.
                        if (val)
                            rdb.setChecked(val);
                    } else {
                        editor.putBoolean(key, rdb.isChecked());
                        editor.commit();
                    }
                } else if (v instanceof CheckBox) {
                    CheckBox cb = (CheckBox) v;
                    resName = ctx.getResources().getResourceEntryName(cb.getId());
                    key = className + "_" + resName;

                    if (!doSave) {
                        cb.setChecked(pref.getBoolean(key, cb.isChecked()));
                    } else {
                        editor.putBoolean(key, cb.isChecked());
                        editor.commit();
                    }
                } else if (v instanceof Spinner) {
                    Spinner spn = (Spinner) v;
                    resName = ctx.getResources().getResourceEntryName(spn.getId());
                    key = className + "_" + resName;

                    if (!doSave) {
                        spn.setSelection(pref.getInt(key, spn.getSelectedItemPosition()));
                    } else {
                        editor.putInt(key, spn.getSelectedItemPosition());
                        editor.commit();
                    }
                } else if (v instanceof Button) {
                    Button btn = (Button) v;

                    // Only a button whose text equals "Calculate", ignoring case, is collected.
                    if ("Calculate".equalsIgnoreCase(btn.getText().toString())) {
                        buttons.add(btn);
                    }
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Up to six fraction digits with trailing zeros dropped and default-locale symbols: 2.5 gives
     * "2.5", 1.0 gives "1".
     */
    public static String formatPlain(double value) {
        return new DecimalFormat("0.######").format(value);
    }

    /**
     * Trims then parses; null, empty, decimal or out-of-int-range text gives 0.
     */
    public static int parseIntOrZero(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * Removes every preference whose key starts with the activity's local class name, which covers
     * the saved view values and the _isSavedInputs flag. It then starts the same activity class
     * again.
     */
    @SuppressLint("WrongConstant")
    public static void clearSavedInputsAndRestart(Context ctx) {
        Activity act = (Activity) ctx;
        String className = act.getLocalClassName();
        SharedPreferences pref = ctx.getSharedPreferences("scentific_calculator", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;

        editor = pref.edit();

        Map<String, ?> allPref = pref.getAll();

        for (Map.Entry<String, ?> entry : allPref.entrySet()) {
            String key = entry.getKey();
            if (key != null && key.startsWith(className)) {
                editor.remove(key);
            }

        }

        editor.commit();

        // restart activity
        Intent i = new Intent(ctx, ctx.getClass());
        // setFlags replaces any earlier flags, so CLEAR_TOP is the only one set.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(i);
    }


    /**
     * Rounds by formatting with a US pattern of numDigits fraction digits, from 1 to 9, then
     * parsing the text back. DecimalFormat rounds half-even, so 0.125 with 2 digits gives 0.12.
     * Any exception in formatting or parsing returns 0.
     */
    public static double roundToDigits(double value, int numDigits) {
        try {
            DecimalFormat form = (DecimalFormat) NumberFormat.getInstance(Locale.US);

            if (numDigits == 1)
                form.applyPattern("#.0");
            if (numDigits == 2)
                form.applyPattern("#.00");
            if (numDigits == 3)
                form.applyPattern("#.000");
            if (numDigits == 4)
                form.applyPattern("#.0000");
            if (numDigits == 5)
                form.applyPattern("#.00000");
            if (numDigits == 6)
                form.applyPattern("#.000000");
            if (numDigits == 7)
                form.applyPattern("#.0000000");
            if (numDigits == 8)
                form.applyPattern("#.00000000");
            if (numDigits == 9)
                form.applyPattern("#.000000000");

            return Double.valueOf(form.format(value));
        } catch (Exception e) {

            return 0;
        }

    }

    /**
     * Same chooser flow as shareCalculation but with no attachment; any exception from building or
     * starting the chooser is printed and ignored.
     */
    public static void shareText(Context ctx, String subject, String body) {

        try {
            body = body + "\n\nCalculation provided by Demo Apps" + "\n";
            body = body + "https://play.google.com/store/apps/details?id=YOUR_SCIENTIFIC_APP_ID";
            body = body + "\nhttps://itunes.apple.com/us/app/sample-app/idYOUR_APP_STORE_ID?ls=1&mt=8";
            body = body + "\nhttps://www.app-site.example";

            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, body);

            ctx.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads THEME_INT (default 1) and TOOLBAR_INT (default 0) from the shared preferences file.
     * THEME_INT 0 picks one of four light styles and a status bar colour by TOOLBAR_INT 0 to 3;
     * another TOOLBAR_INT sets neither. Any other THEME_INT gives a dark style with a fixed window
     * background and status bar. setTheme only affects views inflated afterwards.
     */
    public static void applyTheme(Activity act, boolean removeActionBar) {

        SharedPreferences pref = act.getSharedPreferences("scentific_calculator", Context.MODE_PRIVATE);
        int theme = pref.getInt("THEME_INT", 1);
        int toolbar = pref.getInt("TOOLBAR_INT", 0);
        if (theme == 0) {

            if (removeActionBar){
                if (toolbar == 0) {
                    act.getWindow().setStatusBarColor(Color.parseColor("#2E7D32"));

                    act.setTheme(R.style.MyLightThemeGreen);
                }


                if (toolbar == 1) {
                    act.getWindow().setStatusBarColor(Color.parseColor("#027CB7"));

                    act.setTheme(R.style.MyLightThemeBlue);
                }

                if (toolbar == 2) {
                    act.getWindow().setStatusBarColor(Color.parseColor("#BF5600"));

                    act.setTheme(R.style.MyLightThemeOrange);
                }

                if (toolbar == 3) {
                    act.getWindow().setStatusBarColor(Color.parseColor("#B93221"));

                    act.setTheme(R.style.MyLightThemeRed);
                }

            }
            else {

                if (toolbar == 0) {
                    act.getWindow().setStatusBarColor(Color.parseColor("#2E7D32"));

                    act.setTheme(R.style.MyLightThemeGreenNoActionBar);
                }
                if (toolbar == 1) {
                    act.getWindow().setStatusBarColor(Color.parseColor("#027CB7"));

                    act.setTheme(R.style.MyLightThemeBlueNoActionBar);
                }

                if (toolbar == 2) {
                    act.getWindow().setStatusBarColor(Color.parseColor("#BF5600"));

                    act.setTheme(R.style.MyLightThemeOrangeNoActionBar);
                }

                if (toolbar == 3) {
                    act.getWindow().setStatusBarColor(Color.parseColor("#B93221"));

                    act.setTheme(R.style.MyLightThemeRedNoActionBar);
                }

            }

        } else {
            if (removeActionBar) {
                act.setTheme(R.style.MyDarkTheme);
            }
            else{
                act.setTheme(R.style.MyDarkTheme_NoActionBar);
            }
            act.getWindow().setBackgroundDrawableResource(R.color.background_material_dark);
            act.getWindow().setStatusBarColor(act.getResources().getColor(R.color.purple_200));
        }
    }

    /**
     * Formats value with the whole currency pattern, reading it with dot grouping and comma
     * decimals only for "###.###.##0,00". Any exception, such as a pattern that fails to parse,
     * returns "0.00".
     */
    public static String formatForDisplay(double value) {
        try {
            NumberFormat formatter = new DecimalFormat();
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);

            if (!"###.###.##0,00".equals(Calculator.currencyFormat)) {
                symbols.setDecimalSeparator('.');
                symbols.setGroupingSeparator(',');
            } else {
                symbols.setDecimalSeparator(',');
                symbols.setGroupingSeparator('.');
            }

            ((DecimalFormat) formatter).setDecimalFormatSymbols(symbols);
            // The currency pattern is read with these symbols, so "###.###.##0,00" groups by dots.
            ((DecimalFormat) formatter).applyLocalizedPattern(Calculator.currencyFormat);
            // The negative prefix becomes "-" followed by the positive prefix, so a prefix P shows
            // as "-P" before the digits.
            String negSign = "-" + ((DecimalFormat) formatter).getPositivePrefix();

            ((DecimalFormat) formatter).setNegativePrefix(negSign);

            return formatter.format(value);
        } catch (Exception e) {
            return "0.00";
        }

    }

    public static String trimToEmpty(String str) {
        return (str == null) ? "" : str.trim();
    }


    /**
     * Only exactly "0" becomes "", so " 0" is returned as "0" after trimming.
     */
    public static String trimNonZero(String s) {
        return (s == null || "0".equals(s)) ? "" : s.trim();
    }
}
