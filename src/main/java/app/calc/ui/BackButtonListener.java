/*
 * Makes a click on the loan screen's button behave like the system back key by calling the
 * screen's own back handling.
 */
package app.calc.ui;

import android.view.View;

import com.melmevan.calc.financialcal.LoanAnalysis;

public class BackButtonListener implements View.OnClickListener {
    public final LoanAnalysis analysis;

    public BackButtonListener(LoanAnalysis analysis) {
        this.analysis = analysis;
    }

    @Override
    public void onClick(View view) {
        analysis.onBackPressed();
    }
}
