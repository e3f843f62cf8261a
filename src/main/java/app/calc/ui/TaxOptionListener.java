package app.calc.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.melmevan.calc.financialcal.TipCalculator;

public class TaxOptionListener implements AdapterView.OnItemSelectedListener{

    public final TipCalculator tipCalculator;
    public final SharedPreferences preferences;

    /**
     * @param tipCalculator the original tip calculator which is updated with our new value.
     * @param preferences the preferences the selected tax option is stored in
     */
    public TaxOptionListener(TipCalculator tipCalculator, SharedPreferences preferences) {
        this.tipCalculator = tipCalculator;
        this.preferences = preferences;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The selected position is the zero-based item index. commit writes synchronously, so the
        // new option is stored before calculateTip runs.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("TAX_OPTION", position);
        editor.commit();
        tipCalculator.calculateTip();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        
    }
}
