/*
 * Taps each of the ten entries on the credit home page and checks which activity it starts, then
 * checks that the back image finishes the page.
 */
package com.melmevan.calc.Creditcal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.melmevan.calc.R;
import com.melmevan.calc.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    @Test
    public void eachEntryOpensItsCalculatorAndBackFinishes() {
        HomePage home = Ui.open(HomePage.class);
        // entries and screens are parallel arrays: entry i must start screens[i], so the two must
        // change together.
        int[] entries = {R.id.emi_calculator, R.id.compare_loans, R.id.rd_calculator, R.id.fd_calculator, R.id.ppf_calculator,
                R.id.si_calculator, R.id.ci_calculator, R.id.sip_calculator, R.id.gst_calculator, R.id.vat_calculator};
        Class<?>[] screens = {EMI_Page.class, CompareLoansPage.class, RD_CalculatorPage.class, FD_CalculatorPage.class, PPF_CalculatorPage.class,
                S_I_Calculator.class, C_I_Calculator.class, SIP_Page.class, GST_Page.class, VAT_Page.class};
        for (int i = 0; i < entries.length; i++) {
            Ui.tap(home, entries[i]);
            // Each tap is matched with the next started activity by class name, so a tap that
            // started none or two would throw off the pairing.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        Ui.tap(home, R.id.img_back);
        assertTrue(home.isFinishing());
    }
}
