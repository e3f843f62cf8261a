/*
 * Runs on a tap: reads the four input fields and the spinner's selected compounding as text, packs
 * them as string extras into an Intent for CDInterestTable, and starts that screen from the
 * calculator activity. Nothing is parsed or checked here, so empty or malformed input reaches the
 * table screen as typed.
 */
package app.calc.ui;

import android.content.Intent;
import android.view.View;

import com.melmevan.calc.financialcal.CDInterestTable;
import com.melmevan.calc.financialcal.InterestCalculator;

/**
 * Opens the month-by-month interest table for the compound interest screen's current inputs and
 * compounding choice, under the extra names CDInterestTable reads.
 */
public class InterestTableClickListener implements View.OnClickListener {
    public final InterestCalculator calculator;

    public InterestTableClickListener(InterestCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onClick(View v) {
        // The extra keys must match, letter for letter, the names CDInterestTable reads.
        Intent intent = new Intent(calculator.context, CDInterestTable.class);
        intent.putExtra("Principal Amount", calculator.principalInput.getText().toString());
        intent.putExtra("Interest Rate", calculator.interestRateInput.getText().toString());
        intent.putExtra("Period", calculator.periodInput.getText().toString());
        intent.putExtra("Monthly Deposit", calculator.monthlyDepositInput.getText().toString());
        // getSelectedItem returns null when the spinner has no selection, so the spinner must have
        // items before a tap.
        intent.putExtra("Compounding", calculator.paymentSpinner.getSelectedItem().toString());
        calculator.startActivity(intent);
    }
}
