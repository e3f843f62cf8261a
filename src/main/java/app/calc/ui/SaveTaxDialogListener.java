package app.calc.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.widget.Toast;

import com.melmevan.calc.financialcal.TaxVatGstCalculator;

/**
 * TaxVatGstCalculator에서 저장 대화상자 클릭 이벤트를 처리하는 리스너
 */
public class SaveTaxDialogListener implements DialogInterface.OnClickListener {
    public final TaxVatGstCalculator calculator;

    public SaveTaxDialogListener(TaxVatGstCalculator c) {
        this.calculator = c;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Saves the whole history, then confirms with a long toast once saveHistory returns.
        TaxVatGstCalculator.saveHistory(calculator.activity, calculator.history);
        Toast.makeText(calculator.activity, "The calculation is saved.", Toast.LENGTH_LONG).show();
    }
}
