/*
 * Checks the fraction screens. FractionCalculator is driven through its keypad: whole, numerator
 * and denominator keys, operators and equal, with a formula line and a decimal result.
 * FractionActivity recomputes from six fields as they change and keeps its operator for the next
 * screen. DecimalActivity converts a decimal to a fraction and a fraction to a decimal. A zero
 * denominator or divisor gives an error text or a hidden result.
 */
package com.melmevan.calc.financialcal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ToggleButton;

import com.melmevan.calc.R;
import com.melmevan.calc.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FractionScreensTest {
    @Test
    public void keypadAddsMixedNumbersAndRejectsZeroDenominator() {
        FractionCalculator calc = Ui.open(FractionCalculator.class);
        // 1 1/2 + 2/3 = 2 1/6
        Ui.tap(calc, R.id.digit_int1, R.id.digit_up1, R.id.digit_down2, R.id.plus, R.id.digit_up2, R.id.digit_down3, R.id.equal);
        // The formula puts non-breaking spaces between a whole part and its fraction; they are
        // removed before comparing. 1 1/2 + 2/3 = 9/6 + 4/6 = 13/6 = 2 1/6.
        assertEquals("11/2+2/3=21/6", Ui.text(calc, R.id.result_formula).replace("\u00a0", ""));
        assertEquals(13 / 6.0, Double.parseDouble(Ui.text(calc, R.id.result)), 1e-9);
        // the result carries on: 2 1/6 × 6 = 13
        Ui.tap(calc, R.id.mul, R.id.digit_int6, R.id.equal);
        // The carried 13/6 times 6 is 13, shown as a double.
        assertEquals("13.0", Ui.text(calc, R.id.result));

        // × before +: 1/2 + 1/3 × 3 = 1 1/2; a negative result keeps its sign before the fraction
        Ui.tap(calc, R.id.clearAll, R.id.digit_up1, R.id.digit_down2, R.id.plus, R.id.digit_up1, R.id.digit_down3, R.id.mul, R.id.digit_int3, R.id.equal);
        // 1/3 × 3 = 1 is done first, then 1/2 + 1 = 1.5.
        assertEquals("1.5", Ui.text(calc, R.id.result));
        Ui.tap(calc, R.id.clearAll, R.id.digit_up1, R.id.digit_down3, R.id.minus, R.id.digit_up2, R.id.digit_down3, R.id.equal);
        assertEquals("1/3-2/3=-1/3", Ui.text(calc, R.id.result_formula).replace("\u00a0", ""));

        Ui.tap(calc, R.id.clearAll, R.id.digit_up1, R.id.digit_down0, R.id.plus, R.id.digit_int1, R.id.equal);
        // 1/0 is refused with this text instead of a result.
        assertEquals("0 cannot be denominator", Ui.text(calc, R.id.result));
    }

    @Test
    public void keypadKeepsTermsInStepWithTheFormula() {
        FractionCalculator calc = Ui.open(FractionCalculator.class);
        // a backspaced operator gives its term back to typing: 12, +, backspace, 3 is 123
        Ui.tap(calc, R.id.digit_int1, R.id.digit_int2, R.id.plus, R.id.clear, R.id.digit_int3, R.id.mul, R.id.digit_int2, R.id.equal);
        // Backspace removed the +, so 3 joined the 12: 123 × 2 = 246.
        assertEquals("123\u00D72=246", Ui.text(calc, R.id.result_formula));
        // "=" on a lone number keeps it as the first term of the next operator
        Ui.tap(calc, R.id.clearAll, R.id.digit_int5, R.id.equal, R.id.plus, R.id.digit_int2, R.id.equal);
        // After = on 5 alone, the + takes 5 as its first term: 5 + 2 = 7.
        assertEquals("5+2=7", Ui.text(calc, R.id.result_formula));
        // a divisor of zero is refused like a zero denominator
        Ui.tap(calc, R.id.clearAll, R.id.digit_int1, R.id.div, R.id.digit_int0, R.id.equal);
        assertEquals("0 cannot be denominator", Ui.text(calc, R.id.result));
    }

    @Test
    public void fieldsRecomputeAsTypedAndKeepTheOperator() {
        FractionActivity calc = Ui.open(FractionActivity.class);
        int[] ids = {R.id.fraction_number1_edittext, R.id.fraction_numerator1_edittext, R.id.fraction_denominator1_edittext,
                R.id.fraction_number2_edittext, R.id.fraction_numerator2_edittext, R.id.fraction_denominator2_edittext};
        String[] values = {"1", "1", "2", "", "2", "3"};
        // The second whole part is left blank, which counts as zero.
        for (int i = 0; i < ids.length; i++) Ui.type(calc, ids[i], values[i]);
        assertEquals("+", Ui.text(calc, R.id.fraction_operator_textview));
        // 1 1/2 + 2/3 = 13/6 = 2 1/6, shown as whole part, space, numerator/denominator.
        assertEquals("2 1/6", result(calc));

        Ui.tap(calc, R.id.fraction_subtract_button);
        assertEquals("-", Ui.text(calc, R.id.fraction_operator_textview));
        // 3/2 - 2/3 = 9/6 - 4/6 = 5/6; with no whole part that slot is blank, so the text starts
        // with a space.
        assertEquals(" 5/6", result(calc));
        FractionActivity again = Ui.open(FractionActivity.class);
        // A new screen restores the subtract choice, both in the toggle and in the operator text.
        assertTrue(((ToggleButton) again.findViewById(R.id.fraction_subtract_button)).isChecked());
        assertEquals("-", Ui.text(again, R.id.fraction_operator_textview));

        Ui.type(calc, R.id.fraction_denominator2_edittext, "0");
        // A zero denominator hides the result panel rather than showing a value.
        assertEquals(View.INVISIBLE, calc.findViewById(R.id.fraction_result_panel).getVisibility());
    }

    @Test
    public void decimalAndFractionConvertBothWays() {
        DecimalActivity calc = Ui.open(DecimalActivity.class);
        Ui.type(calc, R.id.decimal_decimal_edittext, "0.375");
        // 0.375 = 3/8 has no whole part, so that field stays blank.
        assertEquals("", Ui.text(calc, R.id.decimal_number_textview));
        assertEquals("3", Ui.text(calc, R.id.decimal_numerator_textview));
        assertEquals("8", Ui.text(calc, R.id.decimal_denominator_textview));

        Ui.type(calc, R.id.decimal_numerator_edittext, "3");
        Ui.type(calc, R.id.decimal_denominator_edittext, "8");
        // 3 / 8 = 0.375, the same pair in reverse.
        assertEquals("0.375", Ui.text(calc, R.id.decimal_decimal_textview));

        Ui.type(calc, R.id.decimal_denominator_edittext, "0");
        // Dividing by zero hides the decimal result.
        assertEquals(View.INVISIBLE, calc.findViewById(R.id.decimal_decimal_textview).getVisibility());

        // a negative decimal with no whole part keeps its sign
        Ui.type(calc, R.id.decimal_decimal_edittext, "-0.25");
        // -0.25 = -1/4; the sign goes on the numerator.
        assertEquals("-1/4", Ui.text(calc, R.id.decimal_numerator_textview) + "/" + Ui.text(calc, R.id.decimal_denominator_textview));
    }

    /**
     * Joins the whole part, a space and numerator/denominator, so a blank whole part gives a
     * leading space.
     */
    private static String result(android.app.Activity a) {
        return Ui.text(a, R.id.fraction_number_result_textview) + " " + Ui.text(a, R.id.fraction_numerator_result_textview)
                + "/" + Ui.text(a, R.id.fraction_denominator_result_textview);
    }
}
