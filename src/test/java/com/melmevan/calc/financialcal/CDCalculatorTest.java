/*
 * Drives the CD screen through its three calculation types, chosen by calcTypeSpinner: the default
 * computes the maturity balance, position 1 the term and position 2 the rate. It also checks the
 * share text, that inputs are saved and restored on a new screen, and that reset clears them. Each
 * step reuses the field values left by the one before, so the steps must stay in this order.
 */
package com.melmevan.calc.financialcal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melmevan.calc.R;
import com.melmevan.calc.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CDCalculatorTest extends FinancialScreenTest {

    @Test
    public void maturityTermSaveAndShare() {
        CDCalculator a = Robolectric.buildActivity(CDCalculator.class).setup().get();
        // 1000 at 6 % for 12 months, monthly: 1000 × 1.005^12 = 1061.68, APY 6.1678 %
        a.principalInput.setText("1000");
        a.periodInput.setText("12");
        a.interestRateInput.setText("6");
        a.findViewById(R.id.calc).performClick();
        assertEquals("1,061.68", Ui.text(a, R.id.result1));
        assertEquals("61.68", Ui.text(a, R.id.interestAmountResult));
        assertEquals("6.1678%", Ui.text(a, R.id.apyResult));

        // term from the balance: ln(1061.68 / 1000) / ln 1.005 = 12.000 months
        a.periodInput.setText("");
        // No calc tap follows: once the looper idles, the selection's listener recalculates from
        // the balance left by the first step.
        a.calcTypeSpinner.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("12.000", Ui.text(a, R.id.result1));

        a.findViewById(R.id.email).performClick();
        // The email button starts a chooser, and the body is read from the intent wrapped in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        String body = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("Maturity Balance: 1,061.68") && body.contains("CD Length in Month: 12.000"));

        // the inputs were saved: a new screen restores them and recalculates
        CDCalculator b = Robolectric.buildActivity(CDCalculator.class).setup().get();
        // The restored principal is shown with grouping, so 1000 comes back as 1,000.
        assertEquals("1,000", b.principalInput.getText().toString());
        assertEquals("12.000", Ui.text(b, R.id.result1));
        // reset forgets them and restarts the screen
        b.findViewById(R.id.reset).performClick();
        // Reset starts this same screen again, which the test checks by class name.
        assertEquals(CDCalculator.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        CDCalculator c = Robolectric.buildActivity(CDCalculator.class).setup().get();
        assertEquals("", c.principalInput.getText().toString());

        // rate from the balance, semiannually: 6000 to 6500 over 4 half-years gives
        // ((6500 / 6000)^(1/4) - 1) × 2 = 4.042 %, APY 1.020208^2 - 1 = 4.0833 %
        c.compoundingSpinner.setSelection(4);
        // Both spinners are set and their listeners run before the fields are filled, so the calc
        // tap does the computation with all three values.
        c.calcTypeSpinner.setSelection(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        c.principalInput.setText("6000");
        c.periodInput.setText("24");
        c.maturityBalanceInput.setText("6500");
        c.findViewById(R.id.calc).performClick();
        assertEquals("4.042", Ui.text(c, R.id.result1));
        // The interest is the balance minus the principal: 6500 - 6000 = 500.00.
        assertEquals("500.00", Ui.text(c, R.id.interestAmountResult));
        assertEquals("4.0833%", Ui.text(c, R.id.apyResult));
    }
}
