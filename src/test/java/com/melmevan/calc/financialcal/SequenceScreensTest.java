/*
 * Robolectric tests of the arithmetic, geometric and Fibonacci sequence screens. Each check reads
 * one string from shown(): the Nth-term label, the Nth value, the sum and the listed terms. For
 * the first two screens, run() types start, step and count and then taps calculate. The Fibonacci
 * screen recomputes as the count is typed.
 */
package com.melmevan.calc.financialcal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.melmevan.calc.R;
import com.melmevan.calc.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SequenceScreensTest {
    @Test
    public void arithmeticListsTermsNthAndSum() {
        SequenceArithmeticCalculator calc = Ui.open(SequenceArithmeticCalculator.class);
        // 2, 5, 8, 11: the fourth term is 11 and the sum is 2+5+8+11 = 26.
        assertEquals("4th number: 11 26 [2, 5, 8, 11]", run(calc, "2", "3", "4"));
        // a start that is not a number counts as 0
        assertEquals("3rd number: 6 9 [0, 3, 6]", run(calc, "x", "3", "3"));
        // no terms: no Nth value, a sum of 0
        assertEquals("0th number:  0 []", run(calc, "2", "3", "0"));
    }

    @Test
    public void geometricListsTermsNthAndSum() {
        SequenceGeometricCalculator calc = Ui.open(SequenceGeometricCalculator.class);
        // 2, 6, 18, 54: each term is 3 times the last, and the sum is 80.
        assertEquals("4th number: 54 80 [2, 6, 18, 54]", run(calc, "2", "3", "4"));
        // An empty count acts like a count of 0.
        assertEquals("0th number:  0 []", run(calc, "2", "3", ""));
    }

    @Test
    public void fibonacciFollowsTheCountAsTyped() {
        SequenceFibonacciCalculator calc = Ui.open(SequenceFibonacciCalculator.class);
        Ui.type(calc, R.id.numbers, "5");
        assertEquals("5th number: 3 7 [0, 1, 1, 2, 3]", shown(calc));
        // past the int range: the 50th number and the sum of the first 50
        Ui.type(calc, R.id.numbers, "50");
        // The terms start at 0, so the 50th is F(49) = 7778742049 and the sum is F(51) − 1 =
        // 20365011073. Both are past 2147483647, so the screen must compute with a type wider than
        // int.
        assertEquals("7778742049 20365011073", Ui.text(calc, R.id.nthValue) + " " + Ui.text(calc, R.id.valueSum));
        // an empty count blanks the Nth value
        Ui.type(calc, R.id.numbers, "");
        assertEquals("", Ui.text(calc, R.id.nthValue));
    }

    /**
     * Typing the start, step and count before tapping calc means each run replaces the previous
     * inputs entirely.
     */
    private static String run(Activity a, String start, String step, String n) {
        Ui.type(a, R.id.firstNumber, start);
        Ui.type(a, R.id.commonDifference, step);
        Ui.type(a, R.id.numbers, n);
        Ui.tap(a, R.id.calc);
        return shown(a);
    }

    private static String shown(Activity a) {
        // The label carries its own trailing space, so there is no separator between it and the
        // value.
        return Ui.text(a, R.id.nthValueLabel) + Ui.text(a, R.id.nthValue) + " " + Ui.text(a, R.id.valueSum) + " " + Ui.text(a, R.id.sequence);
    }
}
