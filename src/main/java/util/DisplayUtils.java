package util;

import android.util.DisplayMetrics;
import android.view.Display;

/**
 * Reads a display's metrics (size in pixels and density), under each name its callers use.
 */
public class DisplayUtils {

    public static DisplayMetrics getMetrics(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }

    public static DisplayMetrics a(Display display) {
        return getMetrics(display);
    }

    public static DisplayMetrics getDisplayMetrics(Display display) {
        return getMetrics(display);
    }

    public static DisplayMetrics getScreenMetrics(Display display) {
        return getMetrics(display);
    }

    public static DisplayMetrics metricsOf(Display display) {
        return getMetrics(display);
    }
}
