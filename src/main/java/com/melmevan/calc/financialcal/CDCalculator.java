/*
 * Sets up the CD calculator screen. One spinner picks which quantity to solve for, a second picks
 * the compounding frequency, and four number inputs feed the calculation. The behaviour lives in
 * listener objects: the type spinner's listener gets the four input layouts and the calculate
 * button, the calculate listener gets the result views and the shared preferences, and the reset
 * and email listeners get only the activity. The compounding choice is restored from the
 * "Compounding" preference, and CalcUtils.saveOrRestoreInputs runs last, after every field is
 * found and watched.
 */
package com.melmevan.calc.financialcal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.melmevan.calc.R;

import androidx.appcompat.app.AppCompatActivity;
import app.calc.ui.CDCalculateListener;
import app.calc.ui.CDSaveListener;
import app.calc.ui.CDShareListener;
import app.calc.ui.CDSpinnerListener;
import app.calc.ui.CalcUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CDCalculator extends AppCompatActivity {
   /**
    * These stay null until onCreate assigns them.
    */
   public Spinner compoundingSpinner, calcTypeSpinner;
   /**
    * Keep this order, because the fallback index 2 in onCreate relies on "Monthly" staying third.
    */
   public String[] compoundingOptions = {"Daily", "Weekly", "Monthly", "Quarterly", "Semiannually", "Annually", "No Compound"};
   public EditText principalInput, periodInput, interestRateInput, maturityBalanceInput;
   public String shareText;
   /**
    * These are the type spinner's entries, in display order.
    */
   public String[] calcTypeOptions = {
     "Calculate CD maturity balance",
     "Calculate CD term/length",
     "Calculate CD annual interest rate",
     "Calculate CD initial deposit"
   };
  /**
   * Set to the activity itself when the instance is created.
   */
  public Context context = this;

	@Override
   public void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
	   CalcUtils.applyTheme(this, true);
		 this.setTitle("Certificate of Deposit (CD) Calculator");
     setContentView(R.layout.cd_calculator);
     getSupportActionBar().setDisplayHomeAsUpEnabled(true);

     // Keeps the keyboard hidden when the screen opens.
     this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

     final LinearLayout principleLayout = (LinearLayout) findViewById(R.id.principleLayout);
     final LinearLayout periodLayout = (LinearLayout) findViewById(R.id.periodLayout);
     final LinearLayout interestRateLayout = (LinearLayout)findViewById(R.id.interestRateLayout);
     final LinearLayout maturityBalanceLayout = (LinearLayout) findViewById(R.id.maturityBalanceLayout);
     final LinearLayout resultsLayout = (LinearLayout) findViewById(R.id.results);

     final Button calcButton = (Button) findViewById(R.id.calc);
    final Button resetButton = (Button)findViewById(R.id.reset);
    Button emailButton = (Button)findViewById(R.id.email);

    //Init Calculation Type Spinner
    ArrayAdapter<String> calcSpinnerAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, calcTypeOptions);
    calcSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    calcTypeSpinner = (Spinner) findViewById(R.id.spinner);
    calcTypeSpinner.setAdapter(calcSpinnerAdapter);
    calcTypeSpinner.setOnItemSelectedListener(new CDSpinnerListener(CDCalculator.this, maturityBalanceLayout,
      interestRateLayout, periodLayout, principleLayout, calcButton));

    principalInput = (EditText)findViewById(R.id.principleInput);
    periodInput = (EditText)findViewById(R.id.periodInput);
    interestRateInput = (EditText) findViewById(R.id.interestRateInput);
    maturityBalanceInput = (EditText)findViewById(R.id.maturityBalanceInput);
    // Only the two money inputs get the thousands watcher, so the period and rate are left as
    // typed.
    principalInput.addTextChangedListener(CalcUtils.thousandsWatcher);
    maturityBalanceInput.addTextChangedListener(CalcUtils.thousandsWatcher);

    final TextView resultLabel = (TextView) findViewById(R.id.resultLabel1);
    final TextView result = (TextView) findViewById(R.id.result1);
    final TextView interestAmountResult = (TextView) findViewById(R.id.interestAmountResult);
    final TextView apyResult = (TextView) findViewById(R.id.apyResult);

    //Init Compounding Spinner
    ArrayAdapter<String> compoundingAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, compoundingOptions);
     compoundingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    compoundingSpinner = (Spinner) findViewById(R.id.paymentSpinner);
    compoundingSpinner.setAdapter(compoundingAdapter);

     //Set initial values on screen
     SharedPreferences sp = getSharedPreferences("scentific_calculator", Context.MODE_PRIVATE);
     // The array is wrapped in a List so indexOf can be used. A stored value that is not one of
     // the options gives -1.
     List<String> list = new ArrayList<String>(Arrays.asList(compoundingOptions));
     int index = list.indexOf(sp.getString("Compounding", "Monthly"));
     if (index == -1){
       index = 2; //monthly by default
     }
     compoundingSpinner.setSelection(index);

    calcButton.setOnClickListener(new CDCalculateListener(
      CDCalculator.this,
      resultsLayout,
      resultLabel,
      result,
      interestAmountResult,
      apyResult,
      sp
    ));

     resetButton.setOnClickListener(new CDSaveListener(CDCalculator.this));

     emailButton.setOnClickListener(new CDShareListener(CDCalculator.this));

     CalcUtils.saveOrRestoreInputs(context, false);
   }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    return true;
  }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:{
				onBackPressed();
				return true;
			}
		}
		// Items other than Up are not passed to the superclass and are reported as unhandled.
		return false;
	}

}
