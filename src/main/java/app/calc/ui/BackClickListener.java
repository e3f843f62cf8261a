/*
 * Makes the view it is attached to act like the back key: every click calls the interest
 * calculator's onBackPressed.
 */
package app.calc.ui;

import android.view.View;

import com.melmevan.calc.financialcal.InterestCalculator;

/**
 * InterestCalculator에서 onClick 이벤트를 처리하는 리스너
 */
public class BackClickListener implements View.OnClickListener {
    public final InterestCalculator calculator;

    public BackClickListener(InterestCalculator c) {
        this.calculator = c;
    }

    @Override
    public void onClick(View v) {
        calculator.onBackPressed();
    }
}
