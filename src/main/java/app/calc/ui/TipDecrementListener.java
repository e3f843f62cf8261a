/*
 * Lowers the split count in splitInput by one per click, with a floor of 1, after closing the
 * keyboard for the bill and tax fields.
 */
package app.calc.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melmevan.calc.financialcal.TipCalculator;

public class TipDecrementListener implements View.OnClickListener {
    public final TipCalculator calculator;

    public TipDecrementListener(TipCalculator calculator) {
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
        final String splitText = calculator.splitInput.getText().toString();
        // Empty text counts as 1, so a click on an empty field shows 1. Non-integer text makes
        // parseInt throw NumberFormatException, which this handler does not catch.
        Integer splits = Integer.parseInt(splitText == null || "".equals(splitText) ? "1" : splitText);

        if (splits != null) {

            splits--;

            // From 1 the decrement gives 0, which is set back to 1, so the count never shows fewer
            // than one.
            if (splits < 1)
                splits = 1;

            calculator.splitInput.setText("" + splits);
        }
    }
}
