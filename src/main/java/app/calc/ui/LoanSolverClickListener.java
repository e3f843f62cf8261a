/*
 * Solves the loan on a click for whichever value the type spinner selects (monthly payment,
 * amount, term or annual rate), using the other three fields. The answer is shown in the result
 * views and also written back into its own input field. The totals then fill the three views
 * passed in. A plain-text summary is stored on the loan screen for the share button. Any failure
 * goes to one catch block that shows a dialog.
 */
package app.calc.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.melmevan.calc.financialcal.LoanAnalysis;

public class LoanSolverClickListener implements View.OnClickListener {
    public final LoanAnalysis analysis;
    /**
     * Totals views filled after every solve; they come from the constructor rather than from the
     * loan screen.
     */
    public final TextView totalPaymentView;
    public final TextView totalInterestView;
    public final TextView annualPaymentView;

    public LoanSolverClickListener(LoanAnalysis analysis, TextView totalPaymentView, TextView totalInterestView, TextView annualPaymentView) {
        this.analysis = analysis;
        this.totalPaymentView = totalPaymentView;
        this.totalInterestView = totalInterestView;
        this.annualPaymentView = annualPaymentView;
    }

    @Override
    public void onClick(View view) {
        // The keyboard closes before any parsing, so it closes even when the input is rejected.
        InputMethodManager imm = (InputMethodManager)
                analysis.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        try {
            double roundValue;
            double amount = CalcUtils.parseNumber(analysis.loanAmountInput.getText().toString());
            double rate = CalcUtils.parseNumber(analysis.interestRateInput.getText().toString());
            String strYears = analysis.loanYearInput.getText().toString();
            String strMonths = analysis.loanMonthInput.getText().toString();
            // Empty years or months count as zero; "1" and "6" give 18 months.
            if ("".equals(strYears))
                strYears = "0";
            if ("".equals(strMonths))
                strMonths = "0";
            double termMonths = Integer.parseInt(strYears) * 12 + Integer.parseInt(strMonths);
            // Spinner positions: 0 = monthly payment, 1 = loan amount, 2 = loan term, 3 = interest rate
            if (analysis.calcTypeSpinner.getSelectedItemPosition() != 2 && termMonths == 0.0)
                return;
            // The payment is parsed for every type, including type 0 where it is then overwritten,
            // so bad text in that field also reaches the error dialog.
            double payment = CalcUtils.parseNumber(analysis.monthlyPaymentInput.getText().toString());
            if (analysis.calcTypeSpinner.getSelectedItemPosition() == 0) {
                // Annuity payment with r = annual / 1200 and P = r * A * (1+r)^n / ((1+r)^n - 1),
                // rounded to cents; 10000 at 12% over 12 months gives r = 0.01 and about 888.49.
                if (rate != 0.0) {
                    rate = rate / 100.0 / 12.0;
                    payment = Math.round(
                            (rate * amount *
                                    Math.pow(1 + rate, (int) termMonths)
                                    / (Math.pow(1 + rate, (int) termMonths) - 1))
                                    * 100) / 100.0;
                    if (rate == 0.0) {
                        payment = Math.round(amount / termMonths * 100) / 100.0;
                    }
                } else {
                    // A zero rate splits the amount evenly, without rounding: 1200 over 12 months
                    // gives 100.
                    payment = amount / termMonths;
                }
                analysis.resultLabelView.setText("Monthly Payment: ");
                analysis.resultView.setText(CalcUtils.formatForDisplay(payment));
                analysis.monthlyPaymentInput.setText(CalcUtils.formatForDisplay(payment));
            }
            if (analysis.calcTypeSpinner.getSelectedItemPosition() == 1) {
                // Present value of n equal payments, A = ((1+r)^n - 1) * P / (r * (1+r)^n); 888.49
                // for 12 months at 1% gives back about 10000.
                rate = rate / 12.0 / 100.0;
                if (rate != 0.0)
                    amount = (Math.pow(1 + rate, termMonths) - 1) * payment
                            / rate / Math.pow(1 + rate, termMonths);
                else {
                    amount = termMonths * payment;
                }
                analysis.resultLabelView.setText("Loan Amount: ");
                analysis.resultView.setText(CalcUtils.formatForDisplay(amount));
                analysis.loanAmountInput.setText(CalcUtils.formatForDisplay(amount));
            }
            if (analysis.calcTypeSpinner.getSelectedItemPosition() == 2) {
                rate = rate / 12.0 / 100.0;
                // A payment no larger than one month's interest never pays the loan off.
                if (payment <= amount * rate) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(analysis.appContext);
                    builder.setTitle("Attention");
                    builder.setMessage("Monthly payment is not enough to pay off the loan.");
                    builder.setPositiveButton("Close", null);
                    builder.show();
                    return;
                }
                // n = ln(P/r / (P/r - A)) / ln(1+r); the check above keeps P/r above A, so the log
                // argument is positive. At zero rate the check forces a positive payment, so A / P
                // cannot divide by zero: 1000 / 300 gives 3.33 months.
                if (rate != 0.0)
                    termMonths = Math.log(payment / rate / (payment / rate - amount))
                            / Math.log(1 + rate);
                else
                    termMonths = amount / payment;
                // 30.4 months splits into 2 years 7 months because the months are rounded up first,
                // so 23.5 gives 2 years 0 months. The decimal text shows 30.400.
                int years = (int) Math.ceil(termMonths) / 12;
                int months = (int) Math.ceil(termMonths) % 12;
                analysis.resultLabelView.setText("Loan term: ");
                analysis.resultView.setText((years + " years " + months + " months (" +
                        CalcUtils.formatDecimals(termMonths, 3) + " months)"));
                // Writing the rounded years and months back makes the term inputs match the
                // answer, and the summary below reads them again.
                analysis.loanYearInput.setText("" + years);
                analysis.loanMonthInput.setText("" + months);
            }
            if (analysis.calcTypeSpinner.getSelectedItemPosition() == 3) {
                // This is the total paid with no interest. If it does not exceed the amount by at
                // least a cent, no positive rate fits; for example, 100 * 12 = 1200 against an
                // amount of 1200.
                roundValue = payment * termMonths;
                if (roundValue - amount < 0.01) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(analysis.appContext);
                    builder.setTitle("Attention");
                    builder.setMessage("Monthly payment is not enough to pay off the loan within the specified periods.");
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    };
                    builder.setPositiveButton("Close", dialogClickListener);
                    builder.show();
                    return;
                }
                // Once past the check above, total minus amount is already at least a cent, so
                // only a payment under 0.5, which rounds to 0, reaches the 0% branch.
                if ((Math.round(payment) != 0) && Math.abs(amount - roundValue) >= 0.01) {
                    // Called with the payment, the amount negated as present value, zero future
                    // value, the month count and "Monthly". The result is shown times 100 with a
                    // "%" sign, so 0.12 appears as 12.000%.
                    roundValue = CalcUtils.solveRate(payment, -amount, 0.0, termMonths, "Monthly");
                    analysis.resultLabelView.setText("Annual interest rate: ");
                    analysis.resultView.setText((CalcUtils.formatDecimals(roundValue * 100.0, 3) + "%"));
                    analysis.interestRateInput.setText(CalcUtils.formatDecimals(roundValue * 100.0, 3));
                } else {
                    analysis.resultLabelView.setText("Annual interest rate: ");
                    analysis.resultView.setText(CalcUtils.formatDecimals(0.0, 3) + "%");
                    analysis.interestRateInput.setText(CalcUtils.formatDecimals(0.0, 3));
                }
            }
            // Totals use the values after solving, so for type 2 the total is the fractional term
            // times the payment, not the rounded months.
            roundValue = termMonths * payment;
            totalPaymentView.setText(CalcUtils.formatForDisplay(roundValue));
            // Total interest is total paid minus amount; for the 888.49 example that is 10661.88 -
            // 10000 = 661.88.
            totalInterestView.setText(CalcUtils.formatForDisplay(roundValue - amount));
            annualPaymentView.setText(CalcUtils.formatForDisplay(payment * 12.0));
            analysis.resultsLayout.setVisibility(View.VISIBLE);
            // The summary is rebuilt from scratch on each solve. Its input lines skip the solved
            // field, which appears under the result instead.
            analysis.shareText = "";
            if (analysis.calcTypeSpinner.getSelectedItemPosition() != 1)
                analysis.shareText = analysis.shareText + "Loan Amount: " + analysis.loanAmountInput.getText().toString() + "\n";
            if (analysis.calcTypeSpinner.getSelectedItemPosition() != 3)
                analysis.shareText = analysis.shareText + "Interest Rate: " + analysis.interestRateInput.getText().toString() + "% per year \n";
            // The term text is read again from the fields, which type 2 has just overwritten;
            // empty fields print as 0.
            String strYears2 = analysis.loanYearInput.getText().toString();
            String strMonths2 = analysis.loanMonthInput.getText().toString();
            if ("".equals(analysis.loanYearInput.getText().toString()))
                strYears2 = "0";
            if ("".equals(analysis.loanMonthInput.getText().toString()))
                strMonths2 = "0";
            if (analysis.calcTypeSpinner.getSelectedItemPosition() != 2)
                analysis.shareText = analysis.shareText + "Loan Term: " + strYears2 + " years " +
                        strMonths2 + " months\n";
            if (analysis.calcTypeSpinner.getSelectedItemPosition() != 0)
                analysis.shareText = analysis.shareText + "Monthly Payment: " + analysis.monthlyPaymentInput.getText().toString() + "\n";
            analysis.shareText = analysis.shareText + "\nCalculation Result: \n\n";
            analysis.shareText = analysis.shareText + analysis.resultLabelView.getText().toString() + analysis.resultView.getText().toString() + "\n";
            analysis.shareText = analysis.shareText + "Total Payment: " + totalPaymentView.getText().toString() + "\n";
            analysis.shareText = analysis.shareText + "Total Interest: " + totalInterestView.getText().toString() + "\n";
            analysis.shareText = analysis.shareText + "Annual Payment: " + annualPaymentView.getText().toString() + "\n";
        } catch (Exception e) {
            // The stack trace is printed and the same dialog is shown for any exception in the
            // block.
            e.printStackTrace();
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
