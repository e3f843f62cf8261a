/*
 * Click handler that clears the sales tax calculator's price, tax and percent-off inputs, hides
 * its results and relabels the percent field as "Percent up (%)".
 */
package app.calc.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.melmevan.calc.financialcal.SalesTaxCalculator;

public class IncreaseClickListener implements View.OnClickListener {
    public final SalesTaxCalculator calculator;
    public final TextView percentLabel;

    public IncreaseClickListener(SalesTaxCalculator calculator, TextView percentLabel) {
        this.calculator = calculator;
        this.percentLabel = percentLabel;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        // Passing null to setText leaves each field empty.
        calculator.priceInput.setText(null);
        calculator.taxInput.setText(null);
        calculator.percentOffInput.setText(null);
        // The results block is hidden and takes no space until shown again.
        calculator.results.setVisibility(View.GONE);
        percentLabel.setText("Percent up (%) ");
    }
}
