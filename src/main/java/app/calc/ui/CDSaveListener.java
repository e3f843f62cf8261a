/*
 * Click handler that passes the CD calculator's context to CalcUtils.clearSavedInputsAndRestart
 * and keeps no other state.
 */
package app.calc.ui;

import android.view.View;

import com.melmevan.calc.financialcal.CDCalculator;

public class CDSaveListener implements View.OnClickListener{
    public final CDCalculator calculator;

    public CDSaveListener(CDCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onClick(View v) {
        CalcUtils.clearSavedInputsAndRestart(calculator.context);
    }
}
