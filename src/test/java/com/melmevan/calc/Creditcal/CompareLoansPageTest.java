/*
 * Fills two loans side by side and checks for each one the instalment, the interest and the total.
 * It also checks the two differences, the red highlight on the larger figures, the reset, and the
 * missing-field, zero-rate and zero-term cases.
 */
package com.melmevan.calc.Creditcal;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.melmevan.calc.R;
import com.melmevan.calc.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompareLoansPageTest {
    /**
     * Four inputs per loan, loan one then loan two, each as principal, rate, years, months.
     */
    static final int[] FIELDS = {R.id.principle_amount_edit_text_one, R.id.interest_rate_edit_text_one, R.id.years_edit_text_one, R.id.months_edit_text_one,
            R.id.principle_amount_edit_text_two, R.id.interest_rate_edit_text_two, R.id.years_edit_text_two, R.id.months_edit_text_two};

    @Test
    public void comparesTwoLoans() {
        CompareLoansPage page = Ui.open(CompareLoansPage.class);
        // r = 0.01 a month; one: n = 12, two: n = 24 (months only). EMI = P r (1+r)^n / ((1+r)^n - 1)
        Ui.fill(page, FIELDS, "100000", "12", "1", null, "120000", "12", null, "24");
        Ui.tap(page, R.id.compare_text_view);
        // 1.01^12 is about 1.1268, so 100000 * 0.01 * 1.1268 / 0.1268 gives 8884.88, and twelve
        // instalments come to 106618.55.
        Ui.shows(page, R.id.emi_result_one, 8884.88);
        Ui.shows(page, R.id.interest_result_one, 6618.55);
        Ui.shows(page, R.id.total_result_one, 106618.55);
        // 1.01^24 is about 1.2697, so 120000 over 24 months gives 5648.82 a month and 135571.60 in
        // all.
        Ui.shows(page, R.id.emi_result_two, 5648.82);
        Ui.shows(page, R.id.interest_result_two, 15571.60);
        Ui.shows(page, R.id.total_result_twq, 135571.60);
        // Each difference is the larger figure minus the smaller: 8884.88 - 5648.82 for the
        // instalment and 135571.60 - 106618.55 for the total.
        Ui.shows(page, R.id.difference_emi_result, 3236.06);
        Ui.shows(page, R.id.difference_total_result, 28953.05);
        // loan one has the higher instalment, loan two the higher total
        assertEquals(page.getResources().getColor(R.color.red_accent), page.emiResultOne.getCurrentTextColor());
        assertEquals(page.getResources().getColor(R.color.red_accent), page.totalResultTwo.getCurrentTextColor());

        Ui.tap(page, R.id.reset_text_view);
        assertEquals(" 0", Ui.text(page, R.id.emi_result_one));
        assertEquals(View.INVISIBLE, page.differenceTotalView.getVisibility());
        // Loan two's rate stays blank after the reset, so the check fails and the reset " 0" is
        // left on screen.
        Ui.fill(page, FIELDS, "100000", "12", "1", null, "120000", null, "2", null);
        Ui.tap(page, R.id.compare_text_view);
        assertEquals("Please fill all the information to Calculate EMI", Ui.toast());
        assertEquals(" 0", Ui.text(page, R.id.emi_result_one));

        // a zero rate spreads the principal: 12000 over 12 months is 1000 a month, no interest
        Ui.fill(page, FIELDS, "12000", "0", "1", "", "120000", "12", "", "24");
        Ui.tap(page, R.id.compare_text_view);
        Ui.shows(page, R.id.emi_result_one, 1000);
        Ui.shows(page, R.id.interest_result_one, 0);
        // Here loan two has the larger instalment, so the difference is 5648.82 - 1000.
        Ui.shows(page, R.id.difference_emi_result, 4648.82);
        // a term of 0 months counts as missing: nothing is recalculated
        Ui.fill(page, FIELDS, null, null, "", "0", null, null, null, null);
        Ui.tap(page, R.id.compare_text_view);
        assertEquals(" 1000.00", Ui.text(page, R.id.emi_result_one));
    }
}
