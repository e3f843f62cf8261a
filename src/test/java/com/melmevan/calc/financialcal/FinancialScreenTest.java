package com.melmevan.calc.financialcal;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Before;

/** What the financial screens' tests share: the default currency format and reading a view's text. */
public abstract class FinancialScreenTest {

    @Before
    public void defaultCurrencyFormat() {
        // static, and other screens' tests change it
        Calculator.currencyFormat = "###,###,##0.00";
    }

    static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
