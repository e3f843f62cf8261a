/*
 * Robolectric test of the sales tax screen in discount and increase modes, followed by its reset.
 * Results appear as the price, tax and percent fields are set. The radio button changes the mode,
 * relabels the percent field and hides the results. The reset starts the screen again instead of
 * clearing its fields.
 */
package com.melmevan.calc.financialcal;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.melmevan.calc.R;
import com.melmevan.calc.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SalesTaxCalculatorTest extends FinancialScreenTest {

    @Test
    public void taxAndTotalThenIncreaseAndReset() {
        SalesTaxCalculator a = Robolectric.buildActivity(SalesTaxCalculator.class).setup().get();
        // 200 at 10 % tax, 25 % off: 150 after discount, tax 15, total 165, savings 0.25 × 200 × 1.1 = 55
        a.priceInput.setText("200");
        a.taxInput.setText("10");
        a.percentOffInput.setText("25");
        assertEquals("165.00", Ui.text(a, R.id.youPaidResult));
        assertEquals("15.00", Ui.text(a, R.id.taxResult));
        // The savings line includes the tax on the discount: 50 off plus 10 % of 50.
        assertEquals("55.00", Ui.text(a, R.id.youSaveResult));

        // 25 % up: 250, tax 25, total 275
        a.rbIncrease.performClick();
        assertEquals("Percent up (%) ", Ui.text(a, R.id.percentOff));
        assertEquals(View.GONE, a.results.getVisibility());
        a.priceInput.setText("200");
        a.taxInput.setText("10");
        a.percentOffInput.setText("25");
        assertEquals("275.00", Ui.text(a, R.id.youPaidResult));
        // In increase mode the savings label becomes an amount still to pay.
        assertEquals("More to pay: ", Ui.text(a, R.id.yourSave));

        // The reset relaunches the same activity. assertEquals on the flags requires exactly
        // CLEAR_TOP and no other flag.
        a.findViewById(R.id.reset).performClick();
        Intent restart = shadowOf(a).getNextStartedActivity();
        assertEquals(SalesTaxCalculator.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags());
    }
}
