package util;

import android.widget.EditText;

/**
 * Tells whether an input field has anything typed in it.
 */
public class TextInputHelper {

    /**
     * A field holding nothing, or only blanks, counts as empty.
     */
    public static boolean isEmpty(EditText field) {
        return field.getText().toString().trim().length() == 0;
    }

}
