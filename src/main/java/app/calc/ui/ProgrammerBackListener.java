/*
 * Click handler that makes a view act like the system back key by calling onBackPressed on the
 * programmer calculator activity.
 */
package app.calc.ui;

import android.view.View;

import com.melmevan.calc.financialcal.ProgrammerCalculator;

public class ProgrammerBackListener implements View.OnClickListener {
    public final ProgrammerCalculator calculator;

    public ProgrammerBackListener(ProgrammerCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onClick(View view) {
        calculator.onBackPressed();
    }
}
