/*
 * Sends app start to IntroActivity when the PREF_USER_HAS_SEEN_INTRO flag in the private
 * PREFS_INTRO preferences is false or missing, and otherwise to DashboardActivity.
 */
package de.zendefen.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import de.zendefen.app.dashboard.DashboardActivity;
import de.zendefen.app.intro.IntroActivity;

/**
 * Startet die Intro oder DashboardActivity.
 */
public final class LauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle icicle) {
       super.onCreate(icicle);
       Intent i = new Intent(this, DashboardActivity.class);
       Intent launchNext = i;
       if (getSharedPreferences("PREFS_INTRO", MODE_PRIVATE)
               .getBoolean("PREF_USER_HAS_SEEN_INTRO", false) == false) {
           launchNext = new Intent(this, IntroActivity.class);
       }
       // NEW_TASK plus CLEAR_TASK makes the target the root of a fresh task, which drops this
       // launcher from the back stack.
       launchNext.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).
               addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).
               addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

       startActivity(launchNext);
    }
}
