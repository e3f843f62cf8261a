package app.calc.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melmevan.calc.financialcal.PercentageCalculator;

public class ClearPercentageClickListener implements View.OnClickListener{

        public final PercentageCalculator tipCalculator;

	/**
     * @param tipCalculator The original tip calculator, which we manipulate, when the event is triggered.
     */
    public ClearPercentageClickListener(PercentageCalculator tipCalculator) {
        this.tipCalculator = tipCalculator;
    }

    @SuppressLint("WrongConstant")
	@Override
    public void onClick(View v) {
        // Both inputs' keyboards are hidden before the fields are emptied.
        InputMethodManager keyboard = (InputMethodManager) tipCalculator.getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboard.hideSoftInputFromWindow(
				tipCalculator.xAmountInput.getApplicationWindowToken(), 0);
		keyboard.hideSoftInputFromWindow(
				tipCalculator.yPercentInput.getApplicationWindowToken(), 0);
        this.tipCalculator.xAmountInput.setText("");
        this.tipCalculator.yPercentInput.setText("");
        // INVISIBLE hides the result but keeps its layout space, so the screen does not shift.
        this.tipCalculator.valueResultLayout.setVisibility(View.INVISIBLE);
    }

}
