/*
 * Checks the fixed-deposit screen's quarterly compounding of a lump sum, its reset, and the toast
 * for a missing term.
 */
package com.melmevan.calc.Creditcal;

import static org.junit.Assert.assertEquals;

import com.melmevan.calc.R;
import com.melmevan.calc.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FD_CalculatorPageTest {
    /**
     * Ids in the order Ui.fill takes its values: amount, rate, years, months.
     */
    static final int[] FIELDS = {R.id.yearly_investment_amount_edit_text, R.id.interest_rate_edit_text, R.id.years_edit_text, R.id.months_edit_text};

    @Test
    public void lumpSumCompoundsQuarterly() {
        FD_CalculatorPage page = Ui.open(FD_CalculatorPage.class);
        // 1.5 years = 6 quarters at 2%: 10000 * 1.02^6
        Ui.fill(page, FIELDS, "10000", "8", "1", "6");
        Ui.tap(page, R.id.calculate_text_view);
        // 1.02^6 is about 1.12616, so 10000 matures at 11261.62 and earns 1261.62.
        Ui.shows(page, R.id.maturity_amount_result_text_view, 11261.62);
        Ui.shows(page, R.id.total_interest_amount_result_text_view, 1261.62);
        assertEquals(" 10000.00", Ui.text(page, R.id.investment_amount_result_text_view));

        Ui.tap(page, R.id.reset_text_view);
        assertEquals("0", Ui.text(page, R.id.maturity_amount_result_text_view));
        // Years and months stay blank after the reset, so the term is missing and the result keeps
        // its "0".
        Ui.fill(page, FIELDS, "10000", "8", null, null);
        Ui.tap(page, R.id.calculate_text_view);
        assertEquals("Please fill all the information to Calculate EMI", Ui.toast());
        assertEquals("0", Ui.text(page, R.id.maturity_amount_result_text_view));
    }
}
