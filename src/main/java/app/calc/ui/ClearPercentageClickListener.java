/*
 * Resets the percentage calculator's "percent of amount" form on click. It hides the soft keyboard
 * for both inputs, empties the amount and percent fields, then hides the result layout.
 */
package app.calc.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melmevan.calc.financialcal.PercentageCalculator;

public class ClearPercentageClickListener implements View.OnClickListener{

        public final PercentageCalculator calculator;

	/**
     * @param calculator The percentage calculator, which we manipulate, when the event is triggered.
     */
    public ClearPercentageClickListener(PercentageCalculator calculator) {
        this.calculator = calculator;
    }

    @SuppressLint("WrongConstant")
	@Override
    public void onClick(View v) {
        InputMethodManager keyboard = (InputMethodManager) calculator.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is dismissed for both inputs because either may hold focus; flag 0 sets no
		// extra hide conditions.
		keyboard.hideSoftInputFromWindow(
				calculator.xAmountInput.getApplicationWindowToken(), 0);
		keyboard.hideSoftInputFromWindow(
				calculator.yPercentInput.getApplicationWindowToken(), 0);
        this.calculator.xAmountInput.setText("");
        this.calculator.yPercentInput.setText("");
        // INVISIBLE, not GONE, so the hidden result layout still keeps its space.
        this.calculator.valueResultLayout.setVisibility(View.INVISIBLE);
    }

}
