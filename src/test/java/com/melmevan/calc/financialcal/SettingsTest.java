/*
 * Robolectric test that the settings rows save their choices to shared preferences and that the
 * calculator uses them. Each choice goes through choose(), which opens a row's option dialog,
 * picks an item and expects Settings to restart. Pressing back then leads to the calculator, which
 * is expected to read the theme and currency format when it is created.
 */
package com.melmevan.calc.financialcal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.melmevan.calc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Both list views need populateItems before performItemClick can reach their rows. The option
     * list comes from the most recent dialog.
     */
    private static void choose(Settings settings, int row, int choice) {
        ListView rows = settings.findViewById(R.id.listview);
        shadowOf(rows).populateItems();
        shadowOf(rows).performItemClick(row);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(items).populateItems();
        shadowOf(items).performItemClick(choice);
        assertEquals(Settings.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowsStoreChoicesAndCalculatorRestartsWithThem() {
        Settings settings = Robolectric.setupActivity(Settings.class);
        choose(settings, 0, 0);
        choose(settings, 1, 2);
        choose(settings, 2, 3);
        // The preference file name is used as spelled, since it is shared with the calculator.
        SharedPreferences prefs = settings.getSharedPreferences("scentific_calculator", 0);
        // The default of 1 differs from the expected 0, so the check passes only if 0 was stored.
        assertEquals(0, prefs.getInt("THEME_INT", 1));
        assertEquals(2, prefs.getInt("TOOLBAR_INT", 0));
        assertEquals("###,###,###", prefs.getString("CURRENCY_FORMAT", ""));

        // A back key press leaves Settings for the calculator.
        settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Calculator.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        Calculator calc = Robolectric.setupActivity(Calculator.class);
        // The static currencyFormat is filled from preferences once the calculator is set up.
        assertEquals("###,###,###", Calculator.currencyFormat);
        // The equals key's background colour comes from the theme chosen at row 0.
        assertEquals(0xfff0f0f0, ((ColorDrawable) calc.findViewById(R.id.equal).getBackground()).getColor());
    }
}
