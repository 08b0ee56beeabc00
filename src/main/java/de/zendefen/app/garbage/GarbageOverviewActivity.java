/*
 * Hosts the garbage section inside the navigation drawer. On creation it gets its view model
 * through a factory from ServiceProvider and reads the stored calendar via LiveDataKt.observeOnce.
 * It then fills the content container with the overview fragment when a calendar exists,
 * scheduling its notifications first, or with the intro fragment when none does. Between onResume
 * and onPause it is registered on the Otto bus: it posts a refresh event, shows a snackbar on API
 * errors, and swaps in the overview when a GarbageActions event arrives. Back presses go to the
 * alarm settings fragment while it is attached.
 */
package de.zendefen.app.garbage;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;

import com.squareup.otto.Subscribe;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.animation.transition.RevealAnimations.TransitionEndCallback;
import de.zendefen.app.bus.BusProvider;
import de.zendefen.app.dal.events.ApiErrorEvent;
import de.zendefen.app.endpoint.LiveDataKt;
import de.zendefen.app.garbage.events.GarbageActions;
import de.zendefen.app.garbage.events.GarbageRefreshEvent;
import de.zendefen.app.garbage.notifications.GarbageNotificationScheduler;
import de.zendefen.app.garbage.alarmsettings.GarbageAlarmSettingsFragment;
import de.zendefen.app.garbage.intro.GarbageIntroFragment;
import de.zendefen.app.garbage.ui.garbageoverview.GarbageOverviewFragment;
import de.zendefen.app.garbage.ui.garbageoverview.GarbageOverviewViewModel;
import de.zendefen.app.model.garbage.CalendarWithAlarmDays;
import de.zendefen.app.navigation.NavigationDrawerActivity;
import de.zendefen.app.util.Logger;
import de.zendefen.app.util.ServiceProvider;

public final class GarbageOverviewActivity extends NavigationDrawerActivity {
    public GarbageOverviewViewModel viewModel;
    private final String tag;

    /**
     * Builds the log tag per instance from the simple class name, passed through Logger's
     * truncateTag.
     */
    public GarbageOverviewActivity() {
        Logger.Companion companion = Logger.companion;
        String simpleName = GarbageOverviewActivity.class.getSimpleName();
        tag = companion.truncateTag(simpleName);
    }

    /**
     * Static forwarder to the private scheduleNotification, called from the anonymous observer in
     * onCreate.
     */
    public static final void showNotification(GarbageOverviewActivity garbageOverviewActivity, CalendarWithAlarmDays calendarWithAlarmDays) {
        garbageOverviewActivity.scheduleNotification(calendarWithAlarmDays);
    }

    /**
     * Makes a new scheduler for the given calendar on every call; onCreate calls it only with a
     * non-null calendar.
     */
    private final void scheduleNotification(CalendarWithAlarmDays calendarWithAlarmDays) {
        new GarbageNotificationScheduler(calendarWithAlarmDays).schedule();
    }

    /**
     * Otto delivers this only while the activity is registered, which is from onResume until
     * onPause.
     */
    @Subscribe
    public final void onApiError(ApiErrorEvent apiErrorEvent) {
        Logger.companion.log(tag, "onApiError");
        // -1 is Snackbar.LENGTH_SHORT; the snackbar is anchored to the drawer activity's content
        // container.
        Snackbar.make(getContentContainer(), getString(R.string.err_load_data_failed), -1).show();
    }

    @Override
    public void onBackPressed() {
        // The alarm settings fragment is found by the tag from its companion's getLogTag. If it is
        // absent or detached, default back handling runs. Otherwise the activity stays open and
        // the fragment gets onTransitionEnd with a fresh empty marker. That fragment must
        // implement TransitionEndCallback, or the cast throws ClassCastException.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(GarbageAlarmSettingsFragment.Companion.getLogTag());
        if (fragment == null || fragment.isDetached()) {
            super.onBackPressed();
        } else {
            ((TransitionEndCallback) fragment).onTransitionEnd(new TransitionEndCallback.TransitionMarker() {
            });
        }
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        ServiceProvider serviceProvider = ServiceProvider.instance;
        Context applicationContext = getApplicationContext();
        // ViewModelProviders keeps the view model across configuration changes; its factory is
        // built from the application context.
        ViewModel model = ViewModelProviders.of(this, serviceProvider.createGarbageOverviewFactory(applicationContext)).get(GarbageOverviewViewModel.class);
        this.viewModel = (GarbageOverviewViewModel) model;
        LiveDataKt.observeOnce(this.viewModel.loadCalendar(), this, new Observer<CalendarWithAlarmDays>() {
            @Override
            public final void onChanged(CalendarWithAlarmDays calendarWithAlarmDays) {
                // Only set up the content on first creation, not after a configuration change
                if (bundle == null) {
                    // A null value means no calendar is stored, so the intro screen is shown and
                    // nothing is scheduled.
                    boolean hasCalendar = calendarWithAlarmDays != null;
                    Fragment newInstance = hasCalendar ? GarbageOverviewFragment.Companion.newInstance() : GarbageIntroFragment.Companion.newInstance();
                    if (hasCalendar) {
                        GarbageOverviewActivity garbageOverviewActivity = GarbageOverviewActivity.this;
                        GarbageOverviewActivity.showNotification(garbageOverviewActivity, calendarWithAlarmDays);
                    }
                    FragmentTransaction transaction = GarbageOverviewActivity.this.getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.contentContainer, newInstance);
                    // commitNow runs the replace synchronously, so the chosen fragment is in place
                    // before onChanged returns.
                    transaction.commitNow();
                }
            }
        });
    }

    @Subscribe
    public final void onGarbageCalendarAvailableEvent(GarbageActions event) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.contentContainer, GarbageOverviewFragment.Companion.newInstance());
        // Unlike onCreate, this uses commit, so the replace runs later on the main thread.
        transaction.commit();
    }

    @Override
    protected void onPause() {
        // Unregistering before super.onPause stops bus events from reaching the paused activity.
        BusProvider.getBus().unregister(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.getBus().register(this);
        // A GarbageRefreshEvent is posted on every resume, after this activity has registered on
        // the bus from BusProvider.
        getBus().post(GarbageRefreshEvent.INSTANCE);
    }

    @Override
    protected int getSelectedNavigationId() {
        // Tells the drawer base class which menu item belongs to this screen.
        return R.id.nav_garbage_infos;
    }
}
