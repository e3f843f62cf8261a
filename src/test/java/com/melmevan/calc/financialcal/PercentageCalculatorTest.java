/*
 * Robolectric test of the percentage screen's three forms: a percent of an amount, an amount as a
 * percent of another, and the change between two values. Results appear as soon as the fields are
 * set, with no calculate tap. Each form has its own reset button, and the test checks that a reset
 * clears only its own inputs and hides only its own result. It ends by showing that a result
 * follows the static Calculator.currencyFormat in force when the inputs change.
 */
package com.melmevan.calc.financialcal;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.melmevan.calc.R;
import com.melmevan.calc.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PercentageCalculatorTest extends FinancialScreenTest {

    @Test
    public void threeFormsAndTheirResets() {
        PercentageCalculator a = Robolectric.buildActivity(PercentageCalculator.class).setup().get();
        // 15 % of 200 = 30; 30 of 200 = 15 %; 50 → 60 is (60 − 50) / 50 = +20 %
        a.yPercentInput.setText("15");
        a.xAmountInput.setText("200");
        a.xValueInput.setText("30");
        a.yValueInput.setText("200");
        a.xInput.setText("50");
        a.yInput.setText("60");
        // The label repeats both inputs and ends in two spaces.
        assertEquals("15% of 200 is:  ", Ui.text(a, R.id.valueResultLabel));
        assertEquals("30.00", Ui.text(a, R.id.percentValueResult));
        assertEquals("15.00%", Ui.text(a, R.id.percentResult));
        assertEquals("20.00%", Ui.text(a, R.id.changeResult));

        // The first reset leaves the second form's result visible, which proves the resets are
        // separate.
        a.findViewById(R.id.reset).performClick();
        assertEquals("", a.xAmountInput.getText().toString());
        assertEquals(View.INVISIBLE, a.valueResultLayout.getVisibility());
        assertEquals(View.VISIBLE, a.percentResultLayout.getVisibility());
        a.findViewById(R.id.percentReset).performClick();
        assertEquals("", a.yValueInput.getText().toString());
        assertEquals(View.INVISIBLE, a.percentResultLayout.getVisibility());
        // percentReset did not touch the change form's input.
        assertEquals("60", a.yInput.getText().toString());
        a.findViewById(R.id.changeReset).performClick();
        assertEquals("", a.xInput.getText().toString());
        assertEquals(View.INVISIBLE, a.changeResultLayout.getVisibility());

        // the dot-grouped currency format: 15 % of 20000 is 3.000,00
        Calculator.currencyFormat = "###.###.##0,00";
        a.yPercentInput.setText("15");
        a.xAmountInput.setText("20000");
        // The default pattern is put back before the assertion. It works because the result was
        // already formatted when the amount was typed, and it keeps the shared static field right
        // for later tests.
        Calculator.currencyFormat = "###,###,##0.00";
        assertEquals("3.000,00", Ui.text(a, R.id.percentValueResult));
    }
}
