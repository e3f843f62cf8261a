package util;

import android.widget.TextView;

import java.text.NumberFormat;

/**
 * Shows an amount in a result view: the prefix already held by the builder, followed by the
 * amount in the given format. With "0.00" and prefix " ", 1180 shows as " 1180.00".
 */
public class MoneyTextFormatter {

    public static void format(NumberFormat format, double amount, StringBuilder prefix, TextView view) {
        view.setText(prefix.append(format.format(amount)).toString());
    }

}
