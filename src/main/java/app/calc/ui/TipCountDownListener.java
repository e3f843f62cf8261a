/*
 * Lowers the tip field by one per click, never below zero, after closing the keyboard for the bill
 * and tax fields.
 */
package app.calc.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melmevan.calc.financialcal.TipCalculator;

public class TipCountDownListener implements View.OnClickListener {
    public final TipCalculator calculator;

    public TipCountDownListener(TipCalculator calculator) {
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

        // An empty field counts as 0, so a click on it shows 0.
        if("".equals(tipTemp)){
            tipTemp = "0";
        }

        // The field must hold integer text; anything else makes parseInt throw
        // NumberFormatException, which this handler does not catch.
        Integer tip = Integer.parseInt(tipTemp);

        if (tip != null) {
            tip--;
            // From 0 the decrement gives -1, which is set back to 0.
            if (tip < 0)
                tip = 0;
            calculator.tipInput.setText("" + tip);
        }
    }
}
