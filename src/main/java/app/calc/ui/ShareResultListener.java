package app.calc.ui;

import android.view.View;

import com.melmevan.calc.financialcal.SalesTaxCalculator;

import format.NumberFormatter;

/**
 * SalesTaxCalculator에서 onClick 이벤트를 처리하는 리스너
 */
public class ShareResultListener implements View.OnClickListener {
    public final SalesTaxCalculator calculator;

    public ShareResultListener(SalesTaxCalculator c) {
        this.calculator = c;
    }

    @Override
    public void onClick(View v) {
        // Shares calculator.text, which SalesTaxTextWatcher rebuilds after each calculation whose inputs
        // all parse.
        NumberFormatter.shareText(calculator.context, "Sales Calculation from Financial Calculators", calculator.text, null, null);
    }
}
