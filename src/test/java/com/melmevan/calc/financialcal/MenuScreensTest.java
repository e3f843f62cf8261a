/*
 * Robolectric tests that open two menu screens, tap each entry in turn and check which screen or
 * link each tap launches. Both tests pair a list of taps with a list of expected activity classes
 * by position, so the two lists must keep the screen's order. The final null check expects no
 * launch left once every entry has been checked.
 */
package com.melmevan.calc.financialcal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import com.melmevan.calc.R;
import com.melmevan.calc.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
    @Test
    public void finMenuOpensEachCalculator() {
        FinMenuActivity menu = Ui.open(FinMenuActivity.class);
        // Position i here must match position i in screens below. The loop runs over ids.length,
        // so a shorter screens array would throw.
        int[] ids = {R.id.txt_cal1, R.id.txt_cal2, R.id.txt_cal3, R.id.txt_cal4, R.id.txt_cal5,
                R.id.txt_cal6, R.id.txt_cal7, R.id.txt_cal8, R.id.txt_cal9, R.id.txt_cal10};
        Class<?>[] screens = {TaxVatGstCalculator.class, LoanAnalysis.class, DiscountCalculator.class,
                FractionCalculator.class, TipCalculator.class, MoreCalculators.class, DecimalActivity.class,
                PercentageCalculator.class, UnitConverterList.class, InterestCalculator.class};
        for (int i = 0; i < ids.length; i++) {
            Ui.tap(menu, ids[i]);
            // The class name is compared because the started intent names its target only through
            // its component.
            assertEquals(screens[i].getName(), Ui.started(menu).getComponent().getClassName());
        }
    }

    @Test
    public void moreCalculatorsOpensEachRowByItsLabel() {
        MoreCalculators more = Ui.open(MoreCalculators.class);
        ListView list = more.findViewById(R.id.listview);
        Class<?>[] screens = {ProgrammerCalculator.class, PermutationCombinationCalculator.class,
                StandardDeviationCalculator.class, SequenceArithmeticCalculator.class,
                SequenceGeometricCalculator.class, SequenceFibonacciCalculator.class,
                TemperatureCalculator.class, CDCalculator.class};
        // Ten rows: the first eight open activities and the last two open links, hence the two
        // loops.
        assertEquals(10, list.getAdapter().getCount());
        // each row's strip takes its colour from the table: the second is grey
        assertEquals(0xFF808080, ((ColorDrawable) list.getAdapter().getView(1, null, list).findViewById(R.id.colorStrip).getBackground()).getColor());
        // Rows 0 to 7 follow the order of screens.
        for (int i = 0; i < screens.length; i++) {
            Ui.tapRow(list, i);
            assertEquals(screens[i].getName(), Ui.started(more).getComponent().getClassName());
        }
        // Rows 8 and 9 give ACTION_VIEW intents. Only the host is checked, so the rest of each
        // link may change freely.
        for (int i = 8; i < 10; i++) {
            Ui.tapRow(list, i);
            Intent link = Ui.started(more);
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(i == 8 ? "www.money-tools.example" : "play.google.com", link.getData().getHost());
        }
        // After ten taps, each with its launch checked, nothing else was started.
        assertNull(Ui.started(more));
    }
}
