/*
 * Drives the first-run intro with Robolectric. Each test starts the intro from the intent the
 * launcher fires, waits for the slide pager to get its adapter, then taps buttons slide by slide.
 * It then checks the pager position, the stored preferences and the next started activity. The
 * assertions show the slide order as welcome, location, parking, notifications and start, so pager
 * index 3 is the notifications slide. The last two tests call the slides loader directly: once
 * through a context whose resources switch the parking module off, and once with files that give
 * no slides.
 */
package de.zendefen.app.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.LauncherActivity;
import de.zendefen.app.TestSupport;
import de.zendefen.app.dashboard.DashboardActivity;
import de.zendefen.app.model.intros.IntroSlide;
import de.zendefen.app.util.Result;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    /**
     * Set anew by startIntro before each test; press and prefs both act on this activity.
     */
    private IntroActivity intro;
    private ViewPager pager;

    @Before
    public void startIntro() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Builds the intro from the exact intent the launcher started, so the intro gets the
        // component and extras the launcher chose.
        intro = Robolectric.buildActivity(IntroActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        pager = intro.findViewById(R.id.viewPager);
        // Polls until the pager has an adapter; a press before that would act on a pager with no
        // slides.
        TestSupport.waitFor(() -> pager.getAdapter() != null);
    }

    /** Lets the yes button's slide-in end, then taps the button as a user would. */
    private void press(int buttonId) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View button = intro.findViewById(buttonId);
        // A disabled button means the slide was not ready; failing here points at that instead of
        // at a later wrong pager index.
        assertTrue(button.isEnabled());
        button.performClick();
        // Runs the work the click posted, such as the page change, before the caller checks state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SharedPreferences prefs(String name) {
        return intro.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void continueAndYesThroughTheSlidesEndsOnDashboard() {
        press(R.id.btnContinue);                       // Welcome
        press(R.id.btnContinue);                       // Location: later
        press(R.id.btnContinue);                       // Parking
        press(R.id.btnYes);                            // Notifications: yes, then yes in the dialog
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs("PREFS_MESSAGING").getBoolean("MESSAGING_ENABLED", false));
        // Accepting notifications must not leave the intro; only continue on the start slide does.
        assertNull(shadowOf(intro).getNextStartedActivity());
        press(R.id.btnContinue);                       // Start

        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(prefs("PREFS_INTRO").getBoolean("PREF_USER_HAS_SEEN_INTRO", false));
        // Going past the location slide with continue never asks for the location permission.
        assertNull(shadowOf(intro).getLastRequestedPermission());
    }

    @Test
    public void locationSlideAsksForThePermissionAndMovesOnWhenDenied() {
        press(R.id.btnContinue);
        press(R.id.btnYes);
        // Yes on the location slide requests fine location but stays on slide 1 until the result
        // comes back.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(intro).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(1, pager.getCurrentItem());

        // Feeds back a denial under the request code the activity used; even when denied, the
        // pager moves on to slide 2.
        intro.onRequestPermissionsResult(shadowOf(intro).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void notificationSlideShowsTheDialogAndNoMovesOnWithoutMessaging() {
        press(R.id.btnContinue);                       // Welcome
        press(R.id.btnContinue);                       // Location: later
        press(R.id.btnContinue);                       // Parking
        press(R.id.btnYes);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(3, pager.getCurrentItem());

        // Declining in the dialog moves to slide 4 and leaves messaging off, but still records
        // that the user was asked.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, pager.getCurrentItem());
        assertFalse(prefs("PREFS_MESSAGING").getBoolean("MESSAGING_ENABLED", false));
        assertTrue(prefs("PREFS_INTRO").getBoolean("USER_ASKED_FOR_MESSAGING", false));
    }

    /**
     * Loads the slides file through the loader for the given context, waits for its LiveData to
     * carry a result and returns the slide ids in order; the context passed in decides which
     * resources the loader sees.
     */
    private static List<String> slideIds(Context context) {
        LiveData<Result<ArrayList<IntroSlide>>> slides = new IntroSlidesLoader(context).loadSlides("intro_slides_a.json");
        TestSupport.waitFor(() -> slides.getValue() != null);
        List<String> ids = new ArrayList<>();
        // The inner getValue unwraps the Result to the slide list.
        for (IntroSlide slide : slides.getValue().getValue()) {
            ids.add(slide.getId());
        }
        return ids;
    }

    @Test
    public void parkingSlideIsLeftOutWhenTheParkingModuleIsOff() {
        Context app = RuntimeEnvironment.getApplication();
        // With the real resources the parking slide is in the list, so the later check shows that
        // the flag alone removes it.
        assertTrue(slideIds(app).contains("ParkingModule"));

        Resources res = app.getResources();
        Resources noParking = new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
            @Override
            public boolean getBoolean(int id) {
                // Answers false for the parking flag only and hands every other boolean to the
                // real resources.
                return id != R.bool.parking_module_enabled && super.getBoolean(id);
            }
        };
        // Wraps the application so that only getResources is swapped; every other call still
        // reaches the real app.
        Context context = new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return noParking;
            }
        };
        assertEquals(List.of("Welcome", "LocationTracking", "Notifications", "Start"), slideIds(context));
    }

    @Test
    public void aMissingOrMalformedSlidesFileGivesAFailedResult() {
        // Both names must end in a Result whose isSuccess is false; the wait below needs the
        // LiveData to get a value in either case.
        for (String file : List.of("no_such_slides.json", "fbSchema.html")) {
            LiveData<Result<ArrayList<IntroSlide>>> slides = new IntroSlidesLoader(RuntimeEnvironment.getApplication()).loadSlides(file);
            TestSupport.waitFor(() -> slides.getValue() != null);
            assertFalse(file, slides.getValue().isSuccess());
        }
    }
}
