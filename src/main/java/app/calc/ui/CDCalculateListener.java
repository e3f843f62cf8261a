/*
 * Handles the CD calculator's calculate button. It hides the keyboard and reads principal, period
 * in months, annual rate in percent and maturity balance from the CDCalculator's fields. It then
 * solves for the one value picked by calcTypeSpinner: position 0 gives the maturity balance, 1 the
 * length in months, 2 the annual rate and 3 the initial deposit, each under the compounding named
 * in compoundingSpinner. The answer fills the four result views and is written back into the input
 * field it solves for. Last, it rebuilds calculator.shareText, which CDShareListener sends, stores
 * the compounding choice in prefs and calls CalcUtils to save the inputs.
 */
package app.calc.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmevan.calc.financialcal.CDCalculator;

public class CDCalculateListener implements View.OnClickListener {
    /**
     * Activity whose input fields and spinners are read and written on every click; it also holds
     * shareText and the context passed to CalcUtils.
     */
    public final CDCalculator calculator;
    /**
     * Result block, hidden when the three main inputs are all empty and shown otherwise.
     */
    public final LinearLayout resultLayout;
    /**
     * labelView names the solved quantity and valueView shows its formatted value; both are read
     * back into the share text at the end of onClick.
     */
    public final TextView labelView;
    public final TextView valueView;
    /**
     * interestView shows the interest earned and apyView the equivalent annual rate with a
     * trailing percent sign.
     */
    public final TextView interestView;
    public final TextView apyView;
    /**
     * Receives the last used compounding label under the key Compounding.
     */
    public final SharedPreferences prefs;

    /**
     * Only stores the references; nothing is read until the first click.
     */
    public CDCalculateListener(CDCalculator calculator,
                               LinearLayout resultLayout,
                               TextView labelView,
                               TextView valueView,
                               TextView interestView,
                               TextView apyView,
                               SharedPreferences prefs) {
        this.calculator = calculator;
        this.resultLayout = resultLayout;
        this.labelView = labelView;
        this.valueView = valueView;
        this.interestView = interestView;
        this.apyView = apyView;
        this.prefs = prefs;
    }

    /**
     * Runs the whole calculation synchronously on each click, in this order: keyboard, visibility,
     * parsing, solving, display, share text, saving.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // The keyboard is dismissed using each of the three main fields' window tokens before
        // anything is read; the maturity-balance field is not among them.
        final InputMethodManager imm = (InputMethodManager)calculator.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(calculator.principalInput.getApplicationWindowToken(),
                InputMethodManager.RESULT_UNCHANGED_SHOWN);
        imm.hideSoftInputFromWindow(calculator.periodInput.getApplicationWindowToken(),
                InputMethodManager.RESULT_UNCHANGED_SHOWN);
        imm.hideSoftInputFromWindow(calculator.interestRateInput.getApplicationWindowToken(),
                InputMethodManager.RESULT_UNCHANGED_SHOWN);

        //Hide the result when all values are empty
        if("".equals(calculator.principalInput.getText().toString()) &&
                "".equals(calculator.periodInput.getText().toString()) &&
                "".equals(calculator.interestRateInput.getText().toString())){
            // Only the three main fields are tested; if any one of them has text, the block is
            // shown and parsing goes ahead, including the maturity balance.
            resultLayout.setVisibility(View.GONE);
            // Returning here leaves shareText, prefs and the saved inputs as the previous run left
            // them.
            return;
        }
        else{
            // Shown as soon as any of the three fields has text, even if parsing fails afterwards.
            resultLayout.setVisibility(View.VISIBLE);
        }
        // The shown compounding label selects the branch below by case-insensitive match; a label
        // that matches none of them leaves the monthly results in place.
        String compounding = calculator.compoundingSpinner.getSelectedItem().toString();

        // Any exception in this block, such as one from parsing, ends the click silently; views
        // already updated by then keep their new text.
        try{
            double principal = CalcUtils.parseNumber(calculator.principalInput.getText().toString());
            double period = CalcUtils.parseNumber(calculator.periodInput.getText().toString());
            double interestRate = CalcUtils.parseNumber(calculator.interestRateInput.getText().toString());
            // Converts the annual percent to a monthly fraction: 6 becomes 0.005. The zero-rate
            // checks below test this value, except where the rate is solved.
            double monthlyInterestRate = (interestRate / 12) / 100;
            // Parsed in every mode; modes 1 to 3 use it, and mode 0 overwrites its field with the
            // computed balance.
            double maturityBalance = CalcUtils.parseNumber(calculator.maturityBalanceInput.getText().toString());

            // These stay at zero unless the selected mode assigns them.
            double resultBalance = 0;
            double interestAmount = 0;
            double equivalentAnnualInterestRate = 0;

            // Mode 0 grows the principal: balance = principal × (1 + rate per period)^periods.
            // Example: 1000 at 6% for 12 months with monthly compounding gives a rate of 0.005,
            // 1000 × 1.005^12 ≈ 1061.68 and an APY of (1.005^12 − 1) × 100 ≈ 6.1678%.
            if(calculator.calcTypeSpinner.getSelectedItemPosition() == 0) {

                //Monthly
                resultBalance = principal * Math.pow(1 + monthlyInterestRate, period);
                // APY compounds one period's rate over a year. These monthly values are the
                // default and are replaced by whichever branch below matches.
                equivalentAnnualInterestRate = (Math.pow((1 + monthlyInterestRate), 12) - 1) * 100;

                //Daily
                if ("Daily".equalsIgnoreCase(compounding)) {
                    // Daily turns months into days as months / 12 × 365, so 12 months becomes 365
                    // days; at 5% the growth factor is about 1.051267 and the APY about 5.1267%.
                    double dailyInterestRate = (interestRate / 365) / 100;
                    // period is reassigned in place. The labels are distinct, so at most one
                    // branch runs and no other branch sees the converted value.
                    period = (period / 12) * 365;
                    resultBalance = principal * Math.pow(1 + dailyInterestRate, period);
                    equivalentAnnualInterestRate = (Math.pow((1 + dailyInterestRate), 365) - 1) * 100;
                }

                //Weekly
                if ("Weekly".equalsIgnoreCase(compounding)) {
                    double weeklyInterestRate = (interestRate / 52) / 100;
                    // Months to weeks as months / 12 × 52, so 6 months becomes 26 weeks.
                    period = (period / 12) * 52;
                    resultBalance = principal * Math.pow(1 + weeklyInterestRate, period);
                    equivalentAnnualInterestRate = (Math.pow((1 + weeklyInterestRate), 52) - 1) * 100;
                }

                //Quarterly
                if ("Quarterly".equalsIgnoreCase(compounding)) {
                    double quarterlyInterestRate = (interestRate / 4) / 100;
                    // From here on, months are divided by the months in one period: 9 months is 3
                    // quarters.
                    period = period / 3;
                    resultBalance = principal * Math.pow(1 + quarterlyInterestRate, period);
                    equivalentAnnualInterestRate = (Math.pow((1 + quarterlyInterestRate), 4) - 1) * 100;
                }

                //Semiannually
                if ("Semiannually".equalsIgnoreCase(compounding)) {
                    double semiAnnualInterestRate = (interestRate / 2) / 100;
                    // A half year is 6 months, so 18 months gives 3 periods.
                    period = period / 6;
                    resultBalance = principal * Math.pow(1 + semiAnnualInterestRate, period);
                    equivalentAnnualInterestRate = (Math.pow((1 + semiAnnualInterestRate), 2) - 1) * 100;
                }

                //Annually
                if ("Annually".equalsIgnoreCase(compounding)) {
                    double annualInterestRate = interestRate / 100;
                    // Years may be fractional: 18 months gives 1.5, which is used as a real
                    // exponent.
                    period = period / 12;
                    resultBalance = principal * Math.pow(1 + annualInterestRate, period);
                    // The first power makes the APY equal the nominal rate for annual compounding.
                    equivalentAnnualInterestRate = (Math.pow((1 + annualInterestRate), 1) - 1) * 100;
                }

                //No Compound
                if ("No Compound".equalsIgnoreCase(compounding)) {
                    // Simple interest without compounding: 1000 at 4% for 18 months gives 1000 ×
                    // (1.5 × 0.04 + 1) = 1060, and the APY is the entered rate unchanged.
                    resultBalance = principal * (period / 12 * interestRate / 100 + 1);
                    equivalentAnnualInterestRate = interestRate;
                }

                // Interest is the growth over the principal, 61.68 in the monthly example above.
                // The zero-rate test below can still replace it.
                interestAmount = resultBalance - principal;

                //If interest rate entered is zero,then it skips all above calculations and displays default values

                if (monthlyInterestRate == 0) {
                    resultBalance = principal;
                    interestAmount = 0;
                    equivalentAnnualInterestRate = 0;

                }

                // Each label ends in a separator because the share text appends the value directly
                // after it.
                labelView.setText("Maturity Balance: ");
                valueView.setText(CalcUtils.formatForDisplay(resultBalance));
                interestView.setText(CalcUtils.formatForDisplay(interestAmount));
                apyView.setText(
                        CalcUtils.formatDecimals(equivalentAnnualInterestRate, 4) +
                                "%");

                // The formatted result is written into the maturity-balance field, so modes 1 to 3
                // read that text on a later click.
                calculator.maturityBalanceInput.setText(valueView.getText().toString());

            }

            // Mode 1 solves the length n in months from balance = principal × (1 + r)^n, so n =
            // ln(balance / principal) / ln(1 + r). Example: 1061.68 from 1000 at 6% monthly gives
            // 0.05985 / 0.0049875 ≈ 12.0.
            if(calculator.calcTypeSpinner.getSelectedItemPosition() == 1) {

                //Monthly
                period = Math.log(maturityBalance / principal) / Math.log(1 + monthlyInterestRate);
                equivalentAnnualInterestRate = (Math.pow((1 + monthlyInterestRate), 12) - 1) * 100;

                //Daily
                if ("Daily".equalsIgnoreCase(compounding)) {
                    double dailyInterestRate = (interestRate / 365) / 100;
                    // The logarithm ratio counts days; multiplying by 12/365 converts that count
                    // to months, matching the other branches.
                    period = Math.log(maturityBalance / principal) * (12.0/365) / Math.log(1 + dailyInterestRate);
                    equivalentAnnualInterestRate = (Math.pow((1 + dailyInterestRate), 365) - 1) * 100;
                }

                //Weekly
                if ("Weekly".equalsIgnoreCase(compounding)) {
                    double weeklyInterestRate = (interestRate / 52) / 100;
                    // 3/13 equals 12/52, the number of months in one week.
                    period = Math.log(maturityBalance / principal) * (3.0/13) / Math.log(1 + weeklyInterestRate);
                    equivalentAnnualInterestRate = (Math.pow((1 + weeklyInterestRate), 52) - 1) * 100;
                }

                //Quarterly
                if ("Quarterly".equalsIgnoreCase(compounding)) {
                    double quarterlyInterestRate = (interestRate / 4) / 100;
                    // A quarter is 3 months, so the count of quarters is multiplied by 3; the
                    // semiannual and annual branches use 6 and 12.
                    period = Math.log(maturityBalance / principal) * 3 / Math.log(1 + quarterlyInterestRate);
                    equivalentAnnualInterestRate = (Math.pow((1 + quarterlyInterestRate), 4) - 1) * 100;
                }

                //Semiannually
                if ("Semiannually".equalsIgnoreCase(compounding)) {
                    double semiAnnualInterestRate = (interestRate / 2) / 100;
                    period = Math.log(maturityBalance / principal) * 6 / Math.log(1 + semiAnnualInterestRate);
                    equivalentAnnualInterestRate = (Math.pow((1 + semiAnnualInterestRate), 2) - 1) * 100;
                }

                //Annually
                if ("Annually".equalsIgnoreCase(compounding)) {
                    double annualInterestRate = interestRate / 100;
                    period = Math.log(maturityBalance / principal) * 12 / Math.log(1 + annualInterestRate);
                    equivalentAnnualInterestRate = (Math.pow((1 + annualInterestRate), 1) - 1) * 100;
                }

                //No Compound
                if ("No Compound".equalsIgnoreCase(compounding)) {
                    double nonCompoundInterestRate = interestRate / 100;
                    // Inverts simple interest: 1060 from 1000 at 4% gives (1.06 − 1) / 0.04 × 12 =
                    // 18 months.
                    period = ((maturityBalance / principal) - 1) / nonCompoundInterestRate * 12;
                    equivalentAnnualInterestRate = interestRate;
                }

                // Interest here comes straight from the two entered amounts, whatever the
                // compounding.
                interestAmount = maturityBalance - principal;

                //If interest rate entered is zero,then it skips all above calculations and displays default values

                if (monthlyInterestRate == 0) {
                    resultBalance = principal;
                    interestAmount = 0;
                    equivalentAnnualInterestRate = 0;

                }

                labelView.setText("CD Length in Month: ");
                valueView.setText(CalcUtils.formatDecimals(period, 3));
                interestView.setText(CalcUtils.formatForDisplay(interestAmount));
                apyView.setText(
                        CalcUtils.formatDecimals(equivalentAnnualInterestRate,4) +
                                "%");

                // The period field receives the three-decimal text, so a later mode-0 run uses the
                // rounded length.
                calculator.periodInput.setText(valueView.getText().toString());
            }

            // Mode 2 solves the rate: the per-period rate (balance / principal)^(1/n) − 1 is
            // multiplied by the periods per year. interestRate now holds an annual fraction, not a
            // percent. Example: 1061.68 from 1000 over 12 months gives 1.005 − 1 = 0.005, times 12
            // = 0.06.
            if(calculator.calcTypeSpinner.getSelectedItemPosition() == 2) {

                //Monthly
                interestRate = (Math.pow((maturityBalance / principal),(1/period)) - 1) * 12;
                // The annual fraction is divided back into a per-period rate before it is
                // compounded over the year.
                equivalentAnnualInterestRate = (Math.pow((1 + interestRate/12), 12) - 1) * 100;

                //Daily
                if ("Daily".equalsIgnoreCase(compounding)) {
                    // period becomes days, so the root is taken over daily periods; 12 months
                    // gives 365.
                    period = (period / 12) * 365;
                    interestRate = (Math.pow((maturityBalance / principal),(1/period)) - 1) * 365;
                    equivalentAnnualInterestRate = (Math.pow((1 + interestRate/365), 365) - 1) * 100;
                }

                //Weekly
                if ("Weekly".equalsIgnoreCase(compounding)) {
                    period = (period / 12) * 52;
                    interestRate = (Math.pow((maturityBalance / principal),(1/period)) - 1) * 52;
                    equivalentAnnualInterestRate = (Math.pow((1 + interestRate/52), 52) - 1) * 100;
                }

                //Quarterly
                if ("Quarterly".equalsIgnoreCase(compounding)) {
                    period = period / 3;
                    interestRate = (Math.pow((maturityBalance / principal),(1/period)) - 1) * 4;
                    equivalentAnnualInterestRate = (Math.pow((1 + interestRate/4), 4) - 1) * 100;
                }

                //Semiannually
                if ("Semiannually".equalsIgnoreCase(compounding)) {
                    period = period / 6;
                    interestRate = (Math.pow((maturityBalance / principal),(1/period)) - 1) * 2;
                    equivalentAnnualInterestRate = (Math.pow((1 + interestRate/2), 2) - 1) * 100;
                }

                //Annually
                if ("Annually".equalsIgnoreCase(compounding)) {
                    period = period / 12;
                    interestRate = (Math.pow((maturityBalance / principal),(1/period)) - 1) * 1;
                    equivalentAnnualInterestRate = (Math.pow((1 + interestRate/1), 1) - 1) * 100;
                }

                //No Compound
                if ("No Compound".equalsIgnoreCase(compounding)) {
                    // For simple interest, period becomes years and the rate is the yearly share
                    // of growth: 1060 from 1000 over 18 months is 0.06 / 1.5 = 0.04.
                    period = period / 12;
                    interestRate = ((maturityBalance / principal) - 1) / period;
                    // The APY equals the nominal rate here, turned into a percent because
                    // interestRate is a fraction.
                    equivalentAnnualInterestRate = interestRate * 100;
                }

                interestAmount = maturityBalance - principal;

                //If interest rate entered is zero,then it skips all above calculations and displays default values

                if (interestRate == 0) {
                    // The check uses the rate just solved, since the rate field is not an input
                    // here.
                    resultBalance = principal;
                    interestAmount = 0;
                    equivalentAnnualInterestRate = 0;

                }

                labelView.setText("Annual Interest Rate (%): ");
                // The fraction is multiplied by 100 and shown with three decimals, so 0.06
                // displays as 6.000; the rate field receives this same text below.
                valueView.setText(CalcUtils.formatDecimals(interestRate*100, 3));
                interestView.setText(CalcUtils.formatForDisplay(interestAmount));
                apyView.setText(
                        CalcUtils.formatDecimals(equivalentAnnualInterestRate,4) +
                                "%");

                calculator.interestRateInput.setText(valueView.getText().toString());
            }

            // Mode 3 discounts the maturity balance back to the initial deposit: deposit = balance
            // / (1 + r)^n, the inverse of mode 0. Example: 1061.68 at 6% monthly over 12 months
            // gives about 1000.
            if(calculator.calcTypeSpinner.getSelectedItemPosition() == 3) {

                //Monthly
                resultBalance = maturityBalance / Math.pow(1 + monthlyInterestRate, period);
                equivalentAnnualInterestRate = (Math.pow((1 + monthlyInterestRate), 12) - 1) * 100;

                //Daily
                if ("Daily".equalsIgnoreCase(compounding)) {
                    double dailyInterestRate = (interestRate / 365) / 100;
                    period = (period / 12) * 365;
                    resultBalance = maturityBalance / Math.pow(1 + dailyInterestRate, period);
                    equivalentAnnualInterestRate = (Math.pow((1 + dailyInterestRate), 365) - 1) * 100;
                }

                //Weekly
                if ("Weekly".equalsIgnoreCase(compounding)) {
                    double weeklyInterestRate = (interestRate / 52) / 100;
                    period = (period / 12) * 52;
                    resultBalance = maturityBalance / Math.pow(1 + weeklyInterestRate, period);
                    equivalentAnnualInterestRate = (Math.pow((1 + weeklyInterestRate), 52) - 1) * 100;
                }

                //Quarterly
                if ("Quarterly".equalsIgnoreCase(compounding)) {
                    double quarterlyInterestRate = (interestRate / 4) / 100;
                    period = period / 3;
                    resultBalance = maturityBalance / Math.pow(1 + quarterlyInterestRate, period);
                    equivalentAnnualInterestRate = (Math.pow((1 + quarterlyInterestRate), 4) - 1) * 100;
                }

                //Semiannually
                if ("Semiannually".equalsIgnoreCase(compounding)) {
                    double semiAnnualInterestRate = (interestRate / 2) / 100;
                    period = period / 6;
                    resultBalance = maturityBalance / Math.pow(1 + semiAnnualInterestRate, period);
                    equivalentAnnualInterestRate = (Math.pow((1 + semiAnnualInterestRate), 2) - 1) * 100;
                }

                //Annually
                if ("Annually".equalsIgnoreCase(compounding)) {
                    double annualInterestRate = interestRate / 100;
                    period = period / 12;
                    resultBalance = maturityBalance / Math.pow(1 + annualInterestRate, period);
                    equivalentAnnualInterestRate = (Math.pow((1 + annualInterestRate), 1) - 1) * 100;
                }

                //No Compound
                if ("No Compound".equalsIgnoreCase(compounding)) {
                    // Inverse of simple interest: 1060 over 18 months at 4% gives 1060 / 1.06 =
                    // 1000.
                    resultBalance = maturityBalance / (period / 12 * interestRate / 100 + 1);
                    equivalentAnnualInterestRate = interestRate;
                }

                // Interest is the balance minus the computed deposit, because the principal is the
                // unknown in this mode.
                interestAmount = maturityBalance - resultBalance;

                //If interest rate entered is zero,then it skips all above calculations and displays default values

                if (monthlyInterestRate == 0) {
                    // With no interest, the deposit equals the balance.
                    resultBalance = maturityBalance;
                    interestAmount = 0;
                    equivalentAnnualInterestRate = 0;
                }

                labelView.setText("Initial Deposit: ");
                valueView.setText(CalcUtils.formatForDisplay(resultBalance));
                interestView.setText(CalcUtils.formatForDisplay(interestAmount));
                apyView.setText(
                        CalcUtils.formatDecimals(equivalentAnnualInterestRate, 4) +
                                "%");

                // The solved deposit replaces the text of the principal field.
                calculator.principalInput.setText(valueView.getText().toString());

            }

            // The share text is rebuilt from empty on each run that gets this far. Each of the
            // next four checks leaves out the input that the current mode solves, because that
            // value appears in the result line instead.
            calculator.shareText = "";

            //Use Calculation equation mapping with if condition and NOT EQUALTO conditions
            if(calculator.calcTypeSpinner.getSelectedItemPosition() != 3)
                calculator.shareText += "Principal Amount: " + calculator.principalInput.getText().toString() + "\n";

            //Use Calculation equation mapping with if condition and NOT EQUALTO conditions
            if(calculator.calcTypeSpinner.getSelectedItemPosition() != 1)
                calculator.shareText += "Period (month): " + calculator.periodInput.getText().toString() + "\n";

            //Use Calculation equation mapping with if condition and NOT EQUALTO conditions
            if(calculator.calcTypeSpinner.getSelectedItemPosition() != 2)
                calculator.shareText += "Annual Interest Rate: " + calculator.interestRateInput.getText().toString() + "%\n";

            //Use Calculation equation mapping with if condition and NOT EQUALTO conditions
            if(calculator.calcTypeSpinner.getSelectedItemPosition() != 0)
                calculator.shareText += "Maturity Balance: " + calculator.maturityBalanceInput.getText().toString() + "\n";

            // The raw compounding label is used, so the shared text matches what the spinner
            // showed.
            calculator.shareText += "Compounding: " + compounding + "\n";
            calculator.shareText += "\n";

            calculator.shareText += "Certificate of Deposit Calculation: \n\n";
            // Label and value are joined from the views, so the shared result has the same
            // formatting as the screen.
            calculator.shareText += labelView.getText().toString() +  valueView.getText().toString() + "\n";
            calculator.shareText += "Interest Amount: " + interestView.getText().toString() + "\n";
            calculator.shareText += "APY: " + apyView.getText().toString() + "\n";

            // commit writes synchronously on this thread, and its boolean result is not checked.
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putString("Compounding", compounding);
            editor.commit();

            // Runs last, so the field that received the solved value already holds its new text
            // when this call runs.
            CalcUtils.saveOrRestoreInputs(calculator.context, true);
        }catch(Exception ex){

        }
    }
}
