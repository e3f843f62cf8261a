package com.melmevan.calc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Drives a screen as a user would: types, taps, picks, and reads what it shows. */
public final class Ui {
    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return a;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /** Types values into the fields in order; null leaves a field as it is. */
    public static void fill(Activity a, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) if (values[i] != null) type(a, ids[i], values[i]);
    }

    public static void tap(Activity a, int... ids) {
        for (int id : ids) a.findViewById(id).performClick();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The amount shown (after any label), against a figure worked out by hand. */
    public static void shows(Activity a, int id, double expected) {
        String t = text(a, id);
        assertEquals(t, expected, Double.parseDouble(t.substring(t.indexOf(' ') + 1)), 0.5);
    }

    /** Picks a spinner entry and lets its listener run. */
    public static void pick(Activity a, int id, int position) {
        ((AdapterView<?>) a.findViewById(id)).setSelection(position);
        idle();
    }

    /** Taps row i of a list or grid, as the user would, with the row view its adapter draws. */
    public static void tapRow(AdapterView<?> list, int i) {
        View row = list.getAdapter().getView(i, null, list);
        list.performItemClick(row, i, i);
    }

    public static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text handed to the share chooser. */
    public static String shared(Activity a) {
        return ((Intent) started(a).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }
}
