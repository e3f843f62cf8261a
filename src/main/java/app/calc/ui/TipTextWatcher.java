package app.calc.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.melmevan.calc.financialcal.TipCalculator;

/**
 * Shared by the tip screen's four fields: any change to one of them recalculates the tip.
 */
public class TipTextWatcher implements TextWatcher {
    public final TipCalculator calculator;

    public TipTextWatcher(TipCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        calculator.calculateTip();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
