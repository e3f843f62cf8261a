package com.melmevan.calc.financialcal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.melmevan.calc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CDCalculatorTest {

    @Before
    public void defaultCurrencyFormat() {
        // static, and other screens' tests change it
        Calculator.currencyFormat = "###,###,##0.00";
    }

    static String shown(CDCalculator a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void maturityTermSaveAndShare() {
        CDCalculator a = Robolectric.buildActivity(CDCalculator.class).setup().get();
        // 1000 at 6 % for 12 months, monthly: 1000 × 1.005^12 = 1061.68, APY 6.1678 %
        a.principalInput.setText("1000");
        a.periodInput.setText("12");
        a.interestRateInput.setText("6");
        a.findViewById(R.id.calc).performClick();
        assertEquals("1,061.68", shown(a, R.id.result1));
        assertEquals("61.68", shown(a, R.id.interestAmountResult));
        assertEquals("6.1678%", shown(a, R.id.apyResult));

        // term from the balance: ln(1061.68 / 1000) / ln 1.005 = 12.000 months
        a.periodInput.setText("");
        a.calcTypeSpinner.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("12.000", shown(a, R.id.result1));

        a.findViewById(R.id.email).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        String body = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("Maturity Balance: 1,061.68") && body.contains("CD Length in Month: 12.000"));

        // the inputs were saved: a new screen restores them and recalculates
        CDCalculator b = Robolectric.buildActivity(CDCalculator.class).setup().get();
        assertEquals("1,000", b.principalInput.getText().toString());
        assertEquals("12.000", shown(b, R.id.result1));
        // reset forgets them and restarts the screen
        b.findViewById(R.id.reset).performClick();
        assertEquals(CDCalculator.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        CDCalculator c = Robolectric.buildActivity(CDCalculator.class).setup().get();
        assertEquals("", c.principalInput.getText().toString());
    }
}
