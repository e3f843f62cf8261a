/*
 * Drives the tip screen under Robolectric: it types bill and tax, steps the tip and split buttons,
 * then opens the settings screen, changes the default tip and its base, feeds that screen's result
 * back, and finally switches tax to an amount.
 */
package com.melmevan.calc.financialcal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.melmevan.calc.R;
import com.melmevan.calc.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TipCalculatorTest extends FinancialScreenTest {

    @Test
    public void tipTotalsButtonsAndSettings() {
        TipCalculator a = Robolectric.buildActivity(TipCalculator.class).setup().get();
        // bill 100, tax 8 %, default tip 15 % before tax: tip 15, total 108 + 15 = 123
        a.billInput.setText("100");
        a.taxInput.setText("8");
        // Read right after setText with no button press, so the results must be recomputed as the
        // text changes.
        assertEquals("15.00", Ui.text(a, R.id.tipAmountResult));
        assertEquals("123.00", Ui.text(a, R.id.totalCheckResult));
        // two people: 7.50 tip and 61.50 each
        a.findViewById(R.id.splitUp).performClick();
        assertEquals("7.50", Ui.text(a, R.id.eachTipResult));
        assertEquals("61.50", Ui.text(a, R.id.eachPaidResult));
        // tip 16 %: 16, total 124, 62 each
        a.findViewById(R.id.tipUp).performClick();
        assertEquals("124.00", Ui.text(a, R.id.totalCheckResult));
        // Two steps down from 16 leave 14.
        a.findViewById(R.id.tipDown).performClick();
        a.findViewById(R.id.tipDown).performClick();
        assertEquals("14", a.tipInput.getText().toString());
        // One step down from two people leaves one.
        a.findViewById(R.id.splitDown).performClick();
        assertEquals("1", a.splitInput.getText().toString());

        // TipSettings: 20 % after tax, so tip = 20 % of 108 = 21.60, total 129.60
        a.findViewById(R.id.setting).performClick();
        // The intent the settings button started is used both to build TipSettings and, below, to
        // pair its result with that request.
        Intent open = shadowOf(a).getNextStartedActivity();
        TipSettings s = Robolectric.buildActivity(TipSettings.class, open).setup().get();
        ((EditText) s.findViewById(R.id.defaultTipPercent)).setText("20");
        s.findViewById(R.id.rdTipAfterTax).performClick();
        s.findViewById(R.id.okBtn).performClick();
        // Robolectric does not carry results between the two activities by itself, so TipSettings'
        // result code and data are handed back here.
        shadowOf(a).receiveResult(open, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        // The new default tip replaces the 14 set earlier.
        assertEquals("20", a.tipInput.getText().toString());
        assertEquals("21.60", Ui.text(a, R.id.tipAmountResult));
        assertEquals("129.60", Ui.text(a, R.id.totalCheckResult));
        // tax as an amount: bill 200 plus tax 8 is 208, so the tip is 41.60 and the total 249.60
        Ui.pick(a, R.id.taxSpinner, 1);
        a.billInput.setText("200");
        assertEquals("41.60", Ui.text(a, R.id.tipAmountResult));
        assertEquals("249.60", Ui.text(a, R.id.totalCheckResult));
    }
}
