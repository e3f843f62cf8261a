/*
 * Builds an amortization schedule from intent extras (loan amount, interest rate, period, payment
 * and compounding name) and lists one row per payment. Each row shows the payment number, amount,
 * interest, principal and remaining balance. All rows are computed in onCreate and handed to
 * ColorStripAdapter, and the Up action acts as back.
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

public class AmortizationList extends AppCompatActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CalcUtils.applyTheme(this, true);
	  getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    setTitle("Amortization Schedule");
    setContentView(R.layout.amortization_list);
    ListView listView = (ListView) findViewById(R.id.listview);
    String loanAmount = getIntent().getStringExtra("Loan Amount");
    String interestRate = getIntent().getStringExtra("Interest Rate");
    // A missing "Loan Period" extra gives 0, so the loop makes no rows.
    int loanPeriod = getIntent().getIntExtra("Loan Period", 0);
    String monthlyPayment = getIntent().getStringExtra("Monthly Payment");
    String compounding = getIntent().getStringExtra("Compounding");

    double balance = CalcUtils.parseNumber(loanAmount);
    double yearlyRate = CalcUtils.parseNumber(interestRate);
    double monthlyPay = CalcUtils.parseNumber(monthlyPayment);
    ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    // Yearly compounding turns rows into years: the period is integer-divided by 12, so 30 months
    // gives 2 rows, and the payment is scaled to a yearly sum.
    if ("yearly".equalsIgnoreCase(compounding)) {
      loanPeriod /= 12;
      monthlyPay = (CalcUtils.parseNumber(monthlyPayment) * 12);
    }

    for (int i = 1; i <= loanPeriod; i++) {
      HashMap<String, String> item = new HashMap<String, String>();
      item.put("no", "" + i);
      item.put("amount", CalcUtils.formatForDisplay(monthlyPay));
      // Interest is charged on the current balance at the yearly rate and cut to a month's share
      // only for monthly compounding. For example, 1000 at 12% gives 10, so a payment of 100 pays
      // 90 of principal and leaves 910.
      double interest = balance * yearlyRate / 100;
      if("monthly".equalsIgnoreCase(compounding)){
        interest /= 12;
      }
      item.put("interest", CalcUtils.formatForDisplay(interest));
      double principal = monthlyPay - interest;
      item.put("principal", CalcUtils.formatForDisplay(principal));
      balance -= principal;
      // The last row, and any row that overpays, shows a zero balance instead of a leftover or
      // negative amount.
      if(i == loanPeriod || balance <= 0){balance = 0;}
      item.put("balance", CalcUtils.formatForDisplay(balance));
      list.add(item);
      // The loop stops early once the balance rounds to zero, so the list can be shorter than the
      // period.
      if (Math.round(balance) <= 0) {
        break;
      }
    }
    String[] from = {"no", "amount", "interest", "principal", "balance"};
    int[] to = {R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5};
    ColorStripAdapter adapter = new ColorStripAdapter(AmortizationList.this, list,
				R.layout.amortization_list_row, from, to, 0);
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
