/*
 * Adds one to the tip calculator's split count on each click, after hiding the soft keyboard for
 * the bill and tax inputs.
 */
package app.calc.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melmevan.calc.financialcal.TipCalculator;

public class IncrementClickListener implements View.OnClickListener{

        public final TipCalculator tipCalculator;
	
	/**
     * @param tipCalculator The original tip calculator, which we manipulate, when the event is triggered.
     */
    public IncrementClickListener(TipCalculator tipCalculator) {
        this.tipCalculator = tipCalculator;
    }

	@Override
    public void onClick(View v) {
        InputMethodManager keyboard = (InputMethodManager) tipCalculator.getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboard.hideSoftInputFromWindow(
				tipCalculator.billInput.getApplicationWindowToken(), 0);
		keyboard.hideSoftInputFromWindow(
				tipCalculator.taxInput.getApplicationWindowToken(), 0);
		// An empty split field counts as 1, so the first click on an empty field shows 2.
		String splits = this.tipCalculator.splitInput.getText().toString();
		if(splits == null || "".equals(splits)) {
			splits = "1";
		}
		// Text that is not an integer makes parseInt throw, and nothing in onClick catches that
		// exception.
		Integer splitInt = Integer.parseInt(splits);
		if(splitInt != null) {
			splitInt ++;
			this.tipCalculator.splitInput.setText(splitInt + "");
		}
    }

}
