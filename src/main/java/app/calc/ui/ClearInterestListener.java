/*
 * On click, empties the four interest input fields and hides the results layout, so the interest
 * screen returns to its blank input state.
 */
package app.calc.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.melmevan.calc.financialcal.InterestCalculator;

public class ClearInterestListener implements View.OnClickListener {
    public final InterestCalculator calculator;
    public final LinearLayout layout;

    public ClearInterestListener(InterestCalculator c, LinearLayout l) {
        this.calculator = c;
        this.layout = l;
    }

    @Override
    public void onClick(View v) {
        calculator.principalInput.setText(null);
        calculator.monthlyDepositInput.setText(null);
        calculator.periodInput.setText(null);
        calculator.interestRateInput.setText(null);
        // The result texts are not cleared. They stay hidden until the next successful calculation
        // overwrites them.
        layout.setVisibility(View.GONE);
    }
}
