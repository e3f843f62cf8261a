/*
 * Robolectric tests of the tax/VAT/GST calculator, its history screen and its settings screen.
 * Each = on the calculator adds one row to the history list, holding the expression, the net
 * amount and the tax. The grand total dialog sums those rows and can save them to the
 * "tax_vat_gst_history" string set or share them as text. The history screen reads that set, sends
 * an entry back to the calculator, and deletes one entry or all of them. The settings screen
 * returns changed presets, decimals and a percent-off mode through an activity result, which later
 * results must follow.
 */
package com.melmevan.calc.financialcal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.melmevan.calc.R;
import com.melmevan.calc.Ui;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaxVatGstCalculatorTest extends FinancialScreenTest {

    /**
     * This is the same preference file the screens write, so the tests can seed it and inspect it.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("scentific_calculator", Context.MODE_PRIVATE);
    }

    static String text(android.app.Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void presetsGiveTotalsGrandTotalSavesAndShares() {
        TaxVatGstCalculator a = Robolectric.buildActivity(TaxVatGstCalculator.class).setup().get();
        // 200 +18 %: net 200, tax 200 × 18 / 100 = 36
        Ui.tap(a, R.id.digit2, R.id.digit0, R.id.digit0, R.id.plus4, R.id.equal);
        // Row 0 belongs to the first =, and the field is left showing the total.
        Map<String, String> row = a.history.get(0);
        assertEquals("200+18%", row.get("expression"));
        assertEquals("200.00", row.get("net"));
        assertEquals("36.00", row.get("tax"));
        assertEquals("236.00", a.inputField.getText().toString());
        // 118 −18 % in GST mode takes out the tax included: 118 / 1.18 = 100, tax 18
        a.inputField.setText("118");
        // The cursor goes at the end so the tapped keys follow the digits typed.
        a.inputField.setSelection(3);
        // minus4 is the −18 % preset.
        Ui.tap(a, R.id.minus4, R.id.equal);
        assertEquals("100.00", a.inputField.getText().toString());
        assertEquals("18.00", a.history.get(1).get("tax"));
        assertEquals(2, ((ListView) a.findViewById(R.id.listview)).getAdapter().getCount());
        // an expression that cannot be evaluated adds no row and stays in the field
        a.inputField.setText("5×");
        a.inputField.setSelection(2);
        Ui.tap(a, R.id.equal);
        assertEquals("5×", a.inputField.getText().toString());
        assertEquals(2, a.history.size());
        a.inputField.setText("");

        // grand total: net 300, tax 54, total 354, tax share 54 × 100 / 354 = 15.25 %
        Ui.tap(a, R.id.grandTotal);
        AlertDialog gt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("300.00", text(gt, R.id.text2));
        assertEquals("15.25%", text(gt, R.id.text3));
        assertEquals("54.00", text(gt, R.id.text4));
        assertEquals("354.00", text(gt, R.id.text5));
        assertEquals(2, ((ListView) gt.findViewById(R.id.listview)).getAdapter().getCount());
        gt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast and the saved set are checked only after pending main-thread work has run.
        Ui.idle();
        assertEquals("The calculation is saved.", ShadowToast.getTextOfLatestToast());
        // One stored string for each history row.
        assertEquals(2, prefs().getStringSet("tax_vat_gst_history", null).size());

        Ui.tap(a, R.id.grandTotal);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Ui.idle();
        // Sharing starts a chooser. The text to send sits in the chooser's wrapped EXTRA_INTENT,
        // with one block per row.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        String body = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("Net Amount: 200.00\nTax Percent: 18%\nTax Amount: 36.00"));

        // an expression before a GST minus: 2 × 118 = 236 holds 36 of tax on 200
        a.inputField.setText("2×118");
        a.inputField.setSelection(5);
        Ui.tap(a, R.id.minus4, R.id.equal);
        assertEquals("200.00", a.inputField.getText().toString());
        // This is row 2, because the failed 5× added no row.
        assertEquals("36.00", a.history.get(2).get("tax"));
    }

    @Test
    public void historyRedisplaysDeletesOneAndClearsAll() {
        // Each stored entry holds an expression, " = " and a total, then a timestamp after the
        // semicolon.
        prefs().edit().putStringSet("tax_vat_gst_history", new HashSet<>(Arrays.asList(
                "100+18% = 118.00;2026-01-01 Thu 10:00", "50 = 50.00;2026-01-02 Fri 10:00"))).commit();
        TaxVatGstHistory h = Robolectric.buildActivity(TaxVatGstHistory.class).setup().get();
        ListView list = h.findViewById(R.id.listview);
        // reverse natural order: "50 …" before "100+…"
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the 100+18% entry. The positive button sends it to a new calculator, which is
        // expected to show the expression before " = ".
        shadowOf(list).performItemClick(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        Intent display = shadowOf(h).getNextStartedActivity();
        TaxVatGstCalculator a = Robolectric.buildActivity(TaxVatGstCalculator.class, display).setup().get();
        assertEquals("100+18%", a.inputField.getText().toString());

        // Row 0 is the 50 entry, and the negative button deletes it from the stored set.
        shadowOf(list).performItemClick(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Ui.idle();
        assertEquals(new HashSet<>(Arrays.asList("100+18% = 118.00;2026-01-01 Thu 10:00")), prefs().getStringSet("tax_vat_gst_history", null));
        assertEquals(1, ((ListView) h.findViewById(R.id.listview)).getAdapter().getCount());

        // Menu item 0 asks for confirmation and then removes the key entirely, so the set reads
        // null and not empty.
        shadowOf(h).clickMenuItem(0);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        assertEquals(null, prefs().getStringSet("tax_vat_gst_history", null));
        assertEquals("All calculations are deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) h.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void settingsEditPresetsAndDecimalsTheCalculatorUses() {
        TaxVatGstCalculator a = Robolectric.buildActivity(TaxVatGstCalculator.class).setup().get();
        // This makes one history row, 50, which settings will receive.
        Ui.tap(a, R.id.digit5, R.id.digit0, R.id.equal);
        // Menu item 0 opens the settings screen, and the intent carries the calculator's rows.
        shadowOf(a).clickMenuItem(0);
        Intent open = shadowOf(a).getNextStartedActivity();
        ActivityController<TaxVatGstSettings> c = Robolectric.buildActivity(TaxVatGstSettings.class, open).setup();
        TaxVatGstSettings s = c.get();
        // the settings screen saves the calculator's rows it was handed
        s.findViewById(R.id.saveButton).performClick();
        assertEquals(1, prefs().getStringSet("tax_vat_gst_history", null).size());
        s.plus1Input.setText("7");
        // The field adds a plus sign to what is typed.
        assertEquals("+7", s.plus1Input.getText().toString());
        // Spinner position 3 gives three decimals, as the results below show.
        s.decimalSpinner.setSelection(3);
        s.percentOffRadio.setChecked(true);
        // Back sets the activity result. The result is only handed to the calculator after the
        // pause, as receiveResult.
        s.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        c.pause();
        shadowOf(a).receiveResult(open, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());

        assertEquals("+7%", a.plus1Button.getText().toString());
        // 3 decimals: 200 +7 % gives tax 14; in percent-off mode 100 −3 % gives tax 3 (GST mode: 2.913)
        a.inputField.setText("200");
        a.inputField.setSelection(3);
        // 200 × 7 / 100 = 14, shown with three decimals. It is row 1, after the 50.
        Ui.tap(a, R.id.plus1, R.id.equal);
        assertEquals("14.000", a.history.get(1).get("tax"));
        a.inputField.setText("100");
        a.inputField.setSelection(3);
        // minus1 is the −3 % preset. Percent-off mode takes 3 % of 100 directly.
        Ui.tap(a, R.id.minus1, R.id.equal);
        assertEquals("3.000", a.history.get(2).get("tax"));
    }
}
