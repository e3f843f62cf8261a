/*
 * Edits Tax/VAT/GST options kept in the "scentific_calculator" preferences: ten preset percentage
 * strings (five plus, five minus), the number of decimal places, and a minus mode stored as "GST"
 * or "PERCENT". onCreate loads every value with defaults, and onPause writes them all back, so
 * edits persist whenever the screen leaves the foreground, not only on Save. The Save button hands
 * the list received as "myData" to TaxVatGstCalculator.saveHistory, and History opens
 * TaxVatGstHistory. Back and Up both return RESULT_OK to the caller.
 */
package com.melmevan.calc.financialcal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.melmevan.calc.R;

import base.BaseActivity;

import java.util.List;

import app.calc.ui.CalcUtils;

public class TaxVatGstSettings extends BaseActivity {
    public RadioButton gstRadio;
    public EditText minus1Input;
    public EditText minus2Input;
    public EditText minus3Input;
    public EditText minus4Input;
    public EditText minus5Input;
    public RadioButton percentOffRadio;
    public EditText plus1Input;
    public EditText plus2Input;
    public EditText plus3Input;
    public EditText plus4Input;
    public EditText plus5Input;
    public Spinner decimalSpinner;
    public Context context = this;

    /**
     * Passes the list the launching intent carried under "myData" to saveHistory. If that extra is
     * absent, the argument is null.
     */
    class SaveClickListener implements View.OnClickListener {
        SaveClickListener() {
        }

        @Override
        public void onClick(View v) {
            TaxVatGstCalculator.saveHistory(TaxVatGstSettings.this.context, (List) TaxVatGstSettings.this.getIntent().getSerializableExtra("myData"));
        }
    }

    class HistoryClickListener implements View.OnClickListener {
        HistoryClickListener() {
        }

        @Override
        public void onClick(View v) {
            TaxVatGstSettings.this.startActivity(new Intent(TaxVatGstSettings.this.context, TaxVatGstHistory.class));
        }
    }

    // Prefixes a "+" to any non-empty value that does not start with a sign
    class SignPrefixWatcher implements TextWatcher {
        /**
         * Set while replace runs, because replace triggers afterTextChanged again on the same
         * Editable. The nested call sees the flag and returns at once.
         */
        private boolean isUpdating;

        SignPrefixWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable text) {
            if (!this.isUpdating) {
                this.isUpdating = true;
                // Example: typing "5" becomes "+5", while "-3", "+3" and an empty field stay as
                // they are.
                if (!(text.toString().equals("") || text.toString().startsWith("-") || text.toString().startsWith("+"))) {
                    text.replace(0, text.length(), new StringBuilder("+").append(text.toString()).toString());
                }
                this.isUpdating = false;
            }
        }
    }

    @Override
    @SuppressLint({"ResourceType"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalcUtils.applyTheme(this, true);
        // Enables the Up button, which onOptionsItemSelected handles the same way as Back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.settings);
        setContentView(R.layout.tax_vat_gst_settings);
        SharedPreferences settings = getSharedPreferences("scentific_calculator", MODE_PRIVATE);
        // Spinner positions equal the number of decimals, 0 to 5, so the stored position is the
        // decimal count itself, with 2 as the default.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, new String[]{"0", "1", "2", "3", "4", "5"});
        this.decimalSpinner = (Spinner) findViewById(R.id.spinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.decimalSpinner.setAdapter(adapter);
        this.decimalSpinner.setSelection(settings.getInt("tax_vat_gst_decimal", 2));
        this.plus1Input = (EditText) findViewById(R.id.plus1);
        this.plus2Input = (EditText) findViewById(R.id.plus2);
        this.plus3Input = (EditText) findViewById(R.id.plus3);
        this.plus4Input = (EditText) findViewById(R.id.plus4);
        this.plus5Input = (EditText) findViewById(R.id.plus5);
        this.minus1Input = (EditText) findViewById(R.id.minus1);
        this.minus2Input = (EditText) findViewById(R.id.minus2);
        this.minus3Input = (EditText) findViewById(R.id.minus3);
        this.minus4Input = (EditText) findViewById(R.id.minus4);
        this.minus5Input = (EditText) findViewById(R.id.minus5);
        // Defaults apply only to keys never saved. Values are loaded before the watcher is
        // attached, so stored text without a sign is not prefixed until the user edits it.
        this.plus1Input.setText(settings.getString("plus1", "+3"));
        this.plus2Input.setText(settings.getString("plus2", "+5"));
        this.plus3Input.setText(settings.getString("plus3", "+12"));
        this.plus4Input.setText(settings.getString("plus4", "+18"));
        this.plus5Input.setText(settings.getString("plus5", "+28"));
        this.minus1Input.setText(settings.getString("minus1", "-3"));
        this.minus2Input.setText(settings.getString("minus2", "-5"));
        this.minus3Input.setText(settings.getString("minus3", "-12"));
        this.minus4Input.setText(settings.getString("minus4", "-18"));
        this.minus5Input.setText(settings.getString("minus5", "-28"));
        // One watcher instance serves all ten fields. Its flag is cleared at the end of each call,
        // so no state carries over from one field to another.
        SignPrefixWatcher signPrefixWatcher = new SignPrefixWatcher();
        this.plus1Input.addTextChangedListener(signPrefixWatcher);
        this.plus2Input.addTextChangedListener(signPrefixWatcher);
        this.plus3Input.addTextChangedListener(signPrefixWatcher);
        this.plus4Input.addTextChangedListener(signPrefixWatcher);
        this.plus5Input.addTextChangedListener(signPrefixWatcher);
        this.minus1Input.addTextChangedListener(signPrefixWatcher);
        this.minus2Input.addTextChangedListener(signPrefixWatcher);
        this.minus3Input.addTextChangedListener(signPrefixWatcher);
        this.minus4Input.addTextChangedListener(signPrefixWatcher);
        this.minus5Input.addTextChangedListener(signPrefixWatcher);
        Button saveButton = (Button) findViewById(R.id.saveButton);
        Button historyButton = (Button) findViewById(R.id.historyButton);
        saveButton.setOnClickListener(new SaveClickListener());
        historyButton.setOnClickListener(new HistoryClickListener());
        this.gstRadio = (RadioButton) findViewById(R.id.rdSubtractGST);
        this.percentOffRadio = (RadioButton) findViewById(R.id.rdPercentOff);
        // Any stored value other than "GST" (ignoring case) checks the percent-off radio. onPause
        // saves exactly "GST" or "PERCENT".
        String mode = settings.getString("MINUS_PERCENT_MODE", "GST");
        if ("GST".equalsIgnoreCase(mode)) {
            this.gstRadio.setChecked(true);
        } else {
            this.percentOffRadio.setChecked(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns RESULT_OK with an empty Intent and finishes. Every key, Back included, gets
        // false from this method.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every field is rewritten on each pause, including unchanged ones, and commit finishes
        // the write before returning.
        SharedPreferences.Editor editor = getSharedPreferences("scentific_calculator", MODE_PRIVATE).edit();
        editor.putInt("tax_vat_gst_decimal", this.decimalSpinner.getSelectedItemPosition());
        editor.putString("plus1", this.plus1Input.getText().toString());
        editor.putString("plus2", this.plus2Input.getText().toString());
        editor.putString("plus3", this.plus3Input.getText().toString());
        editor.putString("plus4", this.plus4Input.getText().toString());
        editor.putString("plus5", this.plus5Input.getText().toString());
        editor.putString("minus1", this.minus1Input.getText().toString());
        editor.putString("minus2", this.minus2Input.getText().toString());
        editor.putString("minus3", this.minus3Input.getText().toString());
        editor.putString("minus4", this.minus4Input.getText().toString());
        editor.putString("minus5", this.minus5Input.getText().toString());
        editor.putString("MINUS_PERCENT_MODE", this.gstRadio.isChecked() ? "GST" : "PERCENT");
        editor.commit();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hiding the keyboard needs the focused view's window token, so the step is skipped when
        // nothing has focus.
        if (inputManager.isActive() && getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up mirrors Back.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        setResult(RESULT_OK, new Intent());
        finish();
        return true;
    }
}
