/*
 * Fires after every edit of a field it is attached to and asks the TemperatureCalculator to
 * recompute the heat index. The changed text s is not passed on.
 */
package app.calc.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.melmevan.calc.financialcal.TemperatureCalculator;

/**
 * Recomputes the heat index whenever the temperature or humidity field changes.
 */
public class TemperatureTextWatcher implements TextWatcher {
    public final TemperatureCalculator calculator;

    public TemperatureTextWatcher(TemperatureCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs for partial entries too, such as an emptied field, so calculateHeatIndex sees
        // whatever the fields hold at that moment.
        calculator.calculateHeatIndex();
    }
}
