package app.calc.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melmevan.calc.financialcal.SalesTaxCalculator;

/**
 * SalesTaxCalculator에서 onClick 이벤트를 처리하는 리스너
 */
public class HideKeyboardListener implements View.OnClickListener {
    public final SalesTaxCalculator calculator;

    public HideKeyboardListener(SalesTaxCalculator c) {
        this.calculator = c;
    }

    @Override
    public void onClick(View v) {
        SalesTaxCalculator c = calculator;
        // Hides the keyboard for the price and tax fields, then starts the screen afresh: CLEAR_TOP
        // finishes this instance and creates a new one with no saved state.
        InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(c.priceInput.getApplicationWindowToken(), 0);
        imm.hideSoftInputFromWindow(c.taxInput.getApplicationWindowToken(), 0);
        c.startActivity(new Intent(c, SalesTaxCalculator.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
