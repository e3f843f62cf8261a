/*
 * Recomputes the heat index on the temperature screen each time this spinner's selection changes,
 * whatever the position. An empty selection is ignored.
 */
package app.calc.ui;

import android.view.View;
import android.widget.AdapterView;

import com.melmevan.calc.financialcal.TemperatureCalculator;

public class TemperatureUnitListener implements AdapterView.OnItemSelectedListener {
    public final TemperatureCalculator calculator;

    public TemperatureUnitListener(TemperatureCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        calculator.calculateHeatIndex();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
