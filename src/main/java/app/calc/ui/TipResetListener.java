/*
 * Resets the tip calculator. It closes the keyboard and empties the bill and tax fields, then
 * starts an intent for the runtime class of calculator.context so the other values go back to
 * their starting state.
 */
package app.calc.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melmevan.calc.financialcal.TipCalculator;

public class TipResetListener implements View.OnClickListener {
    public final TipCalculator calculator;

    public TipResetListener(TipCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onClick(final View v) {
        final InputMethodManager imm = (InputMethodManager)calculator.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(calculator.billInput.getApplicationWindowToken(),
                InputMethodManager.RESULT_UNCHANGED_SHOWN);
        imm.hideSoftInputFromWindow(calculator.taxInput.getApplicationWindowToken(),
                InputMethodManager.RESULT_UNCHANGED_SHOWN);

        // For a TextView, setText(null) shows empty text.
        calculator.billInput.setText(null);
        calculator.taxInput.setText(null);

        // Restart the activity to reset the remaining values.
        final Intent intent = new Intent(calculator.context, calculator.context.getClass());
        // FLAG_ACTIVITY_CLEAR_TOP makes Android finish the activities above an existing instance
        // of this class in the task and deliver the intent to that instance; with the standard
        // launch mode, that instance is recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        calculator.context.startActivity(intent);

    }
}
