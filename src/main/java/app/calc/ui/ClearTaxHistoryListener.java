package app.calc.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.melmevan.calc.financialcal.TaxVatGstHistory;

import format.NumberFormatter;

/**
 * TaxVatGstHistory에서 기록 삭제 대화상자 클릭 이벤트를 처리하는 리스너
 */
public class ClearTaxHistoryListener implements DialogInterface.OnClickListener {
    public final TaxVatGstHistory history;

    public ClearTaxHistoryListener(TaxVatGstHistory h) {
        this.history = h;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TaxVatGstHistory h = history;
        // Only the history key is removed from this file, and commit
        // finishes before the message shows.
        SharedPreferences.Editor editor = h.getSharedPreferences("scentific_calculator", Context.MODE_PRIVATE).edit();
        editor.remove("tax_vat_gst_history");
        editor.commit();
        h.loadHistory();
        NumberFormatter.showHistoryCleared(h.context);
    }
}
