package com.melmevan.calc.financialcal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.melmevan.calc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    private static ListAdapter rows(Activity activity) {
        return ((ListView) activity.findViewById(R.id.listview)).getAdapter();
    }

    private static String cell(ListAdapter rows, int position, String key) {
        return ((Map<?, ?>) rows.getItem(position)).get(key).toString();
    }

    @Test
    public void examplesAndAboutListTheirRows() {
        ListAdapter examples = rows(Robolectric.setupActivity(CalcExample.class));
        assertEquals(11, examples.getCount());
        assertEquals("comb(10,2=45", cell(examples, 6, "text"));
        ListAdapter about = rows(Robolectric.setupActivity(AboutUs.class));
        assertEquals(1, about.getCount());
        assertEquals("log/version - v1.0", cell(about, 0, "text"));
    }

    @Test
    public void tablesAreBuiltFromTheirExtras() {
        Calculator.currencyFormat = "###,###,##0.00";
        Intent loan = new Intent(RuntimeEnvironment.getApplication(), AmortizationList.class)
                .putExtra("Loan Amount", "1,000").putExtra("Interest Rate", "12").putExtra("Loan Period", 12)
                .putExtra("Monthly Payment", "88.85").putExtra("Compounding", "monthly");
        ListAdapter schedule = rows(Robolectric.buildActivity(AmortizationList.class, loan).setup().get());
        assertEquals(12, schedule.getCount());
        assertEquals("10.00", cell(schedule, 0, "interest"));
        assertEquals("78.85", cell(schedule, 0, "principal"));
        assertEquals("0.00", cell(schedule, 11, "balance"));

        Intent cd = new Intent(RuntimeEnvironment.getApplication(), CDInterestTable.class)
                .putExtra("Principal Amount", "1000").putExtra("Interest Rate", "12").putExtra("Period", "3")
                .putExtra("Monthly Deposit", "0").putExtra("Compounding", "Monthly");
        ListAdapter table = rows(Robolectric.buildActivity(CDInterestTable.class, cd).setup().get());
        assertEquals(3, table.getCount());
        assertEquals("10.00", cell(table, 0, "interest"));
        assertEquals("1,030.30", cell(table, 2, "balance"));
    }
}
