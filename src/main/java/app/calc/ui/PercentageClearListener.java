/*
 * Empties the percentage calculator's xValueInput and yValueInput and hides percentResultLayout,
 * after closing the keyboard for both fields.
 */
package app.calc.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melmevan.calc.financialcal.PercentageCalculator;

public class PercentageClearListener implements View.OnClickListener{
    public final PercentageCalculator calculator;

    public PercentageClearListener(PercentageCalculator calculator) {
        this.calculator = calculator;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(final View v) {
        final InputMethodManager imm = (InputMethodManager)this.calculator.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Each field's window token is passed, so the keyboard closes whichever of the two fields
        // it was open for.
        imm.hideSoftInputFromWindow(this.calculator.xValueInput.getApplicationWindowToken(),
                InputMethodManager.RESULT_UNCHANGED_SHOWN);
        imm.hideSoftInputFromWindow(this.calculator.yValueInput.getApplicationWindowToken(),
                InputMethodManager.RESULT_UNCHANGED_SHOWN);
        this.calculator.xValueInput.setText("");
        this.calculator.yValueInput.setText("");
        // INVISIBLE keeps the layout's space, so the rows around it do not shift when the result
        // disappears.
        this.calculator.percentResultLayout.setVisibility(View.INVISIBLE);
    }
}
