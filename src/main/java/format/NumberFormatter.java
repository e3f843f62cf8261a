package format;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import app.calc.ui.CalcUtils;

/**
 * Number text for the calculators: results that fit a display width, and the money, percent,
 * share and saving helpers the financial screens use (those hand on to CalcUtils).
 */
public class NumberFormatter {

    /**
     * Writes value in at most maxLength characters. The last rounding of the 17 significant
     * digits a double holds are dropped first, so with rounding 5 the sum 0.1+0.2 gives "0.3".
     * A value that does not fit is cut to fewer decimals, or written as "1.2345679E13" when
     * that keeps more digits. NaN and the infinities come back as "NaN", "Infinity" and
     * "-Infinity". The text has no grouping and always parses with Double.valueOf.
     */
    public static String format(double value, int maxLength, int rounding) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return Double.toString(value);
        }
        if (value == 0) {
            return "0";
        }
        BigDecimal exact = new BigDecimal(value)
                .round(new MathContext(Math.max(1, 17 - rounding), RoundingMode.HALF_UP))
                .stripTrailingZeros();
        String plain = exact.toPlainString();
        if (plain.length() <= maxLength) {
            return plain;
        }
        int signLength = exact.signum() < 0 ? 1 : 0;
        String fixed = null;
        int fixedDigits = 0;
        int integerDigits = Math.max(exact.precision() - exact.scale(), 1);
        if (signLength + integerDigits <= maxLength) {
            int decimals = Math.max(maxLength - signLength - integerDigits - 1, 0);
            BigDecimal cut = exact.setScale(decimals, RoundingMode.HALF_UP).stripTrailingZeros();
            if (cut.signum() != 0 && cut.toPlainString().length() <= maxLength) {
                fixed = cut.toPlainString();
                fixedDigits = cut.precision();
            }
        }
        String scientific = null;
        for (int digits = exact.precision(); digits >= 1; digits--) {
            BigDecimal mantissa = exact.round(new MathContext(digits, RoundingMode.HALF_UP)).stripTrailingZeros();
            String text = scientific(mantissa);
            if (text.length() <= maxLength || digits == 1) {
                if (fixed == null || mantissa.precision() > fixedDigits) {
                    scientific = text;
                }
                break;
            }
        }
        return scientific != null ? scientific : fixed;
    }

    private static String scientific(BigDecimal number) {
        String digits = number.unscaledValue().abs().toString();
        int exponent = number.precision() - number.scale() - 1;
        StringBuilder text = new StringBuilder();
        if (number.signum() < 0) {
            text.append('-');
        }
        text.append(digits.charAt(0));
        if (digits.length() > 1) {
            text.append('.').append(digits, 1, digits.length());
        }
        return text.append('E').append(exponent).toString();
    }

    /**
     * Reads an amount typed with grouping commas, e.g. "1,234.5". Text that is not a number,
     * the empty text included, throws NumberFormatException.
     */
    public static double parseAmount(String text) {
        return Double.parseDouble(text.replaceAll(",", "").trim());
    }

    public static double roundCurrency(double value) {
        return CalcUtils.roundToCents(value);
    }

    public static String formatCurrency(double value) {
        return CalcUtils.formatForDisplay(value);
    }

    public static String formatPercent(double value, int decimals) {
        return CalcUtils.formatDecimals(value, decimals);
    }

    public static void shareText(Context context, String subject, String body, String attachment, String attachmentName) {
        CalcUtils.shareCalculation(context, subject, body, attachment, attachmentName);
    }

    public static void shareTaxText(Activity activity, String subject, String body) {
        CalcUtils.shareText(activity, subject, body);
    }

    /**
     * Saves the screen's inputs once a calculation has succeeded (true), or restores them
     * (false); see CalcUtils.saveOrRestoreInputs.
     */
    public static void saveOrRestoreInputs(Context context, boolean save) {
        CalcUtils.saveOrRestoreInputs(context, save);
    }

    public static void showHistoryCleared(Context context) {
        Toast.makeText(context, "All calculations are deleted.", Toast.LENGTH_LONG).show();
    }
}
