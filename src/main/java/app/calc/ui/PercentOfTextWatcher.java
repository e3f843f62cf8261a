/*
 * Recomputes what percent x is of y each time a watched field's text changes. It fills in the
 * label and the result and makes the result layout visible, and only does so when both fields hold
 * text.
 */
package app.calc.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melmevan.calc.financialcal.PercentageCalculator;

public class PercentOfTextWatcher implements TextWatcher{

	public final PercentageCalculator calculator;
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Both fields must be non-empty to continue, so the "0" fallbacks below never take effect
		// in this method.
		if (!calculator.xValueInput.getText().toString().equals("")
				&& !calculator.yValueInput.getText().toString().equals("")) {
			// Any exception from parsing or display is swallowed, so the previous result stays
			// shown.
			try {
				String xString = calculator.xValueInput.getText().toString();
				String yString = calculator.yValueInput.getText().toString();
				if("".equals(xString)) {
					xString = "0";
				}
				if("".equals(yString)) {
					yString = "0";
				}
				double xValue = CalcUtils.parseNumber(xString);
				double yValue = CalcUtils.parseNumber(yString);
				// Example: x=25, y=200 gives 25/200*100 = 12.5. With y=0, double division returns
				// Infinity or NaN instead of throwing.
				double percent = xValue / yValue * 100;
				calculator.percentResultLabel.setText(xString + " of " + yString + " is:  ");
				calculator.percentResult.setText(CalcUtils.formatForDisplay(percent) + "%");
				calculator.percentResultLayout.setVisibility(View.VISIBLE);
			} catch (Exception ex) {
			}
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	public PercentOfTextWatcher(PercentageCalculator calculator) {
        this.calculator = calculator;
    }

}
