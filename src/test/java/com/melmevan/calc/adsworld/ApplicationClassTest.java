/*
 * Checks what the application start leaves behind under Robolectric. The first test reads static
 * state once the main looper has run: ApplicationClass.instance, the AdManager fields, and the
 * application that AppOpenManager holds. The second test sends a started screen to the background
 * and back, then reads the lines AppOpenManager logged. That test registers the process lifecycle
 * initializer before building the screen, so the app-wide stop and start events reach the manager.
 */
package com.melmevan.calc.adsworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.melmevan.calc.StartActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import app.ads.AdManager;

@RunWith(RobolectricTestRunner.class)
public class ApplicationClassTest {
    @Test
    public void startFillsAdManagerFromRemoteConfigAndCreatesAppOpenManager() {
        // the fetch's completion listener runs on the main thread
        shadowOf(Looper.getMainLooper()).idle();
        // The running application must be the instance the class stored, and AppOpenManager must
        // hold that same object.
        assertSame(RuntimeEnvironment.getApplication(), ApplicationClass.instance);
        assertEquals("admob-app-open", AdManager.appOpenUnitId);
        assertEquals("https://example.com/", AdManager.linkUrl);
        assertTrue(AdManager.facebookBannerEnabled);
        assertEquals(1, AdManager.interstitialFrequency);
        assertSame(ApplicationClass.instance, AppOpenManager.application);
    }

    @Test
    public void backgroundAndBackRunsTheAppOpenPath() {
        // Without this provider the process lifecycle owner is not set up, so no app-level
        // background or foreground event would fire.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class).setup();
        c.pause().stop();
        // Lets one simulated second pass so callbacks posted by the stop run before the screen
        // starts again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        c.start().resume();
        String logs = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppOpenManager")) {
            logs += item.msg + "\n";
        }
        // The four lines must appear together in this order, each ending in a newline; the message
        // shows every logged line on failure.
        assertTrue(logs, logs.contains("App in background\nonActivityStarted: StartActivity\n"
                + "false showAdIfAvailable: false\nCan not show ad.\n"));
    }
}
