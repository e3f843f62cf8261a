package com.melmevan.calc.financialcal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import com.melmevan.calc.R;
import com.melmevan.calc.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoanAnalysisTest extends FinancialScreenTest {

    @Test
    public void solvesPaymentThenRateOpensScheduleAndShares() {
        LoanAnalysis a = Robolectric.buildActivity(LoanAnalysis.class).setup().get();
        // 10000 at 12 % over 1 year: r = 0.01, payment = 10000 × 0.01 × 1.01^12 / (1.01^12 − 1) = 888.49
        a.loanAmountInput.setText("10000");
        a.interestRateInput.setText("12");
        a.loanYearInput.setText("1");
        a.findViewById(R.id.calc).performClick();
        assertEquals("888.49", Ui.text(a, R.id.result1));
        assertEquals("888.49", a.monthlyPaymentInput.getText().toString());
        assertEquals("10,661.88", Ui.text(a, R.id.totalPayment));
        assertEquals("661.88", Ui.text(a, R.id.totalInterest));

        // the rate back from amount, term and payment
        a.calcTypeSpinner.setSelection(3);
        a.findViewById(R.id.calc).performClick();
        assertEquals("12.000%", Ui.text(a, R.id.result1));

        a.findViewById(R.id.email).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        String body = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("Monthly Payment: 888.49\n") && body.contains("Annual interest rate: 12.000%"));

        a.findViewById(R.id.amortization).performClick();
        Intent schedule = shadowOf(a).getNextStartedActivity();
        assertEquals(AmortizationList.class.getName(), schedule.getComponent().getClassName());
        assertEquals(12, schedule.getIntExtra("Loan Period", 0));
        assertEquals("10,000", schedule.getStringExtra("Loan Amount"));
        // twelve rows, the first paying 10000 × 12 % / 12 = 100 interest
        ListView rows = Robolectric.buildActivity(AmortizationList.class, schedule).setup().get().findViewById(R.id.listview);
        assertEquals(12, rows.getAdapter().getCount());
        assertEquals("100.00", ((Map<?, ?>) rows.getAdapter().getItem(0)).get("interest"));
    }

    @Test
    public void emptyPaymentGivesItsMessage() {
        LoanAnalysis a = Robolectric.buildActivity(LoanAnalysis.class).setup().get();
        a.calcTypeSpinner.setSelection(3);
        a.loanAmountInput.setText("10000");
        a.loanYearInput.setText("1");
        a.findViewById(R.id.calc).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Monthly payment is not enough to pay off the loan within the specified periods.",
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());

        // the term for a payment of just one month's interest, 10000 × 12 % / 12 = 100
        a.calcTypeSpinner.setSelection(2);
        a.interestRateInput.setText("12");
        a.monthlyPaymentInput.setText("100");
        a.findViewById(R.id.calc).performClick();
        assertEquals("Monthly payment is not enough to pay off the loan.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
