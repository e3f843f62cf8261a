package com.melmevan.calc.Creditcal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Drives a credit screen as a user would: types into its fields, clicks, reads what it shows. */
final class Screen {
    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Types values into the fields in order; null leaves a field as it is. */
    static void fill(Activity a, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) if (values[i] != null) ((TextView) a.findViewById(ids[i])).setText(values[i]);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The amount shown (after any label), against a figure worked out by hand. */
    static void shows(Activity a, int id, double expected) {
        String t = text(a, id);
        assertEquals(t, expected, Double.parseDouble(t.substring(t.indexOf(' ') + 1)), 0.5);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text handed to the share chooser. */
    static String shared(Activity a) {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }
}
