/*
 * Sets up a discount-and-tax screen by binding the price, tax and percent-off fields, two mode
 * radio buttons and the result views. All calculation and button behaviour is handed to listener
 * and watcher objects that receive this activity and read its public fields.
 */
package com.melmevan.calc.financialcal;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melmevan.calc.R;

import base.BaseActivity;

import app.calc.ui.CalcUtils;
import app.calc.ui.HideKeyboardListener;
import app.calc.ui.IncreaseClickListener;
import app.calc.ui.SalesTaxResetListener;
import app.calc.ui.SalesTaxTextWatcher;
import app.calc.ui.ShareResultListener;

/**
 * The fields are public so the helper listeners and watchers given this activity can read and
 * update them.
 */
public class SalesTaxCalculator extends BaseActivity {

    public EditText priceInput;
    public EditText taxInput;
    public EditText percentOffInput;
    public RadioButton rbDiscount;
    public RadioButton rbIncrease;
    public TextView youPaidResult;
    public TextView youSaveResult;
    public TextView taxResult;
    public TextView savingsLabel;
    public LinearLayout results;
    public String text;
    /**
     * Refers to this activity itself, for helpers that need a Context.
     */
    public Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalcUtils.applyTheme(this, true);
        setTitle("Discount and Tax Calculator");
        setContentView(R.layout.sales_tax_calculator);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        results = (LinearLayout) findViewById(R.id.results);

        Button resetButton = (Button) findViewById(R.id.reset);
        Button emailButton = (Button) findViewById(R.id.email);

        priceInput = (EditText) findViewById(R.id.priceInput);
        // The price field also gets the shared CalcUtils.thousandsWatcher, registered before the
        // shared watcher added below.
        priceInput.addTextChangedListener(CalcUtils.thousandsWatcher);
        taxInput = (EditText) findViewById(R.id.taxInput);
        percentOffInput = (EditText) findViewById(R.id.percentOffInput);
        youPaidResult = (TextView) findViewById(R.id.youPaidResult);
        youSaveResult = (TextView) findViewById(R.id.youSaveResult);
        taxResult = (TextView) findViewById(R.id.taxResult);
        savingsLabel = (TextView) findViewById(R.id.yourSave);
        TextView preTaxLabel = (TextView) findViewById(R.id.percentOff);
        rbDiscount = (RadioButton) findViewById(R.id.rbDiscount);
        rbIncrease = (RadioButton) findViewById(R.id.rbIncrease);


        // Each mode button's listener receives this activity and the label view found at
        // R.id.percentOff.
        rbDiscount.setOnClickListener(new SalesTaxResetListener(this, preTaxLabel));

        rbIncrease.setOnClickListener(new IncreaseClickListener(this, preTaxLabel));

        // One watcher instance is shared by all three input fields, so an edit in any of them
        // reaches the same handler.
        SalesTaxTextWatcher textWatcher = new SalesTaxTextWatcher(this);

        priceInput.addTextChangedListener(textWatcher);
        taxInput.addTextChangedListener(textWatcher);
        percentOffInput.addTextChangedListener(textWatcher);

        resetButton.setOnClickListener(new HideKeyboardListener(this));
        emailButton.setOnClickListener(new ShareResultListener(this));
    }

    /**
     * The action bar home button routes to onBackPressed, and other items go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
