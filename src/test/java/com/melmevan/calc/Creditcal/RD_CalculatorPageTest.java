/*
 * Checks the recurring-deposit screen with twelve monthly deposits compounded quarterly. It also
 * checks that reset clears fields and results, and the toast for a missing rate.
 */
package com.melmevan.calc.Creditcal;

import static org.junit.Assert.assertEquals;

import com.melmevan.calc.R;
import com.melmevan.calc.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RD_CalculatorPageTest {
    static final int[] FIELDS = {R.id.yearly_investment_amount_edit_text, R.id.interest_rate_edit_text, R.id.years_edit_text, R.id.months_edit_text};

    @Test
    public void monthlyDepositsCompoundQuarterly() {
        RD_CalculatorPage page = Ui.open(RD_CalculatorPage.class);
        // deposit k of 12 grows for (13 - k) months: sum of 1000 * 1.02^(m / 3), m = 1..12
        Ui.fill(page, FIELDS, "1000", "8", "1", null);
        Ui.tap(page, R.id.calculate_text_view);
        // Summing 1000 * 1.02^(m / 3) for m = 1..12 gives 12529.33 against 12000 deposited, so
        // 529.33 is interest.
        Ui.shows(page, R.id.maturity_amount_result_text_view, 12529.33);
        Ui.shows(page, R.id.total_interest_amount_result_text_view, 529.33);
        assertEquals(" 12000.00", Ui.text(page, R.id.investment_amount_result_text_view));

        Ui.tap(page, R.id.reset_text_view);
        assertEquals("0", Ui.text(page, R.id.maturity_amount_result_text_view));
        // Reset empties the input fields as well as the results.
        assertEquals("", Ui.text(page, R.id.yearly_investment_amount_edit_text));
        // The rate stays blank after the reset, so calculate only shows the toast.
        Ui.fill(page, FIELDS, "1000", null, "1", null);
        Ui.tap(page, R.id.calculate_text_view);
        assertEquals("Please fill all the information to Calculate EMI", Ui.toast());
    }
}
