/*
 * Checks simple interest over a term of years plus months, the reset, and that the blanks the
 * reset leaves are refused.
 */
package com.melmevan.calc.Creditcal;

import static org.junit.Assert.assertEquals;

import com.melmevan.calc.R;
import com.melmevan.calc.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class S_I_CalculatorTest {
    static final int[] FIELDS = {R.id.principle_amount_edit_text, R.id.interest_rate_edit_text, R.id.years_edit_text, R.id.months_edit_text};

    @Test
    public void simpleInterestOverYearsAndMonths() {
        S_I_Calculator page = Ui.open(S_I_Calculator.class);
        // P r t = 10000 * 0.08 * 2.5
        Ui.fill(page, FIELDS, "10000", "8", "2", "6");
        Ui.tap(page, R.id.calculate_text_view);
        // Two years and six months make t = 2.5, so 10000 * 0.08 * 2.5 = 2000 and the total is
        // 12000.
        Ui.shows(page, R.id.simple_interest_result_text_view, 2000);
        assertEquals(" 10000.00", Ui.text(page, R.id.principle_amount_result_text_view));
        Ui.shows(page, R.id.total_amount_result_text_view, 12000);

        Ui.tap(page, R.id.reset_text_view);
        // Reset results here carry a leading space, " 0", unlike the pages that reset to "0".
        assertEquals(" 0", Ui.text(page, R.id.total_amount_result_text_view));
        // reset leaves a blank in each field, which counts as empty
        Ui.tap(page, R.id.calculate_text_view);
        assertEquals("Please fill all the information to Calculate EMI", Ui.toast());
        // The refused calculation leaves the reset result in place.
        assertEquals(" 0", Ui.text(page, R.id.total_amount_result_text_view));
    }
}
