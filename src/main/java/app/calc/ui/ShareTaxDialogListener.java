/*
 * Keeps share text fixed when it is created. When the dialog is clicked, it passes that text and a
 * fixed subject line to NumberFormatter.shareTaxText with the calculator's activity, whichever
 * button was pressed.
 */
package app.calc.ui;

import android.content.DialogInterface;

import com.melmevan.calc.financialcal.TaxVatGstCalculator;

import format.NumberFormatter;

/**
 * TaxVatGstCalculator에서 공유 대화상자 클릭 이벤트를 처리하는 리스너
 */
public class ShareTaxDialogListener implements DialogInterface.OnClickListener {
    public final TaxVatGstCalculator calculator;
    public final String text;

    public ShareTaxDialogListener(TaxVatGstCalculator calculator, String text) {
        this.calculator = calculator;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NumberFormatter.shareTaxText(calculator.activity, "Tax/VAT/GST Calculation from Financial Calculators", text);
    }
}
