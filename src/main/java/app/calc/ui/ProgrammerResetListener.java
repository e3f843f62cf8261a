/*
 * Resets a ProgrammerCalculator by clearing its input and formula fields and rebuilding its
 * history list with one row for each base label. The adapter is then told to redraw the list.
 */
package app.calc.ui;

import android.view.View;

import com.melmevan.calc.financialcal.ProgrammerCalculator;

import java.util.HashMap;
import java.util.Map;

public class ProgrammerResetListener implements View.OnClickListener {
    public final ProgrammerCalculator calculator;

    public ProgrammerResetListener(ProgrammerCalculator ui) {
        this.calculator = ui;
    }

    @Override
    public void onClick(View v) {
        this.calculator.inputField.setText(null);
        this.calculator.formulaView.setText(null);
        this.calculator.historyRows.clear();
        for (String lbl : this.calculator.baseLabels) {
            Map<String, String> rowData = new HashMap<>();
            // Each label is passed through CalcUtils.trimNonZero and stored under text1, the key
            // the history rows bind.
            rowData.put("text1", CalcUtils.trimNonZero(lbl));
            this.calculator.historyRows.add(rowData);
        }
        // Called only after the whole list is rebuilt, so the list redraws once with the new rows.
        this.calculator.historyAdapter.notifyDataSetChanged();
    }
}
