/*
 * Computes savings growth when the calculate button is clicked. It parses principal, monthly
 * deposit, months and annual rate, and uses the spinner's compounding label to pick a formula. It
 * then fills four result views and builds the calculator's share text. Monthly compounding is
 * computed first and is replaced by any later label that matches. On success the label is saved to
 * the preferences and NumberFormatter.saveOrRestoreInputs is called with true. Any exception hides
 * the panel instead.
 */
package app.calc.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melmevan.calc.financialcal.InterestCalculator;

import format.NumberFormatter;

public class InterestCalculateListener implements View.OnClickListener {
    public final InterestCalculator calculator;
    public final LinearLayout layout;
    public final TextView interestView;
    public final TextView maturityView;
    public final TextView apyView;
    public final TextView totalView;
    public final SharedPreferences preferences;

    public InterestCalculateListener(InterestCalculator c, LinearLayout l, TextView iv, TextView mv, TextView av, TextView tv, SharedPreferences p) {
        this.calculator = c;
        this.layout = l;
        this.interestView = iv;
        this.maturityView = mv;
        this.apyView = av;
        this.totalView = tv;
        this.preferences = p;
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard for all four input fields, so the results panel is not covered.
        InputMethodManager imm = (InputMethodManager) calculator.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(calculator.principalInput.getApplicationWindowToken(), 0);
        imm.hideSoftInputFromWindow(calculator.monthlyDepositInput.getApplicationWindowToken(), 0);
        imm.hideSoftInputFromWindow(calculator.periodInput.getApplicationWindowToken(), 0);
        imm.hideSoftInputFromWindow(calculator.interestRateInput.getApplicationWindowToken(), 0);
        // The results panel is shown before parsing. A parse failure hides it again, empties the
        // share text and skips the saved preference.
        layout.setVisibility(View.VISIBLE);
        // The label is read outside the try block. It is the value later written to the share text
        // and stored under "Compounding".
        String compounding = calculator.paymentSpinner.getSelectedItem().toString();
        try {
            double principal = NumberFormatter.parseAmount(calculator.principalInput.getText().toString());
            double deposit = NumberFormatter.parseAmount(calculator.monthlyDepositInput.getText().toString());
            double months = NumberFormatter.parseAmount(calculator.periodInput.getText().toString());
            double annualRate = NumberFormatter.parseAmount(calculator.interestRateInput.getText().toString());
            // This is the default monthly case. At 12% annual, periodRate is 0.01 and the APY is
            // (1.01^12 - 1) * 100, about 12.6825.
            double periodRate = annualRate / 12d / 100d;
            double maturity = Math.pow(1d + periodRate, months) * principal
                    + InterestCalculator.futureValueWithCompounding(deposit, annualRate, 12, (int) months);
            double apy = (Math.pow(1d + periodRate, 12d) - 1d) * 100d;

            // Each branch recomputes periodRate, maturity and APY for its own number of periods
            // per year. Months are converted to that many periods; Daily uses months / 12 * 365. A
            // label that matches no branch keeps the monthly result.
            if ("Daily".equalsIgnoreCase(compounding)) {
                periodRate = annualRate / 365d / 100d;
                maturity = Math.pow(1d + periodRate, months / 12d * 365d) * principal
                        + InterestCalculator.futureValueWithCompounding(deposit, annualRate, 365, (int) months);
                apy = (Math.pow(1d + periodRate, 365d) - 1d) * 100d;
            }
            if ("Weekly".equalsIgnoreCase(compounding)) {
                periodRate = annualRate / 52d / 100d;
                maturity = Math.pow(1d + periodRate, months / 12d * 52d) * principal
                        + InterestCalculator.futureValueWithCompounding(deposit, annualRate, 52, (int) months);
                apy = (Math.pow(1d + periodRate, 52d) - 1d) * 100d;
            }
            if ("Quarterly".equalsIgnoreCase(compounding)) {
                periodRate = annualRate / 4d / 100d;
                // Quarterly uses months / 3 periods. For example, 12 months at 8% gives 1.02^4,
                // about 1.0824 times the principal.
                maturity = Math.pow(1d + periodRate, months / 3d) * principal
                        + InterestCalculator.futureValueWithCompounding(deposit, annualRate, 4, (int) months);
                apy = (Math.pow(1d + periodRate, 4d) - 1d) * 100d;
            }
            if ("Semiannually".equalsIgnoreCase(compounding)) {
                periodRate = annualRate / 2d / 100d;
                maturity = Math.pow(1d + periodRate, months / 6d) * principal
                        + InterestCalculator.futureValueWithCompounding(deposit, annualRate, 2, (int) months);
                apy = (Math.pow(1d + periodRate, 2d) - 1d) * 100d;
            }
            if ("Annually".equalsIgnoreCase(compounding)) {
                periodRate = annualRate / 100d;
                maturity = Math.pow(1d + periodRate, months / 12d) * principal
                        + InterestCalculator.futureValueWithCompounding(deposit, annualRate, 1, (int) months);
                apy = (Math.pow(1d + periodRate, 1d) - 1d) * 100d;
            }
            if ("No Compound".equalsIgnoreCase(compounding)) {
                // Simple interest: 1000 at 12% for 6 months gives 1060. periodRate keeps its
                // monthly value here, and APY is just the nominal rate.
                maturity = principal * (1d + months / 12d * annualRate / 100d)
                        + InterestCalculator.futureValueSimple(deposit, annualRate, (int) months);
                apy = annualRate;
            }

            // Maturity is rounded before interest is derived from it. For example, with principal
            // 1000, deposit 100 and 12 months, totalDeposits is 1200, and interest is the rounded
            // maturity minus 2200.
            maturity = NumberFormatter.roundCurrency(maturity);
            double totalDeposits = deposit * months;
            double interest = NumberFormatter.roundCurrency(maturity - principal - totalDeposits);
            // periodRate is zero only when the annual rate is zero. In that case the computed
            // figures are replaced by the plain sum of principal and deposits, with zero interest
            // and zero APY.
            if (periodRate == 0d) {
                maturity = principal + totalDeposits;
                interest = 0d;
                apy = 0d;
            }

            interestView.setText(NumberFormatter.formatCurrency(interest));
            maturityView.setText(NumberFormatter.formatCurrency(maturity));
            // The percent sign is appended here, so the share text below picks it up by reading
            // this view's text.
            apyView.setText(NumberFormatter.formatPercent(apy, 4) + "%");
            double totalPrincipal = principal + totalDeposits;
            totalView.setText(NumberFormatter.formatCurrency(totalPrincipal));
            // shareText receives the whole share text, not just the compounding label.
            calculator.shareText = "Principal Amount: " + calculator.principalInput.getText().toString() + "\n";
            calculator.shareText += "Monthly Deposit: " + calculator.monthlyDepositInput.getText().toString() + "\n";
            calculator.shareText += "Period (month): " + calculator.periodInput.getText().toString() + "\n";
            calculator.shareText += "Annual Interest Rate: " + calculator.interestRateInput.getText().toString() + "%\n";
            calculator.shareText += "Compounding: " + compounding + "\n";
            calculator.shareText += "\nBalance will be: \n\n";
            calculator.shareText += "Total Principal Amount: " + NumberFormatter.formatCurrency(totalPrincipal) + "\n";
            calculator.shareText += "Interest Amount: " + NumberFormatter.formatCurrency(interest) + "\n";
            calculator.shareText += "Maturity Value: " + NumberFormatter.formatCurrency(maturity) + "\n";
            calculator.shareText += "APY: " + apyView.getText() + "\n";
            // The label is committed synchronously, and only after every input has parsed.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("Compounding", compounding);
            editor.commit();
            NumberFormatter.saveOrRestoreInputs(calculator.context, true);
        } catch (Exception e) {
            layout.setVisibility(View.GONE);
            calculator.shareText = "";
            Toast.makeText(calculator, "Please enter a valid number!", Toast.LENGTH_SHORT).show();
        }
    }
}
