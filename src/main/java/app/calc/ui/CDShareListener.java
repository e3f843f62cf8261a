/*
 * Click handler that shares calculator.shareText, as CDCalculateListener last built it, through
 * CalcUtils.shareCalculation with a fixed title and null for the last two arguments.
 */
package app.calc.ui;

import android.view.View;

import com.melmevan.calc.financialcal.CDCalculator;

public class CDShareListener implements View.OnClickListener{
    public final CDCalculator calculator;

    public CDShareListener(CDCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onClick(View view) {
        CalcUtils.shareCalculation(calculator.context, "Certificate of Deposit (CD) Calculation from Financial Calculators",
                calculator.shareText, null, null);
    }
}
