/*
 * Checks the home-screen calculator widget under Robolectric: keys arrive as broadcasts tagged
 * with a widget id, and the widget's display and result views are read back. After a second widget
 * is added, clicks on the first widget's keys must still extend its expression.
 */
package com.melmevan.calc.financialcal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.melmevan.calc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {

    @Test
    public void keyBroadcastsUpdateDisplayAndResult() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        int id = widgets.createWidget(WidgetProvider.class, R.layout.widget);
        // Each key travels in the action string as calc;key;widget id, so the provider can tell
        // which widget it belongs to.
        for (String key : new String[]{"1", "2", "0", "0", "+", "3", "\u00D7", "2", "="}) {
            context.sendBroadcast(new Intent(context, WidgetProvider.class).setAction("calc;" + key + ";" + id));
        }
        // The broadcasts are queued, so the main looper is drained before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1,200+3\u00D72", ((TextView) widgets.getViewFor(id).findViewById(R.id.display)).getText().toString());
        // 1200 + 3 × 2 gives 1206, so × is applied before +, and the result is shown with a
        // thousands separator.
        assertEquals("1,206", ((TextView) widgets.getViewFor(id).findViewById(R.id.result)).getText().toString());

        // adding a second widget leaves the first one's keys and expression working
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        widgets.createWidget(WidgetProvider.class, R.layout.widget);
        widgets.getViewFor(id).findViewById(R.id.plus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        widgets.getViewFor(id).findViewById(R.id.digit1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1,200+3\u00D72+1", ((TextView) widgets.getViewFor(id).findViewById(R.id.display)).getText().toString());
    }
}
