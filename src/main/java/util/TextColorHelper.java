package util;

import android.content.Context;
import android.widget.TextView;

/**
 * Sets a view's text colour from a colour resource, as ColorHelper does.
 */
public class TextColorHelper {

    public static void setTextColor(Context context, int colorRes, TextView view) {
        ColorHelper.applyTextColor(context, colorRes, view);
    }
}
