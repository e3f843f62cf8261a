/*
 * Checks yearly PPF deposits over a picked 20-year term and over the 15-year term that reset
 * brings back. It also checks the split of the maturity amount into progress shares, the
 * missing-rate toast and a comma-decimal locale.
 */
package com.melmevan.calc.Creditcal;

import static org.junit.Assert.assertEquals;

import com.melmevan.calc.R;
import com.melmevan.calc.Ui;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PPF_CalculatorPageTest {
    /**
     * Only the deposit and the rate are typed; the term comes from the year buttons.
     */
    static final int[] FIELDS = {R.id.yearly_investment_amount_edit_text, R.id.interest_rate_edit_text};

    @Test
    public void yearlyDepositsOverThePickedTerm() {
        PPF_CalculatorPage page = Ui.open(PPF_CalculatorPage.class);
        // 20 deposits of 1000, each year's balance times 1.1: 11000 * (1.1^20 - 1)
        Ui.tap(page, R.id.twenty_yrs_text_view);
        Ui.fill(page, FIELDS, "1000", "10");
        Ui.tap(page, R.id.calculate_text_view);
        // 11000 * (1.1^20 - 1) = 11000 * 5.7275 = 63002.50, of which 20 * 1000 is deposits and
        // 43002.50 is interest.
        Ui.shows(page, R.id.maturity_amount_result_text_view, 63002.50);
        assertEquals(" 20000.00", Ui.text(page, R.id.total_investment_amount_result_text_view));
        Ui.shows(page, R.id.total_interest_amount_result_text_view, 43002.50);
        // The interest is shown in two views, and both must match.
        Ui.shows(page, R.id.total_interest_result_text_view, 43002.50);
        // shares of the maturity amount: 31.74% and 68.26%, cut to whole percent
        assertEquals(31, page.investmentProgress.getProgress());
        assertEquals(68, page.interestEarnedProgress.getProgress());

        Ui.tap(page, R.id.reset_text_view);
        assertEquals("0", Ui.text(page, R.id.maturity_amount_result_text_view));
        assertEquals(0, page.interestEarnedProgress.getProgress());
        // An empty rate string counts as missing.
        Ui.fill(page, FIELDS, "1000", "");
        Ui.tap(page, R.id.calculate_text_view);
        assertEquals("Please fill all the information to Calculate EMI", Ui.toast());
        // reset brought back the 15-year term: 11000 * (1.1^15 - 1)
        Ui.fill(page, FIELDS, "1000", "10");
        Ui.tap(page, R.id.calculate_text_view);
        // 1.1^15 is about 4.1772, so 11000 * 3.1772 gives 34949.73.
        Ui.shows(page, R.id.maturity_amount_result_text_view, 34949.73);
    }

    @Test
    public void commaDecimalLocale() {
        Locale locale = Locale.getDefault();
        // Comma-decimal default locale, restored in finally so later tests keep the original.
        Locale.setDefault(Locale.GERMANY);
        try {
            PPF_CalculatorPage page = Ui.open(PPF_CalculatorPage.class);
            Ui.tap(page, R.id.twenty_yrs_text_view);
            Ui.fill(page, FIELDS, "1000", "10");
            Ui.tap(page, R.id.calculate_text_view);
            assertEquals(" 20000,00", Ui.text(page, R.id.total_investment_amount_result_text_view));
            // The interest bar reaches 68, as it does under the default locale.
            assertEquals(68, page.interestEarnedProgress.getProgress());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
