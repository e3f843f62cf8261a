/*
 * Boots the app from its launcher entry, waits out the splash, taps through to the next screen and
 * prints the visible text of each screen it opens. open builds and sets up an activity from a
 * class name and an intent. openNext takes the intent a screen last started and opens its target.
 * print walks the view tree. The run checks nothing; it only prints.
 */
package com.melmevan.calc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android does and prints its screens: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Robolectric has created the application named in the manifest; Android also starts its providers.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher activity is resolved through the package manager, so the printout follows
        // whatever screen the manifest names.
        Activity splash = open(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0)
                .activityInfo.name, launch);
        // Five seconds of main-looper time let the splash's delayed start fire, so openNext finds
        // its intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Activity start = openNext(splash);
        start.findViewById(R.id.ivStart).performClick();
        openNext(start);
    }

    private static Activity openNext(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        return open(next.getComponent().getClassName(), next);
    }

    private static Activity open(String name, Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume before its views are
        // printed. A class that is not an Activity fails at asSubclass.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        System.out.println("== " + name);
        print(activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(View view) {
        // Views that are not visible are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with empty text is neither printed nor descended into, since a TextView is
        // not a ViewGroup.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
