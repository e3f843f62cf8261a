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

/**
 * Computes savings growth from principal, monthly deposit, period in months and annual rate
 * percent, for the chosen compounding.
 */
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
        InputMethodManager imm = (InputMethodManager) calculator.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(calculator.principalInput.getApplicationWindowToken(), 0);
        imm.hideSoftInputFromWindow(calculator.monthlyDepositInput.getApplicationWindowToken(), 0);
        imm.hideSoftInputFromWindow(calculator.periodInput.getApplicationWindowToken(), 0);
        imm.hideSoftInputFromWindow(calculator.interestRateInput.getApplicationWindowToken(), 0);
        // The results panel is shown before parsing. A parse failure hides it again, empties the
        // share text and skips the saved preference.
        layout.setVisibility(View.VISIBLE);
        String compounding = calculator.paymentSpinner.getSelectedItem().toString();
        try {
            double v1 = NumberFormatter.parseAmount(calculator.principalInput.getText().toString());
            double v2 = NumberFormatter.parseAmount(calculator.monthlyDepositInput.getText().toString());
            double v3 = NumberFormatter.parseAmount(calculator.periodInput.getText().toString());
            double v4 = NumberFormatter.parseAmount(calculator.interestRateInput.getText().toString());
            // Monthly compounding is the default and also applies to any label not matched below.
            // Example: 1000 at 12% for 12 months gives a rate of 0.01, a maturity of about 1126.83
            // and an APY of about 12.6825%.
            double monthlyRate = v4 / 12d / 100d;
            double maturity = Math.pow(1d + monthlyRate, v3) * v1
                    + InterestCalculator.futureValueWithCompounding(v2, v4, 12, (int) v3);
            double apy = (Math.pow(1d + monthlyRate, 12d) - 1d) * 100d;

            // Each branch converts months to its own periods: 12 months are 365 daily, 52 weekly,
            // 4 quarterly, 2 semiannual or 1 annual.
            if ("Daily".equalsIgnoreCase(compounding)) {
                monthlyRate = v4 / 365d / 100d;
                maturity = Math.pow(1d + monthlyRate, v3 / 12d * 365d) * v1
                        + InterestCalculator.futureValueWithCompounding(v2, v4, 365, (int) v3);
                apy = (Math.pow(1d + monthlyRate, 365d) - 1d) * 100d;
            }
            if ("Weekly".equalsIgnoreCase(compounding)) {
                monthlyRate = v4 / 52d / 100d;
                maturity = Math.pow(1d + monthlyRate, v3 / 12d * 52d) * v1
                        + InterestCalculator.futureValueWithCompounding(v2, v4, 52, (int) v3);
                apy = (Math.pow(1d + monthlyRate, 52d) - 1d) * 100d;
            }
            if ("Quarterly".equalsIgnoreCase(compounding)) {
                monthlyRate = v4 / 4d / 100d;
                maturity = Math.pow(1d + monthlyRate, v3 / 3d) * v1
                        + InterestCalculator.futureValueWithCompounding(v2, v4, 4, (int) v3);
                apy = (Math.pow(1d + monthlyRate, 4d) - 1d) * 100d;
            }
            if ("Semiannually".equalsIgnoreCase(compounding)) {
                monthlyRate = v4 / 2d / 100d;
                maturity = Math.pow(1d + monthlyRate, v3 / 6d) * v1
                        + InterestCalculator.futureValueWithCompounding(v2, v4, 2, (int) v3);
                apy = (Math.pow(1d + monthlyRate, 2d) - 1d) * 100d;
            }
            if ("Annually".equalsIgnoreCase(compounding)) {
                monthlyRate = v4 / 100d;
                maturity = Math.pow(1d + monthlyRate, v3 / 12d) * v1
                        + InterestCalculator.futureValueWithCompounding(v2, v4, 1, (int) v3);
                apy = (Math.pow(1d + monthlyRate, 1d) - 1d) * 100d;
            }
            if ("No Compound".equalsIgnoreCase(compounding)) {
                // Simple interest: 1000 at 12% for 6 months gives 1060. monthlyRate keeps its
                // monthly value here, and APY is just the nominal rate.
                maturity = v1 * (1d + v3 / 12d * v4 / 100d)
                        + InterestCalculator.futureValueSimple(v2, v4, (int) v3);
                apy = v4;
            }

            // Maturity is rounded first, so interest is exactly the rounded maturity minus
            // principal and deposits.
            maturity = NumberFormatter.roundCurrency(maturity);
            double totalDeposits = v2 * v3;
            double interest = NumberFormatter.roundCurrency(maturity - v1 - totalDeposits);
            // The rate is zero only when the annual rate is 0, and then the results become plain
            // principal plus deposits.
            if (monthlyRate == 0d) {
                maturity = v1 + totalDeposits;
                interest = 0d;
                apy = 0d;
            }

            interestView.setText(NumberFormatter.formatCurrency(interest));
            maturityView.setText(NumberFormatter.formatCurrency(maturity));
            apyView.setText(NumberFormatter.formatPercent(apy, 4) + "%");
            double totalPrincipal = v1 + totalDeposits;
            totalView.setText(NumberFormatter.formatCurrency(totalPrincipal));
            // selectedCompounding receives the whole share text, not just the compounding label.
            calculator.selectedCompounding = "Principal Amount: " + calculator.principalInput.getText().toString() + "\n";
            calculator.selectedCompounding += "Monthly Deposit: " + calculator.monthlyDepositInput.getText().toString() + "\n";
            calculator.selectedCompounding += "Period (month): " + calculator.periodInput.getText().toString() + "\n";
            calculator.selectedCompounding += "Annual Interest Rate: " + calculator.interestRateInput.getText().toString() + "%\n";
            calculator.selectedCompounding += "Compounding: " + compounding + "\n";
            calculator.selectedCompounding += "\nBalance will be: \n\n";
            calculator.selectedCompounding += "Total Principal Amount: " + NumberFormatter.formatCurrency(totalPrincipal) + "\n";
            calculator.selectedCompounding += "Interest Amount: " + NumberFormatter.formatCurrency(interest) + "\n";
            calculator.selectedCompounding += "Maturity Value: " + NumberFormatter.formatCurrency(maturity) + "\n";
            // APY is taken from the view, so the shared value has the same 4 decimals as the
            // display.
            calculator.selectedCompounding += "APY: " + apyView.getText() + "\n";
            SharedPreferences.Editor editor = preferences.edit();
            // The chosen compounding is stored only after a calculation succeeds.
            editor.putString("Compounding", compounding);
            editor.commit();
            NumberFormatter.showAds(calculator.context, true);
        } catch (Exception e) {
            layout.setVisibility(View.GONE);
            calculator.selectedCompounding = "";
            Toast.makeText(calculator, "Please enter a valid number!", Toast.LENGTH_SHORT).show();
        }
    }
}
