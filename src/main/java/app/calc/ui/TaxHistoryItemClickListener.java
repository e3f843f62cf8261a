package app.calc.ui;

import android.view.View;
import android.widget.AdapterView;

import com.melmevan.calc.financialcal.TaxVatGstCalculator;

/**
 * TaxVatGstCalculator에서 리스트 항목 클릭 이벤트를 처리하는 리스너
 */
public class TaxHistoryItemClickListener implements AdapterView.OnItemClickListener {
    public final TaxVatGstCalculator calculator;

    public TaxHistoryItemClickListener(TaxVatGstCalculator c) {
        this.calculator = c;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes history directly, so the shown list must keep history's
        // order.
        calculator.showResultDialog(calculator.history.get(position));
    }
}
