/*
 * Text watcher that recomputes the percentage change from x to y each time the watched text
 * changes, and writes a label and a percent value into the PercentageCalculator's change views. It
 * only calculates when both xInput and yInput hold text. Until then, or when parsing throws, the
 * views keep whatever they showed before.
 */
package app.calc.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melmevan.calc.financialcal.PercentageCalculator;

public class PercentageChangeWatcher implements TextWatcher {
    public final PercentageCalculator calculator;

    public PercentageChangeWatcher(PercentageCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        final PercentageCalculator calc = this.calculator;

        // Both fields must be non-empty; if either is empty, the whole update is skipped.
        if(!calc.xInput.getText().toString().equals("") && !calc.yInput.getText().toString().equals("")){
            try{

                String xStr = calc.xInput.getText().toString();
                String yStr = calc.yInput.getText().toString();

                if("".equals(xStr)){
                    xStr = "0";
                }
                if("".equals(yStr)){
                    yStr = "0";
                }

                final double x = CalcUtils.parseNumber(xStr);
                final double y = CalcUtils.parseNumber(yStr);

                // The change is measured relative to x: from 50 to 75 gives (75 − 50) / 50 × 100 =
                // 50%. An x of 0 divides doubles by zero, which gives infinity or NaN rather than
                // an exception.
                final double result = ((y - x) / x) * 100;

                calc.changeResultLabel.setText("From "+ xStr + " to "+ yStr + " change is:  ");
                calc.changeResult.setText(CalcUtils.formatForDisplay(result) + "%");

                // Shown only after a successful result. Emptying a field later does not hide it;
                // PercentageResetListener does that.
                calc.changeResultLayout.setVisibility(View.VISIBLE);

            }
            catch(Exception ex)
            {
                // Ignore unparsable input
            }
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
        // Do nothing
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // Do nothing
    }


}
