/*
 * Shows or hides the loan screen's input groups to match the chosen calculation type, so the value
 * being solved for has no input. Every group is made visible first, and then the group for the
 * selected position is hidden. The results are hidden as well, because they belong to the previous
 * type.
 */
package app.calc.ui;

import android.view.View;
import android.widget.AdapterView;

import com.melmevan.calc.financialcal.LoanAnalysis;

public class LoanFieldVisibilityListener implements AdapterView.OnItemSelectedListener {
    public final LoanAnalysis analysis;

    public LoanFieldVisibilityListener(LoanAnalysis analysis) {
        this.analysis = analysis;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        analysis.loanAmountLayout.setVisibility(View.VISIBLE);
        analysis.interestRateLayout.setVisibility(View.VISIBLE);
        analysis.loanTermLayout.setVisibility(View.VISIBLE);
        analysis.monthlyPaymentLayout.setVisibility(View.VISIBLE);
        // Positions 0 to 3 hide payment, amount, term and rate; any other position leaves all four
        // shown.
        if (i == 0)
            analysis.monthlyPaymentLayout.setVisibility(View.GONE);
        if (i == 1)
            analysis.loanAmountLayout.setVisibility(View.GONE);
        if (i == 2)
            analysis.loanTermLayout.setVisibility(View.GONE);
        if (i == 3)
            analysis.interestRateLayout.setVisibility(View.GONE);
        analysis.resultsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
