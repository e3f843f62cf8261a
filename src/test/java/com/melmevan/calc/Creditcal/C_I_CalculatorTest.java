/*
 * Drives the compound-interest screen through a quarterly calculation, a reset, a calculation with
 * empty fields and a yearly one, reading every result through the Ui helper.
 */
package com.melmevan.calc.Creditcal;

import static org.junit.Assert.assertEquals;

import com.melmevan.calc.R;
import com.melmevan.calc.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class C_I_CalculatorTest {
    /**
     * Input ids in the order Ui.fill takes its values: principal, rate, years, months.
     */
    static final int[] FIELDS = {R.id.principle_amount_edit_text, R.id.interest_rate_edit_text, R.id.years_edit_text, R.id.months_edit_text};

    @Test
    public void compoundsAtTheChosenFrequency() {
        C_I_Calculator page = Ui.open(C_I_Calculator.class);
        // quarterly: 1000 * 1.03^4
        Ui.tap(page, R.id.quarterly_text_view);
        Ui.fill(page, FIELDS, "1000", "12", "1", null);
        Ui.tap(page, R.id.calculate_text_view);
        // 1.03^4 is about 1.1255, so 1000 grows to 1125.51 and the interest is 125.51.
        Ui.shows(page, R.id.simple_interest_result_text_view, 125.51);
        assertEquals(" 1000.00", Ui.text(page, R.id.principle_amount_result_text_view));
        Ui.shows(page, R.id.total_amount_result_text_view, 1125.51);

        // reset goes back to yearly: 1000 * 1.12
        Ui.tap(page, R.id.reset_text_view);
        // Reset results read " 0", with the same leading space the calculated amounts carry.
        assertEquals(" 0", Ui.text(page, R.id.total_amount_result_text_view));
        Ui.tap(page, R.id.calculate_text_view);
        assertEquals("Please fill all the information to Calculate EMI", Ui.toast());
        Ui.fill(page, FIELDS, "1000", "12", null, "12");
        Ui.tap(page, R.id.calculate_text_view);
        // Twelve months count as one year at 12 %, giving 1000 * 1.12 = 1120 and interest 120.
        Ui.shows(page, R.id.simple_interest_result_text_view, 120);
    }
}
