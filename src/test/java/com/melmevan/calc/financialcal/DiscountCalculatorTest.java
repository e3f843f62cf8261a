/*
 * Types into DiscountCalculator through its own keypad, which edits whichever field has focus, and
 * checks that the results follow each change. It covers discount and markup modes, delete, a
 * percent expression evaluated with equal, and the step buttons. Focus has to be set before the
 * keys for each field.
 */
package com.melmevan.calc.financialcal;

import static org.junit.Assert.assertEquals;


import com.melmevan.calc.R;
import com.melmevan.calc.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiscountCalculatorTest extends FinancialScreenTest {

    static void keys(DiscountCalculator a, int... ids) {
        for (int id : ids) a.findViewById(id).performClick();
    }

    @Test
    public void keypadEditsFocusedFieldAndResultsFollow() {
        DiscountCalculator a = Robolectric.buildActivity(DiscountCalculator.class).setup().get();
        // The keypad writes into the focused field, so each field is focused before its digits.
        a.priceInput.requestFocus();
        keys(a, R.id.digit1, R.id.digit0, R.id.digit0);
        a.taxInput.requestFocus();
        keys(a, R.id.digit1, R.id.digit0);
        a.percentOffInput.requestFocus();
        keys(a, R.id.digit2, R.id.digit0);
        assertEquals("100", a.priceInput.getText().toString());
        // price 100, tax 10 %, 20 % off: pays 0.8 × 100 × 1.1 = 88, saves 100 × 0.2 × 1.1 = 22, tax 8;
        // 22 is 20 % of the taxed price of 110
        assertEquals("88.00", Ui.text(a, R.id.youPaidResult));
        assertEquals("110.00", Ui.text(a, R.id.originalPrice));
        assertEquals("You save 22.00 (20.00% off)", Ui.text(a, R.id.youSaveResult));
        assertEquals("Tax: 10%, 8.00", Ui.text(a, R.id.taxResult));

        // markup: 1.2 × 100 × 1.1 = 132
        a.findViewById(R.id.mode).performClick();
        assertEquals("132.00", Ui.text(a, R.id.youPaidResult));
        assertEquals("You save -22.00 (20.00% more)", Ui.text(a, R.id.youSaveResult));
        // In markup mode the percent result carries a plus sign.
        assertEquals("+20%", Ui.text(a, R.id.percentOffResult));

        // delete on the focused field, then an expression in the price: 200 × 10 % = 20
        keys(a, R.id.del);
        assertEquals("2", a.percentOffInput.getText().toString());
        a.priceInput.requestFocus();
        a.priceInput.setText("200");
        // The cursor is placed at the end so the keys append after 200.
        a.priceInput.setSelection(3);
        keys(a, R.id.mul, R.id.digit1, R.id.digit0, R.id.percent);
        // While the price holds an unevaluated expression, the paid result is blank.
        assertEquals("", Ui.text(a, R.id.youPaidResult));
        keys(a, R.id.equal);
        assertEquals("20.00", a.priceInput.getText().toString());

        // the step buttons read a lone dot or an operator as 0
        a.percentOffInput.setText(".");
        keys(a, R.id.increase);
        // A lone dot reads as 0, so increase gives 1.
        assertEquals("1", a.percentOffInput.getText().toString());
        a.percentOffInput.setText("20×");
        keys(a, R.id.decrease);
        // "20×" reads as 0 and decrease gives 0, so it does not go below zero.
        assertEquals("0", a.percentOffInput.getText().toString());
    }
}
