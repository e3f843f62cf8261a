/*
 * Reads the loan term, amount, rate and payment from the loan screen on a click and opens the
 * amortization list screen with them as intent extras. Years and months are combined into one
 * month count. A zero term or an empty amount makes the click do nothing. A parse failure shows a
 * dialog instead of starting the screen.
 */
package app.calc.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.melmevan.calc.financialcal.AmortizationList;
import com.melmevan.calc.financialcal.LoanAnalysis;

public class AmortizationScheduleListener implements View.OnClickListener {
    /**
     * The loan screen whose fields are read and whose context starts the new activity.
     */
    public final LoanAnalysis analysis;

    public AmortizationScheduleListener(LoanAnalysis analysis) {
        this.analysis = analysis;
    }

    @Override
    public void onClick(View view) {
        try {
            String strYears = analysis.loanYearInput.getText().toString();
            String strMonths = analysis.loanMonthInput.getText().toString();
            // Empty fields count as zero, so a term given only in years or only in months still
            // parses; "2" years and "" months gives 24.
            if ("".equals(strYears))
                strYears = "0";
            if ("".equals(strMonths))
                strMonths = "0";
            int intTotalMonths = Integer.parseInt(strYears) * 12 + Integer.parseInt(strMonths);
            // Returns quietly with no dialog, while an empty payment or rate still passes through
            // as empty text.
            if (intTotalMonths == 0 || "".equals(analysis.loanAmountInput.getText().toString()))
                return;
            // The receiving screen must read these keys back with the same spelling; the period is
            // an int month count and the other values stay raw text.
            Bundle mBundle = new Bundle();
            mBundle.putString("Monthly Payment", analysis.monthlyPaymentInput.getText().toString());
            mBundle.putString("Loan Amount", analysis.loanAmountInput.getText().toString());
            mBundle.putString("Interest Rate", analysis.interestRateInput.getText().toString());
            mBundle.putInt("Loan Period", intTotalMonths);
            mBundle.putString("Compounding", "monthly");
            Intent mIntent = new Intent(analysis.appContext, AmortizationList.class);
            mIntent.putExtras(mBundle);
            analysis.startActivity(mIntent);
        } catch (Exception e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(analysis.appContext);
            builder.setTitle("Attention");
            builder.setMessage("Please enter a valid number!");
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                }
            };
            builder.setPositiveButton("Close", dialogClickListener);
            builder.show();
        }
    }
}
