package app.calc.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.melmevan.calc.financialcal.ProgrammerCalculator;

/**
 * Groups the whole part of each decimal operand in the programmer calculator's input with commas
 * as it is typed, e.g. "12345+6" shows as "12,345+6". Only in DEC; calculate() strips the commas.
 */
public class InputTextWatcher implements TextWatcher {
    public final ProgrammerCalculator calculator;
    // Replacing the text fires this watcher again; the flag stops the nested call.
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
        if (editing || calculator.decRadio == null || !calculator.decRadio.isChecked()) return;
        StringBuilder out = new StringBuilder();
        StringBuilder operand = new StringBuilder();
        String plain = s.toString().replace(",", "");
        for (int i = 0; i <= plain.length(); i++) {
            char c = i < plain.length() ? plain.charAt(i) : '+';
            if (!ProgrammerCalculator.isOperatorChar(c)) {
                operand.append(c);
                continue;
            }
            int dot = operand.indexOf(".");
            String whole = dot < 0 ? operand.toString() : operand.substring(0, dot);
            out.append(whole.replaceAll("(\\d)(?=(\\d{3})+$)", "$1,")).append(dot < 0 ? "" : operand.substring(dot));
            if (i < plain.length()) out.append(c);
            operand.setLength(0);
        }
        if (!out.toString().equals(s.toString())) {
            editing = true;
            s.replace(0, s.length(), out);
            editing = false;
        }
    }
}
