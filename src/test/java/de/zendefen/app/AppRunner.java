/*
 * Drives the whole app against the local server, building each next activity from the intent the
 * previous one left, for at most ten screens. Every screen is first settled, then drawn and its
 * texts printed by show, and intro screens are clicked through before moving on. The saved
 * preferences are copied into the app's data directory before the launcher starts and copied back
 * once pending writes are flushed.
 */
package de.zendefen.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.QueuedWork;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.intro.IntroActivity;
import localserver.LocalServer;

/**
 * The README's start command: runs the app in Robolectric as Android would, from LauncherActivity on
 * (Robolectric has made the Application first), following each activity that the previous one starts.
 * Each screen reached is written to target/screens as a PNG and its visible texts are printed. On the
 * intro it presses the continue button as a user would until the app moves on. The app's shared
 * preferences are kept between runs in target/app-data, so a second run starts on the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {

    /**
     * Emptied at the start of each run, so only this run's PNGs remain in it.
     */
    private static final File SCREENS = new File("target/screens");
    /**
     * A lasting copy of the shared_prefs folder, kept outside the app's data directory, which
     * Robolectric creates fresh for each run.
     */
    private static final File SAVED_PREFS = new File("target/app-data/shared_prefs");

    @BeforeClass
    public static void startServer() {
        // Started once for the class, so the first screen's requests already find the server.
        LocalServer.start();
    }

    @Test
    public void run() throws Exception {
        File prefs = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "shared_prefs");
        // Must happen before the launcher is built, because the launcher decides between intro and
        // dashboard from these preferences.
        copy(SAVED_PREFS, prefs);
        SCREENS.mkdirs();
        for (File old : SCREENS.listFiles()) {
            old.delete();
        }

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        // Stops when a screen starts nothing or after ten screens, so a cycle of activities cannot
        // run forever.
        for (int screen = 1; activity != null && screen <= 10; screen++) {
            settle();
            show(activity, screen);
            if (activity instanceof IntroActivity) {
                // Up to twenty presses, ending as soon as the intro has started another activity;
                // peek leaves that intent queued for the get below.
                for (int press = 0; press < 20 && shadowOf(activity).peekNextStartedActivity() == null; press++) {
                    activity.findViewById(R.id.btnContinue).performClick();
                    settle();
                }
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The next activity is built from the class named in the intent and with the intent
            // itself, so its extras reach it.
            activity = next == null ? null
                    : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }

        // Flushes pending apply() writes to disk so the copy back picks up the latest preference
        // values.
        QueuedWork.waitToFinish();
        copy(prefs, SAVED_PREFS);
    }

    /** Lets the app's answers from the server arrive and its animations end. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of 100 ms of looper time and 50 ms of real sleep give about 2 s of
        // simulated time and 1 s of wall time for network threads to post their results.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void show(Activity activity, int screen) throws IOException {
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + screen + " " + name);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // An activity that sets no content view is logged but not drawn.
        if (content.getChildCount() == 0) {
            System.out.println("   (no screen of its own)");
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Drawn at the decor's laid-out size, which follows the configured qualifiers: 360x640 dp
        // at xhdpi (density 2) gives 720x1280 px.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(SCREENS, screen + "-" + name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        printTexts(decor);
        System.out.println("   -> " + file);
    }

    private static void printTexts(View view) {
        // Only texts that are actually on screen are printed, because getGlobalVisibleRect is
        // false for views that are hidden or clipped away; empty texts are skipped.
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect()) && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void copy(File from, File to) throws IOException {
        File[] files = from.listFiles();
        // A missing source folder, as on the first run with no saved preferences, is skipped, so
        // the app starts with empty preferences.
        if (files == null) {
            return;
        }
        to.mkdirs();
        for (File file : files) {
            // Only top-level files are copied, and REPLACE_EXISTING lets each run overwrite the
            // previous copy.
            Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
