/*
 * Resets a SalesTaxCalculator when clicked by emptying its price, tax and percent-off inputs,
 * hiding the results and restoring the percent label's default text.
 */
package app.calc.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.melmevan.calc.financialcal.SalesTaxCalculator;

public class SalesTaxResetListener implements View.OnClickListener {
    public final SalesTaxCalculator calculator;
    /**
     * A label that is not a field of the calculator, so it is passed in separately.
     */
    public final TextView percentLabel;

    public SalesTaxResetListener(SalesTaxCalculator ui, TextView percentLabel) {
        this.calculator = ui;
        this.percentLabel = percentLabel;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onClick(View v) {
        // A null text leaves each input empty.
        this.calculator.priceInput.setText(null);
        this.calculator.taxInput.setText(null);
        this.calculator.percentOffInput.setText(null);
        // The hidden results take up no layout space.
        this.calculator.results.setVisibility(View.GONE);
        // Restores the label's default text, which other code may have changed.
        this.percentLabel.setText("Percent off (%) ");
    }
}
