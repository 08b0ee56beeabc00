/*
 * Checks the launcher's routing: to the intro while the intro flag in preferences is unset, and to
 * the dashboard in a cleared new task once it is set.
 */
package de.zendefen.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.zendefen.app.dashboard.DashboardActivity;
import de.zendefen.app.intro.IntroActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    private Intent launch() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Each call builds a fresh launcher, so the preferences are read again as they stand at
        // that moment.
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void firstStartOpensIntroThenDashboardOnceSeen() {
        assertEquals(IntroActivity.class.getName(), launch().getComponent().getClassName());

        RuntimeEnvironment.getApplication().getSharedPreferences("PREFS_INTRO", Context.MODE_PRIVATE)
                .edit().putBoolean("PREF_USER_HAS_SEEN_INTRO", true).commit();
        Intent next = launch();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // Only the two task flag bits are masked out and compared, so other flags on the intent do
        // not affect the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
