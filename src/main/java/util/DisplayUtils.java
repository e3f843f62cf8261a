package util;

import android.util.DisplayMetrics;
import android.view.Display;

/**
 * Reads a display's metrics (size in pixels and density).
 */
public class DisplayUtils {

    public static DisplayMetrics getMetrics(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }

}
