package util;

import android.widget.EditText;

/**
 * Reads the number typed into an input field. Text that is not a number throws
 * NumberFormatException, so callers check the field with TextInputHelper first.
 */
public class NumberParser {

    public static float parse(EditText field) {
        return Float.parseFloat(field.getText().toString().trim());
    }

}
