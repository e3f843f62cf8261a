/*
 * Shares the tip calculator's stored summary text under a fixed subject, passing null where the
 * interest export passes its table and CSV file name.
 */
package app.calc.ui;

import android.view.View;

import com.melmevan.calc.financialcal.TipCalculator;

public class ShareTipResultListener implements View.OnClickListener {
    public final TipCalculator calculator;

    public ShareTipResultListener(TipCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onClick(View view) {
        CalcUtils.shareCalculation(calculator.context, "Tip Calculation from Financial Calculators", calculator.calculationSummary, null, null);
    }
}
