/*
 * Exercises the scientific calculator screen by tapping keypad buttons, found by label inside
 * panelSwitcher or by id, and reading the display text. The tests cover operator precedence and
 * replacement, deleting, panel switching, degree mode, memory, the error text, dot grouping, the
 * round trip through DisplayHistory, and the colour contrast and fit of each drawn key in both
 * themes. Preferences under "scentific_calculator" are written before a screen is built so that
 * the new screen reads them. The static currencyFormat is reset after the grouping check so later
 * tests see the default.
 */
package com.melmevan.calc.financialcal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melmevan.calc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.calc.ui.HistoryAdapter;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    /** Clicks each key of the keypad panels by its label, or by id for an Integer. */
    static void tap(Calculator calc, Object... keys) {
        for (Object key : keys) {
            // If no button carries the label, find returns null and performClick throws, so a
            // misspelt label fails at once.
            View button = key instanceof Integer ? calc.findViewById((Integer) key) : find(calc.panelSwitcher, (String) key);
            button.performClick();
        }
    }

    /**
     * Depth-first search for the first Button whose text equals the label exactly. A child group
     * is searched fully before its later siblings, so if two panels share a label, the one earlier
     * in tree order wins. Returns null when nothing matches.
     */
    static View find(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            View found = child instanceof ViewGroup ? find((ViewGroup) child, label)
                    : child instanceof Button && ((Button) child).getText().toString().equals(label) ? child : null;
            if (found != null) return found;
        }
        return null;
    }

    static String display(Calculator calc) {
        return calc.display.getText().toString();
    }

    @Test
    public void keypadEvaluatesAndEdits() {
        Calculator calc = Robolectric.setupActivity(Calculator.class);
        tap(calc, "1", "2", "+", "3", "\u00D7", "4");
        assertEquals("12+3\u00D74", display(calc));
        tap(calc, R.id.equal);
        assertEquals("24", display(calc));
        // a second operator replaces the first
        tap(calc, R.id.delAll, "5", "+", "\u00D7", "2");
        assertEquals("5\u00D72", display(calc));
        tap(calc, R.id.equal);
        assertEquals("10", display(calc));
        // 2^10 = 1024, shown with a grouping comma.
        tap(calc, R.id.delAll, "2", "^", "1", "0", R.id.equal);
        assertEquals("1,024", display(calc));
        // Shift moves to the second panel (index 1), where the "sin" and "√" keys are found.
        tap(calc, R.id.delAll, R.id.shift);
        assertEquals(1, calc.panelSwitcher.getCurrentIndex());
        tap(calc, "sin", "3", "0", R.id.equal);
        // Evaluating brings the switcher back to the first panel.
        assertEquals(0, calc.panelSwitcher.getCurrentIndex());
        assertEquals("0.5", display(calc));
        tap(calc, R.id.delAll, "\u221A", "1", "6", R.id.equal);
        assertEquals("4", display(calc));
        // A closing bracket with no opening one cannot be evaluated, so the display shows Error.
        tap(calc, R.id.delAll, "2", "+", ")", R.id.equal);
        assertEquals("Error", display(calc));
        tap(calc, R.id.delAll, "1", "2", "3", R.id.del);
        assertEquals("12", display(calc));
        // deleting an operator leaves the number whole: 1234, +, DEL, 5 is 12,345
        tap(calc, R.id.delAll, "1", "2", "3", "4", "+", R.id.del, "5");
        assertEquals("12,345", display(calc));
        // Back returns from panel 1 to panel 0.
        tap(calc, R.id.shift, R.id.back);
        assertEquals(0, calc.panelSwitcher.getCurrentIndex());
        // with a third panel, a second forward swipe after the first slide ends reaches it
        calc.panelSwitcher.addView(new FrameLayout(calc));
        // Called again after addView so the switcher's setup sees three panels rather than two.
        calc.panelSwitcher.onFinishInflate();
        calc.panelSwitcher.showNext();
        // Moves the looper on by one second so the first slide has ended before the second
        // showNext.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        calc.panelSwitcher.showNext();
        assertEquals(2, calc.panelSwitcher.getCurrentIndex());
    }

    @Test
    public void degreesMemoryErrorsAndDotGrouping() {
        Calculator calc = Robolectric.setupActivity(Calculator.class);
        // in degrees the whole argument is converted: sin(30+60) = sin 90° = 1
        tap(calc, "sin", "3", "0", "+", "6", "0", ")", R.id.equal);
        assertEquals("1", display(calc));
        // the memory keys keep the angle mode: after M+, sin(30) is still in degrees
        tap(calc, R.id.m_plus, R.id.delAll, "sin", "3", "0", R.id.equal);
        assertEquals("0.5", display(calc));
        // 0 ÷ 0 is an error, and MR after it recalls the memory alone, not the error text
        tap(calc, R.id.delAll, "0", "\u00F7", "0", R.id.equal);
        assertEquals("Error", display(calc));
        tap(calc, R.id.mr);
        // The memory holds 1, stored by M+ after sin(30+60) evaluated to 1.
        assertEquals("1", display(calc));
        // the dot-grouped currency format groups the digits with dots
        RuntimeEnvironment.getApplication().getSharedPreferences("scentific_calculator", 0).edit().putString("CURRENCY_FORMAT", "###.###.##0,00").commit();
        calc = Robolectric.setupActivity(Calculator.class);
        tap(calc, "1", "2", "3", "4");
        // The display was already written with the dot format; putting the static back here keeps
        // later tests on the default.
        Calculator.currencyFormat = "###,###,##0.00";
        assertEquals("1.234", display(calc));
    }

    @Test
    public void historyIsKeptPickedClearedAndReloaded() {
        ActivityController<Calculator> controller = Robolectric.buildActivity(Calculator.class).setup();
        Calculator calc = controller.get();
        tap(calc, "1", "2", "+", "3", "\u00D7", "4", R.id.equal);
        calc.findViewById(R.id.historyLayout).performClick();
        // The history screen is started for a result; its intent is reused below to deliver that
        // result back.
        Intent started = shadowOf(calc).getNextStartedActivityForResult().intent;
        // Pauses the calculator as it would be while the history screen covers it.
        controller.pause();

        DisplayHistory history = Robolectric.buildActivity(DisplayHistory.class, started).setup().get();
        ListView list = history.findViewById(R.id.listview);
        // The evaluated entry sits at adapter position 1, written as expression, " = ", then
        // result.
        assertEquals("12+3\u00D74 = 24", list.getAdapter().getItem(1));
        shadowOf(list).performItemClick(1);
        // Hands the history screen's result intent back as if it had finished, which puts the
        // picked entry on the display.
        shadowOf(calc).receiveResult(started, Activity.RESULT_OK, shadowOf(history).getResultIntent());
        assertEquals("12+3\u00D74 = 24", display(calc));

        // After a resume and recreate the adapter still holds the one entry, so history is
        // reloaded rather than kept only in memory.
        calc = controller.resume().recreate().get();
        assertEquals(1, ((HistoryAdapter) calc.history.adapter).getCount());
        // A "history" extra of "clear" empties the adapter.
        shadowOf(calc).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("history", "clear"));
        assertEquals(0, ((HistoryAdapter) calc.history.adapter).getCount());
    }

    /** Contrast ratio of two opaque colours, from 1 (none) to 21 (black on white). */
    static double contrast(int a, int b) {
        // Color.luminance gives 0 for black and 1 for white; adding 0.05 keeps the ratio finite,
        // so black on white is 1.05 / 0.05 = 21.
        double la = Color.luminance(a) + 0.05, lb = Color.luminance(b) + 0.05;
        return Math.max(la, lb) / Math.min(la, lb);
    }

    /** Each key label against the key as drawn, on a phone-sized screen, in both themes. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void keyLabelsAreReadableAndFitInBothThemes() {
        // Theme 1 is checked first, then theme 0; each is stored before its screen is built.
        for (int theme : new int[] {1, 0}) {
            RuntimeEnvironment.getApplication().getSharedPreferences("scentific_calculator", 0).edit().putInt("THEME_INT", theme).commit();
            Calculator calc = Robolectric.setupActivity(Calculator.class);
            View root = calc.getWindow().getDecorView();
            // The whole window is drawn into a bitmap so key faces are sampled as rendered, which
            // needs the native graphics mode set above.
            Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screen));
            // The first panel holds rows, and each row holds ColorButton keys.
            ViewGroup keys = (ViewGroup) calc.panelSwitcher.getChildAt(0);
            for (int r = 0; r < keys.getChildCount(); r++) {
                ViewGroup row = (ViewGroup) keys.getChildAt(r);
                for (int k = 0; k < row.getChildCount(); k++) {
                    ColorButton key = (ColorButton) row.getChildAt(k);
                    int[] at = new int[2];
                    // Window coordinates match bitmap pixels because the decor view is drawn from
                    // the bitmap's origin.
                    key.getLocationInWindow(at);
                    // the key's face above its centred label
                    int face = screen.getPixel(at[0] + key.getWidth() / 2, at[1] + key.getHeight() / 5);
                    String label = key.getText().toString();
                    // 4.5 is the minimum ratio required; the message names the theme and label
                    // that failed.
                    assertTrue(theme + " " + label, contrast(face, key.getPaint().getColor()) >= 4.5);
                    // The label measured with the key's own paint must be narrower than the key.
                    assertTrue(theme + " " + label, key.getPaint().measureText(label) < key.getWidth());
                }
            }
            androidx.appcompat.widget.Toolbar bar = calc.findViewById(R.id.toolbar);
            for (int i = 0; i < bar.getChildCount(); i++) {
                if (bar.getChildAt(i) instanceof TextView) {
                    // Each text view in the toolbar is checked against the toolbar's solid
                    // background colour.
                    assertTrue(contrast(((ColorDrawable) bar.getBackground()).getColor(), ((TextView) bar.getChildAt(i)).getCurrentTextColor()) >= 4.5);
                }
            }
        }
    }
}
