package app.calc.ui;

import android.view.View;

import com.melmevan.calc.financialcal.TipCalculator;

public class TipBackClickListener implements View.OnClickListener{
    public final TipCalculator tipCalculator;

    /**
     * Constructor to inject the pointer to the original tip calculator.
     * 
     * @param tipCalculator the tip calculator that is closed on click
     */
    public TipBackClickListener(TipCalculator tipCalculator) {
        this.tipCalculator = tipCalculator;
    }

    @Override
    public void onClick(View v) {
        // A click closes the tip calculator in the same way the back key does.
        tipCalculator.onBackPressed();
    }
    
}
