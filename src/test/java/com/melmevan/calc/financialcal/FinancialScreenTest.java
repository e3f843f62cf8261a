package com.melmevan.calc.financialcal;

import org.junit.Before;

/** What the financial screens' tests share: the default currency format. */
public abstract class FinancialScreenTest {

    @Before
    public void defaultCurrencyFormat() {
        // static, and other screens' tests change it
        Calculator.currencyFormat = "###,###,##0.00";
    }
}
