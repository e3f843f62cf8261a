/*
 * Recalculates the sales-tax results on each text change. It reads price, tax and percentage from
 * the calculator's fields, not from the changed text. A blank tax or percentage counts as 0, while
 * a blank price skips the calculation. The discount radio button chooses between a reduction and a
 * markup. calculator.text, used for sharing, is rebuilt only when every value parses.
 */
package app.calc.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melmevan.calc.financialcal.SalesTaxCalculator;

import format.NumberFormatter;

/**
 * SalesTaxCalculator의 textChanged와 연관된 리스너
 */
public class SalesTaxTextWatcher implements TextWatcher {
    public final SalesTaxCalculator calculator;

    public SalesTaxTextWatcher(SalesTaxCalculator c) {
        this.calculator = c;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 텍스트 변경 전 처리 없음
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        SalesTaxCalculator c = calculator;
        // An empty price returns early, leaving the results panel and c.text exactly as they were.
        if (c.priceInput.getText().toString().equals("")) {
            return;
        }
        String vat = c.taxInput.getText().toString();
        if (vat == null || vat.equals("")) {
            vat = "0";
        }
        String discount = c.percentOffInput.getText().toString();
        if (discount == null || discount.equals("")) {
            discount = "0";
        }
        // The panel is shown before parsing and hidden again when a value fails to parse.
        c.results.setVisibility(View.VISIBLE);
        try {
            double productPrice = NumberFormatter.parseAmount(c.priceInput.getText().toString());
            double vatPercent = NumberFormatter.parseAmount(vat);
            double discountPercent = NumberFormatter.parseAmount(discount);
            // Percentages above 100 are clamped only in discount mode. Markup mode accepts any
            // percentage.
            if (discountPercent > 100d) {
                if (c.rbDiscount.isChecked()) {
                    discountPercent = 100d;
                }
            }
            double discountRate = discountPercent / 100d;
            // Example: price 200, 10% off, 5% tax. The price after discount is 180, the total paid
            // is 189, the tax is 9 and the savings are 21.
            double priceAfterDiscount = (1d - discountRate) * productPrice;
            // 할인(또는 인상) 금액에 세금을 포함한 값
            double savings = discountRate * productPrice * (1d + vatPercent / 100d);
            double youPaid = (1d + vatPercent / 100d) * priceAfterDiscount;
            double vatAmount = priceAfterDiscount * vatPercent / 100d;
            c.savingsLabel.setText("Savings: ");
            // Markup case: price 200, up 10%, 5% tax. The price becomes 220, the total paid 231
            // and the tax 11. The same savings figure, 21, is shown as the extra amount to pay.
            if (!c.rbDiscount.isChecked()) {
                double priceAfterMarkup = (1d + discountRate) * productPrice;
                youPaid = (1d + vatPercent / 100d) * priceAfterMarkup;
                vatAmount = priceAfterMarkup * vatPercent / 100d;
                c.savingsLabel.setText("More to pay: ");
            }
            c.youPaidResult.setText(NumberFormatter.formatCurrency(youPaid));
            c.youSaveResult.setText(NumberFormatter.formatCurrency(savings));
            c.taxResult.setText(NumberFormatter.formatCurrency(vatAmount));
            c.text = "Price: " + c.priceInput.getText().toString() + "\n";
            c.text = c.text + (c.rbDiscount.isChecked() ? "Percentage off: " + c.percentOffInput.getText().toString() + "%\n" : "Percentage Up: " + c.percentOffInput.getText().toString() + "%\n");
            c.text = c.text + "Sales Tax: " + c.taxInput.getText().toString() + "%\n";
            c.text = c.text + "\nCalculation Result: \n\n";
            c.text = c.text + "Tax: " + NumberFormatter.formatCurrency(vatAmount) + "\n";
            c.text = c.rbDiscount.isChecked() ? c.text + "Savings: " + NumberFormatter.formatCurrency(savings) + "\n" : c.text + "More to pay: " + NumberFormatter.formatCurrency(savings) + "\n";
            c.text = c.text + "Total Payment: " + NumberFormatter.formatCurrency(youPaid) + "\n";
        } catch (Exception e) {
            c.results.setVisibility(View.GONE);
            c.text = "";
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 텍스트 변경 후 처리 없음
    }
}
