package app.calc.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.melmevan.calc.financialcal.ProgrammerCalculator;

/**
 * Groups the thousands of every number in the programmer calculator's input as it is typed while
 * DEC is checked, e.g. "12345+6789" shows as "12,345+6,789"; calculate removes the commas again.
 * In HEX, OCT and BIN the input is left as typed.
 */
public class InputTextWatcher implements TextWatcher {
    public final ProgrammerCalculator calculator;
    private boolean editing;

    public InputTextWatcher(ProgrammerCalculator calculator) {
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
        // s.replace fires this callback again; the flag stops the nested call.
        if (editing || !calculator.decRadio.isChecked()) return;
        editing = true;
        String clean = s.toString().replaceAll(",", "");
        StringBuilder grouped = new StringBuilder();
        int i = 0;
        while (i < clean.length()) {
            int end = i;
            while (end < clean.length() && (Character.isDigit(clean.charAt(end)) || clean.charAt(end) == '.')) end++;
            if (end > i) {
                grouped.append(CalcUtils.formatWithGrouping(clean.substring(i, end)));
                i = end;
            } else {
                grouped.append(clean.charAt(i++));
            }
        }
        if (!grouped.toString().equals(s.toString())) {
            s.replace(0, s.length(), grouped.toString());
        }
        editing = false;
    }
}
