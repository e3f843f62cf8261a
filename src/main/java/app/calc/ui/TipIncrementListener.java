/*
 * Raises the tip field by one per click, after closing the keyboard for the bill and tax fields;
 * there is no upper limit.
 */
package app.calc.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melmevan.calc.financialcal.TipCalculator;

public class TipIncrementListener implements View.OnClickListener {
    public final TipCalculator calculator;

    public TipIncrementListener(TipCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onClick(final View v) {
        final InputMethodManager imm = (InputMethodManager)calculator.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(calculator.billInput.getApplicationWindowToken(),
                InputMethodManager.RESULT_UNCHANGED_SHOWN);
        imm.hideSoftInputFromWindow(calculator.taxInput.getApplicationWindowToken(),
                InputMethodManager.RESULT_UNCHANGED_SHOWN);
        String tipTemp = calculator.tipInput.getText().toString();

        // Empty text counts as 0, so the first click shows 1.
        if("".equals(tipTemp)){
            tipTemp = "0";
        }

        // Integer text is required: parseInt throws NumberFormatException on anything else, and
        // the handler does not catch it.
        Integer tip = Integer.parseInt(tipTemp);

        if (tip != null) {
            tip++;
            calculator.tipInput.setText("" + tip);
        }
    }
}
