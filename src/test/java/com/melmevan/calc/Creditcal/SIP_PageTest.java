/*
 * Checks the SIP screen's monthly instalment growth at 12 % and at 0 %, its reset, and the toast
 * for a missing amount.
 */
package com.melmevan.calc.Creditcal;

import static org.junit.Assert.assertEquals;

import com.melmevan.calc.R;
import com.melmevan.calc.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SIP_PageTest {
    static final int[] FIELDS = {R.id.yearly_investment_amount_edit_text, R.id.interest_rate_edit_text, R.id.years_edit_text, R.id.months_edit_text};

    @Test
    public void monthlyInstalmentsGrow() {
        SIP_Page page = Ui.open(SIP_Page.class);
        // i = 0.01, n = 24: 500 * ((1.01^24 - 1) / 0.01) * 1.01
        Ui.fill(page, FIELDS, "500", "12", null, "24");
        Ui.tap(page, R.id.calculate_text_view);
        // 1.01^24 is about 1.2697, so 500 * 26.9735 * 1.01 gives 13621.60, against 24 * 500 =
        // 12000 paid in.
        Ui.shows(page, R.id.maturity_amount_result_text_view, 13621.60);
        Ui.shows(page, R.id.total_interest_amount_result_text_view, 1621.60);
        assertEquals(" 12000.00", Ui.text(page, R.id.investment_amount_result_text_view));
        // at a zero rate the deposits are all there is
        Ui.fill(page, FIELDS, "500", "0", null, "24");
        Ui.tap(page, R.id.calculate_text_view);
        // A zero rate still gives a result: 24 * 500 with no growth.
        Ui.shows(page, R.id.maturity_amount_result_text_view, 12000);

        Ui.tap(page, R.id.reset_text_view);
        assertEquals("0", Ui.text(page, R.id.maturity_amount_result_text_view));
        // The amount stays blank after the reset, so calculate only shows the toast.
        Ui.fill(page, FIELDS, null, "12", null, "24");
        Ui.tap(page, R.id.calculate_text_view);
        assertEquals("Please fill all the information to Calculate EMI", Ui.toast());
    }
}
