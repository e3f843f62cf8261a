/*
 * Checks the conversion screens by typing into fields, picking spinner entries and reading results
 * through Ui. The temperature screen computes heat index and wind chill and shows the picked unit
 * first. The unit grid and list open UnitConversionNew with the chosen category, which converts
 * between two units, lists the value in every unit, and has category and info dialogs.
 * UnitConversion saves its category and unit positions, so a second screen opens on them.
 */
package com.melmevan.calc.financialcal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melmevan.calc.R;
import com.melmevan.calc.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConversionScreensTest {
    @Test
    public void heatIndexAndWindChillInEachUnit() {
        TemperatureCalculator calc = Ui.open(TemperatureCalculator.class);
        Ui.type(calc, R.id.temperatureInput, "86");
        Ui.type(calc, R.id.relativeHumidityInput, "70");
        assertEquals("95.1 ℉ or 35.0 ℃", Ui.text(calc, R.id.heatIndexResult));
        // Position 1 puts the input in ℃; 30 ℃ is 86 ℉, so the same heat index is shown with the
        // units swapped.
        Ui.pick(calc, R.id.unitSpinner, 1);
        Ui.type(calc, R.id.temperatureInput, "30");
        assertEquals("35.0 ℃ or 95.1 ℉", Ui.text(calc, R.id.heatIndexResult));
        // below 80 ℉ the regression does not apply
        Ui.type(calc, R.id.temperatureInput, "20");
        assertEquals("", Ui.text(calc, R.id.heatIndexResult));

        // Wind chill uses its own temperature field and unit spinner, separate from the heat index
        // inputs.
        Ui.type(calc, R.id.wtemperatureInput, "30");
        Ui.type(calc, R.id.windSpeedInput, "10");
        assertEquals("21.2 ℉ or -6.0 ℃", Ui.text(calc, R.id.windChillResult));
        // -5 ℃ in a 20 km/h wind
        Ui.pick(calc, R.id.unitSpinner1, 1);
        Ui.pick(calc, R.id.speedUnitSpinner, 3);
        Ui.type(calc, R.id.wtemperatureInput, "-5");
        Ui.type(calc, R.id.windSpeedInput, "20");
        assertEquals("-11.5 ℃ or 11.2 ℉", Ui.text(calc, R.id.windChillResult));
    }

    @Test
    public void gridOpensACategoryThatConvertsBetweenItsUnits() {
        UnitConverterList grid = Ui.open(UnitConverterList.class);
        GridView cells = grid.findViewById(R.id.mainGrid);
        // The adapter draws cell 3's view directly so its label and hidden letter icon can be
        // read.
        View length = cells.getAdapter().getView(3, null, cells);
        assertEquals("Length", ((TextView) length.findViewById(R.id.text1)).getText().toString());
        assertEquals(View.GONE, length.findViewById(R.id.icon_letter).getVisibility());
        Ui.tapRow(cells, 3);
        Intent open = Ui.started(grid);
        // The grid passes the tapped cell's index as "position".
        assertEquals(3, open.getIntExtra("position", -1));
        // the layout toggle switches to the list, whose rows open the same screen
        shadowOf(grid).clickMenuItem(0);
        ListView rows = grid.findViewById(R.id.listView);
        assertEquals(View.GONE, cells.getVisibility());
        assertEquals(View.VISIBLE, rows.getVisibility());
        Ui.tapRow(rows, 3);
        // Rows in the list pass the category name as "title".
        assertEquals("Length", Ui.started(grid).getStringExtra("title"));

        // Opening with the grid's intent puts the converter on category 3.
        UnitConversionNew conv = Ui.open(UnitConversionNew.class, open);
        assertEquals("Length", conv.getTitle().toString());
        // From unit 6 to unit 8 of this category, 1 converts to 1000.
        Ui.pick(conv, R.id.spinnerfrom, 6);
        Ui.pick(conv, R.id.spinnerto, 8);
        Ui.type(conv, R.id.Editfrom, "1");
        assertEquals(1000, Double.parseDouble(Ui.text(conv, R.id.Editto)), 1e-9);
        ListView results = conv.findViewById(R.id.resultList);
        // Row 7 of the result list shows the typed amount in its unit to two decimals, with the
        // unit's symbol and name in the second text.
        View meter = results.getAdapter().getView(7, null, results);
        assertEquals("1000.00 m - Meter", ((TextView) meter.findViewById(R.id.text1)).getText() + " "
                + ((TextView) meter.findViewById(R.id.text2)).getText());

        // Category 6 is the one the later comments treat as temperature; with target 1, 0 converts
        // to 32.
        Ui.pick(conv, R.id.spinner, 6);
        Ui.pick(conv, R.id.spinnerto, 1);
        Ui.type(conv, R.id.Editfrom, "0");
        assertEquals("32", Ui.text(conv, R.id.Editto));
        // zero degrees still has other values, so the list of all units stays
        assertEquals(View.VISIBLE, results.getVisibility());
        // from Kelvin: 373.15 K is 100 ℃ and 212 ℉
        Ui.pick(conv, R.id.spinnerfrom, 2);
        Ui.pick(conv, R.id.spinnerto, 0);
        Ui.type(conv, R.id.Editfrom, "373.15");
        assertEquals("100", Ui.text(conv, R.id.Editto));
        // List row 1 shows the same 373.15 K in the other scale as 212.00.
        assertEquals("212.00", ((TextView) results.getAdapter().getView(1, null, results).findViewById(R.id.text1)).getText().toString());
        // 1 exabyte is a million terabytes
        Ui.pick(conv, R.id.spinner, 12);
        Ui.pick(conv, R.id.spinnerfrom, 6);
        Ui.pick(conv, R.id.spinnerto, 5);
        Ui.type(conv, R.id.Editfrom, "1");
        assertEquals(1e6, Double.parseDouble(Ui.text(conv, R.id.Editto)), 1e-6);

        // the category dialog switches to the picked row; the info dialog explains the list
        shadowOf(conv).clickMenuItem(R.id.action_search);
        Dialog pickDialog = ShadowDialog.getLatestDialog();
        // The dialog's list is found by searching its view tree; tapping row 9 switches the
        // category and closes the dialog.
        Ui.tapRow(findList(pickDialog.getWindow().getDecorView()), 9);
        assertEquals("Volume", conv.getTitle().toString());
        assertEquals(9, ((Spinner) conv.findViewById(R.id.spinner)).getSelectedItemPosition());
        assertFalse(pickDialog.isShowing());
        shadowOf(conv).clickMenuItem(R.id.action_help);
        TextView info = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Tap on the row to copy the conversion result to clipboard.", info.getText().toString());
    }

    /**
     * Depth-first search for the first ListView under v; returns null if there is none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void unitConversionRemembersItsCategoryAndUnits() {
        UnitConversion conv = Ui.open(UnitConversion.class);
        Ui.type(conv, R.id.Editfrom, "100");
        // On first open, the default category and units turn 100 into 212.
        assertEquals("212", Ui.text(conv, R.id.Editto));
        Ui.pick(conv, R.id.spinner, 3);
        Ui.pick(conv, R.id.spinnerfrom, 7);
        Ui.pick(conv, R.id.spinnerto, 9);
        Ui.type(conv, R.id.Editfrom, "1");
        assertEquals("1000", Ui.text(conv, R.id.Editto));
        // a lone minus sign is still being typed and leaves the result alone
        Ui.type(conv, R.id.Editfrom, "-");
        assertEquals("1000", Ui.text(conv, R.id.Editto));

        // A new screen reads back the three spinner positions picked above.
        UnitConversion again = Ui.open(UnitConversion.class);
        int[] spinners = {R.id.spinner, R.id.spinnerfrom, R.id.spinnerto};
        int[] expected = {3, 7, 9};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i], ((Spinner) again.findViewById(spinners[i])).getSelectedItemPosition());
        }
        // temperature starts from one unit to the same one; 373.15 K is 100 ℃
        Ui.pick(again, R.id.spinner, 6);
        Ui.type(again, R.id.Editfrom, "20");
        // With both units the same, 20 stays 20.
        assertEquals("20", Ui.text(again, R.id.Editto));
        Ui.pick(again, R.id.spinnerfrom, 2);
        Ui.type(again, R.id.Editfrom, "373.15");
        assertEquals("100", Ui.text(again, R.id.Editto));
    }
}
