/*
 * Empties the five loan input fields on a click and hides the results area, so old results are not
 * left next to blank inputs. The calculation type spinner keeps its selection.
 */
package app.calc.ui;

import android.view.View;

import com.melmevan.calc.financialcal.LoanAnalysis;

public class ClearInputsListener implements View.OnClickListener {
    public final LoanAnalysis analysis;

    public ClearInputsListener(LoanAnalysis analysis) {
        this.analysis = analysis;
    }

    @Override
    public void onClick(View view) {
        analysis.loanAmountInput.setText(null);
        analysis.interestRateInput.setText(null);
        analysis.loanMonthInput.setText(null);
        analysis.loanYearInput.setText(null);
        analysis.monthlyPaymentInput.setText(null);
        analysis.resultsLayout.setVisibility(View.GONE);
    }
}
