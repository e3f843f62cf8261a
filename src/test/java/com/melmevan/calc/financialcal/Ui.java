package com.melmevan.calc.financialcal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;

/** Drives a screen as a user would: types, taps, picks, and reads what it shows. */
final class Ui {
    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    static void tap(Activity a, int... ids) {
        for (int id : ids) a.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks a spinner entry and lets its listener run. */
    static void pick(Activity a, int id, int position) {
        ((AdapterView<?>) a.findViewById(id)).setSelection(position);
        idle();
    }

    /** Taps row i of a list or grid, as the user would, with the row view its adapter draws. */
    static void tapRow(AdapterView<?> list, int i) {
        View row = list.getAdapter().getView(i, null, list);
        list.performItemClick(row, i, i);
    }

    static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}
