/*
 * Shares the loan summary that the solve listener last stored on the loan screen, under a fixed
 * subject, passing null for both the table and the file name.
 */
package app.calc.ui;

import android.view.View;

import com.melmevan.calc.financialcal.LoanAnalysis;

public class ShareLoanResultListener implements View.OnClickListener {
    public final LoanAnalysis analysis;

    public ShareLoanResultListener(LoanAnalysis analysis) {
        this.analysis = analysis;
    }

    @Override
    public void onClick(View view) {
        CalcUtils.shareCalculation(analysis.appContext, "Loan Calculation from Financial Calculators", analysis.shareText, null, null);
    }
}
