/*
 * Builds a month-by-month CSV of interest and balance for the compound interest screen and hands
 * it, with the screen's summary text, to the shared helper. The inputs and the frequency spinner
 * are read again on each click. Each row computes its balance from the start for that month rather
 * than carrying the previous row forward.
 */
package app.calc.ui;

import android.content.Context;
import android.view.View;

import com.melmevan.calc.financialcal.InterestCalculator;

public class CompoundInterestExportListener implements View.OnClickListener {
    public final InterestCalculator calculator;

    public CompoundInterestExportListener(InterestCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onClick(View view) {
        Context context = calculator.context;
        String shareText = calculator.shareText;
        String amount = calculator.principalInput.getText().toString();
        String interestRate = calculator.interestRateInput.getText().toString();
        String timePeriod = calculator.periodInput.getText().toString();
        String monthly = calculator.monthlyDepositInput.getText().toString();
        String selectedString = calculator.paymentSpinner.getSelectedItem().toString();
        double doubleAmount = CalcUtils.parseNumber(amount);
        double doubleMonthly = CalcUtils.parseNumber(monthly);
        // An empty period becomes "0", which yields a CSV holding only its header row.
        double doubleTimePeriod = CalcUtils.parseNumber("".equals(timePeriod) ? "0" : timePeriod);
        double doubleRate = CalcUtils.parseNumber(interestRate);
        StringBuffer result = new StringBuffer();
        result.append("Months,Interest,Balance");
        // The period is in months and rounds up, so 4.2 gives rows 1 to 5.
        for (int i = 1; i <= (int) Math.ceil(doubleTimePeriod); ++i) {
            // Monthly compounding is the default; each frequency check below replaces the whole
            // balance when its label matches, and an unmatched label keeps this value.
            double balance = doubleAmount * Math.pow(1 + doubleRate / 12 / 100, i);
            balance = balance + InterestCalculator.futureValueWithCompounding(doubleMonthly, doubleRate, 12, i);
            // For other frequencies the month is turned into periods of that frequency: month 6
            // quarterly is 6 / 3.0 = 2 quarters, and month 1 daily is 1 / 12.0 * 365, about 30.4
            // days, so fractional exponents are expected.
            if ("Daily".equalsIgnoreCase(selectedString))
                balance = doubleAmount * Math.pow(1 + doubleRate / 365 / 100, i / 12.0 * 365) +
                        InterestCalculator.futureValueWithCompounding(doubleMonthly, doubleRate, 365, i);
            if ("Weekly".equalsIgnoreCase(selectedString))
                balance = doubleAmount * Math.pow(1 + doubleRate / 52 / 100, i / 12.0 * 52) +
                        InterestCalculator.futureValueWithCompounding(doubleMonthly, doubleRate, 52, i);
            if ("Quarterly".equalsIgnoreCase(selectedString))
                balance = doubleAmount * Math.pow(1 + doubleRate / 4 / 100, i / 3.0) +
                        InterestCalculator.futureValueWithCompounding(doubleMonthly, doubleRate, 4, i);
            if ("Semiannually".equalsIgnoreCase(selectedString))
                balance = doubleAmount * Math.pow(1 + doubleRate / 2 / 100, i / 6.0) +
                        InterestCalculator.futureValueWithCompounding(doubleMonthly, doubleRate, 2, i);
            if ("Annually".equalsIgnoreCase(selectedString))
                balance = doubleAmount * Math.pow(1 + doubleRate / 100, i / 12.0) +
                        InterestCalculator.futureValueWithCompounding(doubleMonthly, doubleRate, 1, i);
            // Simple interest, so 1000 at 12% after 6 months is 1000 * (1 + 0.5 * 0.12) = 1060
            // before deposits.
            if ("No Compound".equalsIgnoreCase(selectedString))
                balance = doubleAmount * (1 + (i / 12.0) * doubleRate / 100) +
                        InterestCalculator.futureValueSimple(doubleMonthly, doubleRate, i);
            balance = CalcUtils.roundToCents(balance);
            // Interest is the gain beyond the principal and the deposits made so far; a balance of
            // 1010 on 1000 with no deposits gives 10.
            double interest = balance - doubleAmount - doubleMonthly * i;
            result.append("\n" + (i + "," + CalcUtils.formatDecimals(CalcUtils.roundToCents(interest), 2) + "," + CalcUtils.formatDecimals(balance, 2)));
        }
        // The table text and a CSV file name are passed along with the summary.
        CalcUtils.shareCalculation(context, "Interest Calculation from Financial Calculators", shareText, result.toString(), "compound_interest_table.csv");
    }
}
