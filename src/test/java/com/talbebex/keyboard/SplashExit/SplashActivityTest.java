/*
 * Robolectric tests of SplashActivity's launch. Each launch is expected to write the "gm"
 * preference ("1" with a network, "0" without) and, with a network, run FirstRunTask once. Five
 * seconds of main-looper time later, the splash should start SM_StartingActivity and finish.
 * First-run reports are counted through the log tag the task writes, and AsyncTasks run inline so
 * each count is settled when setup() returns. Preferences and the log persist across launches
 * within one test, which lets a second launch check that the report is not repeated.
 */
package com.talbebex.keyboard.SplashExit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talbebex.keyboard.Activity.SM_StartingActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);

    @Before
    public void runTasksAtOnce() {
        // Runs each task's background work on the calling thread, so the log entry already exists
        // when setup() returns; without this the count would still be 0 at the first assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Each run of the FirstRunTask stub adds one entry under this tag, so the size is the number
     * of runs in this test.
     */
    private static int firstRunReports() {
        return ShadowLog.getLogsForTag("FirstRunTask").size();
    }

    @Test
    public void opensStartingScreenAfterFiveSecondsAndReportsTheFirstRunOnce() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("1", prefs.getString("gm", null));
        assertEquals(1, firstRunReports());

        // Splitting the wait into 4900 ms then 100 ms pins the delay: nothing is started at 4.9 s,
        // and the start happens by 5.0 s.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SM_StartingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // This second launch sees "gm" already "1" in the same preferences, and it must not report
        // again.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(1, firstRunReports());
    }

    @Test
    public void withoutANetworkTheFirstRunWaitsForALaterLaunch() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Null active network info stands for no connection. The splash must then leave "gm" at
        // "0" and report nothing, but it still finishes after five seconds.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("0", prefs.getString("gm", null));
        assertEquals(0, firstRunReports());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());

        // This network is available but only CONNECTING, and the later launch is still expected to
        // set "gm" to "1" and report once.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("1", prefs.getString("gm", null));
        assertEquals(1, firstRunReports());
    }
}
