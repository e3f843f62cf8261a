/*
 * Tests the launch flow: the splash timer, the start and main-menu buttons, the update and rate
 * dialogs that remote values drive on the start screen, the exit sheet on back, and the thank-you
 * screen's buttons. startWith swaps in a stub remote config built from a map. next takes the class
 * name of the next started activity from a screen's shadow.
 */
package com.melmevan.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private static String next(Activity a) {
        // Each call consumes one started intent. If the screen started nothing, the call fails
        // with a NullPointerException.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashStartAndMainMenuOpenTheirScreens() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // Nothing has started at 4999 ms, and one more millisecond starts StartActivity, which
        // pins the splash delay at 5000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(StartActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());

        Activity start = Robolectric.setupActivity(StartActivity.class);
        start.findViewById(R.id.ivStart).performClick();
        assertEquals(MainActivity.class.getName(), next(start));

        Activity main = Robolectric.setupActivity(MainActivity.class);
        int[] entries = {R.id.txt_fcal, R.id.rel_creditcal, R.id.rel_loancal, R.id.rel_gstcal};
        // Class names relative to the app package, paired by index with entries.
        String[] screens = {"financialcal.FinMenuActivity", "Creditcal.HomePage", "Creditcal.EMI_Page", "Creditcal.GST_Page"};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals("com.melmevan.calc." + screens[i], next(main));
        }
    }

    /** Starts the start screen with the given remote values. */
    private static StartActivity startWith(Map<String, String> values) {
        ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class).create();
        // The stub is set after create and before start and resume. It answers every getString
        // from the map, and an empty string for any other key.
        c.get().remoteConfig = new FirebaseRemoteConfig() {
            @Override
            public String getString(String key) {
                return values.getOrDefault(key, "");
            }
        };
        return c.start().resume().get();
    }

    @Test
    public void remoteConfigDrivesTheStartDialogs() {
        // Neither this start nor the next opens a dialog: this one lacks update_bul, and the next
        // one's version is too low.
        startWith(Map.of("update_version_num", "99"));
        startWith(Map.of("update_bul", "true", "update_version_num", "1")); // not above versionCode 1
        assertNull(ShadowDialog.getLatestDialog());

        // remove_pak_bul together with a package name shows the rate dialog. Its submit button
        // opens the store page for that package and dismisses the dialog.
        StartActivity start = startWith(Map.of("remove_pak_bul", "true", "remove_packg_name", "com.example.other"));
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.submit).performClick();
        Intent store = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.other", store.getDataString());
        assertFalse(rate.isShowing());

        // Without a package name, the later button goes to the thank-you screen and finishes the
        // start screen.
        start = startWith(Map.of("remove_pak_bul", "true"));
        ShadowDialog.getLatestDialog().findViewById(R.id.later).performClick();
        assertEquals(ThnakuActivity.class.getName(), next(start));
        assertTrue(start.isFinishing());

        // A higher version together with update_bul shows the update dialog. Its submit button
        // opens the store page for the app's own package.
        start = startWith(Map.of("update_bul", "true", "update_version_num", "99"));
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        assertEquals("market://details?id=com.melmevan.calc", shadowOf(start).getNextStartedActivity().getDataString());
    }

    @Test
    public void backOpensTheExitSheet() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        // Back shows the exit sheet instead of finishing. The no button closes the sheet and the
        // screen stays open.
        start.onBackPressed();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.txtno).performClick();
        assertFalse(sheet.isShowing());
        assertFalse(start.isFinishing());
        start.onBackPressed();
        // A second back opens a new sheet, and its exit button finishes the start screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit).performClick();
        assertTrue(start.isFinishing());
    }

    @Test
    public void thankYouButtons() {
        Activity thanks = Robolectric.setupActivity(ThnakuActivity.class);
        // No returns to the start screen without finishing this one; yes finishes it.
        thanks.findViewById(R.id.no).performClick();
        assertEquals(StartActivity.class.getName(), next(thanks));
        assertFalse(thanks.isFinishing());
        thanks.findViewById(R.id.yes).performClick();
        assertTrue(thanks.isFinishing());
    }
}
