package util;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Sets a view's background from a drawable resource.
 */
public class BackgroundHelper {

    public static void setBackgroundDrawable(Context context, int drawableRes, View view) {
        view.setBackground(ContextCompat.getDrawable(context, drawableRes));
    }
}
