/*
 * Handles a tap on the unit-category list shown in a dialog by copying the tapped row's text1 into
 * the converter's title, selecting that position in its category spinner and closing the dialog.
 */
package app.calc.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melmevan.calc.R;
import com.melmevan.calc.financialcal.UnitConversionNew;

public class UnitPickListener implements AdapterView.OnItemClickListener {
    public final UnitConversionNew converter;
    public final Dialog dialog;

    public UnitPickListener(UnitConversionNew converter, Dialog dialog) {
        this.converter = converter;
        this.dialog = dialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        this.converter.setTitle(((TextView) itemView.findViewById(R.id.text1)).getText().toString());
        // The list position is used as the spinner index, so the dialog rows must be in the same
        // order as the spinner entries.
        this.converter.categorySpinner.setSelection(position);
        // The dialog closes only after the title and selection are updated.
        this.dialog.dismiss();
    }
}
