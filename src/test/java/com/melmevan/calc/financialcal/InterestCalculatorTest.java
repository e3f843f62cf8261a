package com.melmevan.calc.financialcal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.melmevan.calc.R;
import com.melmevan.calc.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterestCalculatorTest extends FinancialScreenTest {

    @Test
    public void compoundsMonthlyOpensTableAndExports() throws Exception {
        InterestCalculator a = Robolectric.buildActivity(InterestCalculator.class).setup().get();
        assertEquals("Monthly", a.paymentSpinner.getSelectedItem());
        // 1000 at 12 % for 12 months, monthly: 1000 × 1.01^12 = 1126.83; deposits of 100 add
        // 100 × (1.01 + … + 1.01^12) = 1280.93, so 2407.76 in all, 207.76 of it interest
        a.principalInput.setText("1000");
        a.monthlyDepositInput.setText("100");
        a.periodInput.setText("12");
        a.interestRateInput.setText("12");
        a.findViewById(R.id.calc).performClick();
        assertEquals("2,407.76", Ui.text(a, R.id.totalResult));
        assertEquals("207.76", Ui.text(a, R.id.interestAmountResult));
        assertEquals("2,200.00", Ui.text(a, R.id.totalPrincipalResult));
        assertEquals("12.6825%", Ui.text(a, R.id.apyResult));

        a.findViewById(R.id.interestTable).performClick();
        Intent table = shadowOf(a).getNextStartedActivity();
        assertEquals(CDInterestTable.class.getName(), table.getComponent().getClassName());
        assertEquals("12", table.getStringExtra("Period"));
        assertEquals("Monthly", table.getStringExtra("Compounding"));
        ListView rows = Robolectric.buildActivity(CDInterestTable.class, table).setup().get().findViewById(R.id.listview);
        assertEquals(12, rows.getAdapter().getCount());
        java.util.Map<?, ?> month12 = (java.util.Map<?, ?>) rows.getAdapter().getItem(11);
        assertEquals("207.76", month12.get("interest"));
        assertEquals("2,407.76", month12.get("balance"));

        a.findViewById(R.id.email).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String body = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("Maturity Value: 2,407.76"));
        // the CSV table goes along as a file, through a content URI; month 12 as above
        android.net.Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        String csv = new String(a.getContentResolver().openInputStream(uri).readAllBytes());
        assertTrue(csv, csv.startsWith("Months,Interest,Balance\n1,") && csv.endsWith("\n12,207.76,2407.76"));

        // an empty amount is reported and the old results are hidden; the field groups again after
        a.principalInput.setText("");
        a.findViewById(R.id.calc).performClick();
        assertEquals(android.view.View.GONE, a.findViewById(R.id.results).getVisibility());
        assertEquals("Please enter a valid number!", Ui.toast());
        a.principalInput.setText("1000");
        assertEquals("1,000", a.principalInput.getText().toString());
    }
}
