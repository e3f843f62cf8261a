/*
 * Recomputes y percent of the amount x each time a watched field's text changes. It then shows a
 * label, the value and the result layout. An empty field counts as 0, so the result can appear as
 * soon as either field has text.
 */
package app.calc.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melmevan.calc.financialcal.PercentageCalculator;

public class PercentageTextWatcher implements TextWatcher{

	public final PercentageCalculator calculator;
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Either field being non-empty is enough here; the empty one becomes "0" below and also
		// shows as 0 in the label.
		if (!calculator.xAmountInput.getText().toString().equals("")
				|| !calculator.yPercentInput.getText().toString().equals("")) {
			// Parse or display failures are swallowed, so the earlier value stays shown.
			try {
				String xString = calculator.xAmountInput.getText().toString();
				String yString = calculator.yPercentInput.getText().toString();
				if("".equals(xString)) {
					xString = "0";
				}
				if("".equals(yString)) {
					yString = "0";
				}
				double xBase = CalcUtils.parseNumber(xString);
				double yBase = CalcUtils.parseNumber(yString);
				// Example: x=80, y=15 gives 15/100*80 = 12.0.
				double value = yBase / 100 * xBase;
				calculator.valueResultLabel.setText(yString + "% of " + xString + " is:  ");
				calculator.percentValueResult.setText(CalcUtils.formatForDisplay(value));
				calculator.valueResultLayout.setVisibility(View.VISIBLE);
			} catch (Exception ex) {
			}
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	public PercentageTextWatcher(PercentageCalculator calculator) {
        this.calculator = calculator;
    }

}
