/*
 * Empties xInput and yInput and hides changeResultLayout after closing the keyboard for both
 * fields. These are the fields and views that PercentageChangeWatcher uses;
 * PercentageClearListener does the same for the other pair.
 */
package app.calc.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melmevan.calc.financialcal.PercentageCalculator;

public class PercentageResetListener implements View.OnClickListener {

    public final PercentageCalculator calculator;

    public PercentageResetListener(PercentageCalculator calculator) {
        this.calculator = calculator;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(final View v) {
        final InputMethodManager imm = (InputMethodManager)this.calculator.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.calculator.xInput.getApplicationWindowToken(),
                InputMethodManager.RESULT_UNCHANGED_SHOWN);
        imm.hideSoftInputFromWindow(this.calculator.yInput.getApplicationWindowToken(),
                InputMethodManager.RESULT_UNCHANGED_SHOWN);
        // Emptying a field notifies any attached watcher; PercentageChangeWatcher's test that both
        // fields are non-empty keeps it from recalculating.
        this.calculator.xInput.setText("");
        this.calculator.yInput.setText("");
        // INVISIBLE, not GONE, so the layout keeps its space while no stale change result stays on
        // screen.
        this.calculator.changeResultLayout.setVisibility(View.INVISIBLE);
    }
}
