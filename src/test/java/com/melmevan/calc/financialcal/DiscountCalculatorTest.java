package com.melmevan.calc.financialcal;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.melmevan.calc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiscountCalculatorTest {

    @Before
    public void defaultCurrencyFormat() {
        // static, and other screens' tests change it
        Calculator.currencyFormat = "###,###,##0.00";
    }

    static String shown(DiscountCalculator a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void keys(DiscountCalculator a, int... ids) {
        for (int id : ids) a.findViewById(id).performClick();
    }

    @Test
    public void keypadEditsFocusedFieldAndResultsFollow() {
        DiscountCalculator a = Robolectric.buildActivity(DiscountCalculator.class).setup().get();
        a.priceInput.requestFocus();
        keys(a, R.id.digit1, R.id.digit0, R.id.digit0);
        a.taxInput.requestFocus();
        keys(a, R.id.digit1, R.id.digit0);
        a.percentOffInput.requestFocus();
        keys(a, R.id.digit2, R.id.digit0);
        assertEquals("100", a.priceInput.getText().toString());
        // price 100, tax 10 %, 20 % off: pays 0.8 × 100 × 1.1 = 88, saves 100 × 0.2 × 1.1 = 22, tax 8
        assertEquals("88.00", shown(a, R.id.youPaidResult));
        assertEquals("110.00", shown(a, R.id.originalPrice));
        assertEquals("You save 22.00 (22.00% off)", shown(a, R.id.youSaveResult));
        assertEquals("Tax: 10%, 8.00", shown(a, R.id.taxResult));

        // markup: 1.2 × 100 × 1.1 = 132
        a.findViewById(R.id.mode).performClick();
        assertEquals("132.00", shown(a, R.id.youPaidResult));
        assertEquals("+20%", shown(a, R.id.percentOffResult));

        // delete on the focused field, then an expression in the price: 200 × 10 % = 20
        keys(a, R.id.del);
        assertEquals("2", a.percentOffInput.getText().toString());
        a.priceInput.requestFocus();
        a.priceInput.setText("200");
        a.priceInput.setSelection(3);
        keys(a, R.id.mul, R.id.digit1, R.id.digit0, R.id.percent);
        assertEquals("", shown(a, R.id.youPaidResult));
        keys(a, R.id.equal);
        assertEquals("20.00", a.priceInput.getText().toString());
    }
}
