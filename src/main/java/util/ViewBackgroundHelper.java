package util;

import android.content.Context;
import android.view.View;

/**
 * Sets a view's background from a drawable resource, as BackgroundHelper does.
 */
public class ViewBackgroundHelper {

    public static void setBackground(Context context, int drawableRes, View view) {
        BackgroundHelper.setBackgroundDrawable(context, drawableRes, view);
    }
}
