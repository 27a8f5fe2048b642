/*
 * Follows the launch path: resolves the launcher intent from the manifest, builds SplashActivity
 * from it, and checks for an untitled full-screen window with a single content view. It then waits
 * in real time for the intent to MainActivity and builds MainActivity from it.
 */
package com.evrofen.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app from the manifest's launcher activity, as a phone does, on to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void launcherShowsTheSplashThenOpensMainActivityAfterAboutTwoSeconds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertTrue(splash.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        // peek leaves the queue untouched; right after setup nothing may have been started yet.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        long start = System.currentTimeMillis();
        Intent next = null;
        // Polls every 50 ms against the wall clock rather than advancing Robolectric's looper; the
        // 5000 ms cap turns a delay that never ends into a failed assertion instead of a hung
        // test.
        while (next == null && System.currentTimeMillis() - start < 5000) {
            Thread.sleep(50);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        // The 1500 ms lower bound leaves slack under the roughly two-second delay for timing
        // jitter.
        assertTrue(System.currentTimeMillis() - start >= 1500);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // isFinishing confirms that the splash closed itself after handing off to MainActivity.
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(main.findViewById(R.id.Jazz));
    }
}
