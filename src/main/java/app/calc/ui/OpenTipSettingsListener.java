/*
 * Opens the tip settings screen on a click. It is started for a result with request code 0, so any
 * result it returns reaches the tip calculator under that code.
 */
package app.calc.ui;

import android.content.Intent;
import android.view.View;

import com.melmevan.calc.financialcal.TipCalculator;
import com.melmevan.calc.financialcal.TipSettings;

public class OpenTipSettingsListener implements View.OnClickListener {
    public final TipCalculator calculator;

    public OpenTipSettingsListener(TipCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(calculator.context, TipSettings.class);
        calculator.startActivityForResult(intent, 0);
    }
}
