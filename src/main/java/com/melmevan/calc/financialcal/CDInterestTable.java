/*
 * Builds a month-by-month table of CD growth from intent extras: principal, annual rate, period in
 * months, monthly deposit and compounding name. Each row recomputes the balance for month i
 * directly, as the principal term plus a deposit term from InterestCalculator. It then derives the
 * cumulative interest and that month's share of it. The rows go to ColorStripAdapter, and the Up
 * action acts as back.
 */
package com.melmevan.calc.financialcal;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import com.melmevan.calc.R;

import androidx.appcompat.app.AppCompatActivity;
import app.calc.ui.CalcUtils;
import app.calc.ui.ColorStripAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class CDInterestTable extends AppCompatActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CalcUtils.applyTheme(this, true);
    setContentView(R.layout.interest_table);
	  this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    this.setTitle("Interest Table");
    String principalAmount = getIntent().getStringExtra("Principal Amount");
    String interestRate = getIntent().getStringExtra("Interest Rate");
    String period = getIntent().getStringExtra("Period");
    String monthlyDeposit = getIntent().getStringExtra("Monthly Deposit");
    String compounding = getIntent().getStringExtra("Compounding");

    double principalAmt = CalcUtils.parseNumber(principalAmount);
    double monthlyDepositAmount = CalcUtils.parseNumber(monthlyDeposit);
    // Months are rounded up, so 6.5 gives 7 rows. A null or empty period gives 0 and an empty
    // table.
    int months = (int)Math.ceil(CalcUtils.parseNumber("".equals(period) || period == null ? "0" : period));
    double rate = CalcUtils.parseNumber(interestRate);

    double previousInterest = 0;
    ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    for(int i=1; i<=months; i++) {
      HashMap<String, String> item = new HashMap<String, String>();
      // The monthly formula is the default. Each if below replaces it for its own compounding
      // name, and any unmatched name, including "Monthly", keeps it.
      double ratePerPeriod = rate/12/100;
      // The compounded balance, deposits included. With 1000 at 12% and no deposit it is 1010
      // after month 1.
      double compoundedBalance = principalAmt * Math.pow(ratePerPeriod + 1, i) + InterestCalculator.futureValueWithCompounding(monthlyDepositAmount, rate, 12, i);
      if ("Daily".equalsIgnoreCase(compounding)) {
        ratePerPeriod = rate / 365 / 100;
        // The exponent counts elapsed compounding periods and can be fractional, so at month 6
        // daily compounding uses 182.5 periods.
        compoundedBalance = principalAmt * Math.pow(ratePerPeriod + 1, 365*(i/12.0)) + InterestCalculator.futureValueWithCompounding(monthlyDepositAmount, rate, 365, i);
      }
      if ("Weekly".equalsIgnoreCase(compounding)) {
        ratePerPeriod = rate / 52 / 100;
        compoundedBalance = principalAmt * Math.pow(ratePerPeriod + 1, 52*(i/12.0)) + InterestCalculator.futureValueWithCompounding(monthlyDepositAmount, rate, 52, i);
      }
      if ("Quarterly".equalsIgnoreCase(compounding)) {
        ratePerPeriod = rate / 4 / 100;
        // Quarterly compounding at month 4 uses 4/3.0, about 1.33 quarters.
        compoundedBalance = principalAmt * Math.pow(ratePerPeriod + 1, i / 3.0) + InterestCalculator.futureValueWithCompounding(monthlyDepositAmount, rate, 4, i);
      }
      if ("Semiannually".equalsIgnoreCase(compounding)) {
        ratePerPeriod = rate / 2 / 100;
        compoundedBalance = principalAmt * Math.pow(ratePerPeriod + 1, i / 6.0) + InterestCalculator.futureValueWithCompounding(monthlyDepositAmount, rate, 2, i);
      }
      if ("Annually".equalsIgnoreCase(compounding)) {
        ratePerPeriod = rate / 100;
        compoundedBalance = principalAmt * Math.pow(ratePerPeriod + 1, i / 12.0) + InterestCalculator.futureValueWithCompounding(monthlyDepositAmount, rate, 1, i);
      }
      if ("No Compound".equalsIgnoreCase(compounding)) {
        // This branch uses simple interest on the principal. It leaves ratePerPeriod at
        // rate/12/100, so the zero-rate check below still applies.
        compoundedBalance = principalAmt * (1 + (i/12.0) * rate/100) + InterestCalculator.futureValueSimple(monthlyDepositAmount, rate, i);
      }

      compoundedBalance = CalcUtils.roundToCents(compoundedBalance);
      double deposit = i *monthlyDepositAmount;
      // Cumulative interest is the rounded balance minus the principal and all deposits so far.
      // For 1000 at 12% monthly this is 10 after month 1 and 20.10 after month 2, so month 2's row
      // shows 10.10.
      double totalInterest = CalcUtils.roundToCents(compoundedBalance - principalAmt - deposit);
      double balance = compoundedBalance;
      // A zero rate forces the interest to 0 and the balance to the principal plus deposits,
      // replacing whatever the formulas gave.
      if(ratePerPeriod == 0){
        totalInterest = 0;
        balance = principalAmt + deposit;
      }
      item.put("months", "" + i);
      // The per-row interest is the change in cumulative interest since the previous row, which
      // previousInterest carries.
      item.put("monthly interest", CalcUtils.formatForDisplay(totalInterest - previousInterest));
      item.put("interest", CalcUtils.formatForDisplay(totalInterest));
      item.put("balance", CalcUtils.formatForDisplay(balance));
      list.add(item);
      previousInterest = totalInterest;
    }
      ListView listView = (ListView) findViewById(R.id.listview);
      String[] from = {"months", "monthly interest", "interest", "balance"};
      int[] to = {R.id.text1, R.id.text2, R.id.text3, R.id.text4};
      ColorStripAdapter adapter = new ColorStripAdapter(CDInterestTable.this, list,
          R.layout.interest_table_row, from, to, 0);
      listView.setAdapter(adapter);
   }

   @Override
  public boolean onOptionsItemSelected(MenuItem item) {
     switch (item.getItemId()) {
       case android.R.id.home:{
         onBackPressed();
         return true;
       }
	     default:return super.onOptionsItemSelected(item);
     }
   }
}
