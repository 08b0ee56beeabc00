/*
 * Robolectric tests of the garbage calendar module, run end to end. Each test enters through the
 * drawer of DashboardActivity and waits for the intro. Most tests then open the alarm settings,
 * pick region Kernstadt and street Gartenweg through ItemPickerDialog, and commit. They check the
 * calendar and alarm rows stored in Room, the overview list with its date headers, the edit path
 * back to the settings, and the WorkManager reminder chain from scheduling through notification to
 * rescheduling on dismissal. setUp clears the database and repository singletons and installs a
 * WorkManager with inline bookkeeping.
 */
package de.zendefen.app.garbage;

import static de.zendefen.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.TestSupport;
import de.zendefen.app.dal.Resource;
import de.zendefen.app.dal.Status;
import de.zendefen.app.dal.database.GarbageModuleDatabase;
import de.zendefen.app.dashboard.DashboardActivity;
import de.zendefen.app.garbage.alarmsettings.GarbageAlarmSettingsFragment;
import de.zendefen.app.garbage.alarmsettings.GarbageCalendarViewModel;
import de.zendefen.app.garbage.alarmsettings.ItemPickerDialog;
import de.zendefen.app.garbage.intro.GarbageIntroFragment;
import de.zendefen.app.garbage.repository.GarbageDataRepository;
import de.zendefen.app.garbage.ui.garbageoverview.GarbageCalendarAdapter;
import de.zendefen.app.garbage.ui.garbageoverview.GarbageOverviewFragment;
import de.zendefen.app.model.garbage.GarbageCollectDay;
import de.zendefen.app.model.garbage.GarbageType;

@RunWith(RobolectricTestRunner.class)
public class GarbageCalendarTest {

	/**
	 * Application context used to reach the database, WorkManager and the notification service.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		// the database and repository singletons outlive a test; each test starts without a calendar
		Field database = GarbageModuleDatabase.class.getDeclaredField("instance");
		database.setAccessible(true);
		database.set(null, null);
		GarbageDataRepository.setInstance(null);
		// WorkManager's own tasks run at once; workers run on a thread of their own (Room refuses the main thread)
		Configuration configuration = new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).setTaskExecutor(Runnable::run).build();
		// Installing this instance as the delegate makes WorkManagerImpl.getInstance return it in
		// both app code and test code.
		WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration, new WorkManagerTaskExecutor(Runnable::run), true));
	}

	/**
	 * Drains the main looper so that posted UI work, such as fragment transactions and LiveData
	 * deliveries, has run.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Binds each row of the list in turn and clicks the view clickId of the row titled title. */
	private static void clickRow(RecyclerView list, String title, int clickId) throws ReflectiveOperationException {
		RecyclerView.Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			// Each row is created with its own view type so that rows with different layouts bind
			// correctly. The holder is never attached to the list.
			RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
			adapter.bindViewHolder(holder, i);
			// The match is made on txtTitle, so every row type in the list must contain that view.
			if (title.contentEquals(((TextView) holder.itemView.findViewById(R.id.txtTitle)).getText())) {
				(clickId == 0 ? holder.itemView : holder.itemView.findViewById(clickId)).performClick();
				idle();
				// ButterKnife re-enables clicks through View.post, which a detached row never runs
				Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
				enabled.setAccessible(true);
				enabled.setBoolean(null, true);
				return;
			}
		}
		// Reaching the end without a match fails the test and names the missing title.
		throw new AssertionError("no row " + title);
	}

	/**
	 * Returns the txtTitle text of every adapter position in order, binding detached holders the
	 * same way clickRow does.
	 */
	private static List<String> rows(RecyclerView list) {
		List<String> titles = new ArrayList<>();
		RecyclerView.Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
			adapter.bindViewHolder(holder, i);
			titles.add(((TextView) holder.itemView.findViewById(R.id.txtTitle)).getText().toString());
		}
		return titles;
	}

	/** Opens the garbage calendar through the drawer entry of the start screen. */
	private static GarbageOverviewActivity openFromDrawer() throws Exception {
		Activity start = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		// Clicks the click area of the drawer row that carries the garbage string. Under
		// Robolectric this only records the start intent.
		clickRow(start.findViewById(R.id.naviList), start.getString(R.string.garbage), R.id.clickArea);
		Intent intent = shadowOf(start).getNextStartedActivity();
		assertEquals(GarbageOverviewActivity.class.getName(), intent.getComponent().getClassName());
		// The recorded intent is replayed into a new activity, so any extras the drawer set reach
		// it.
		return Robolectric.buildActivity(GarbageOverviewActivity.class, intent).setup().get();
	}

	private static Fragment content(FragmentActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
	}

	private static Fragment fragment(FragmentActivity activity, String tag) {
		return activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	private static void touch(View view) {
		// A single ACTION_UP with all times and coordinates at zero. The tests use it for the
		// location and street fields instead of performClick.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		idle();
	}

	private static View settingsView(FragmentActivity activity) {
		// The settings fragment is found by its log tag. requireView throws if the fragment has no
		// view yet.
		return fragment(activity, GarbageAlarmSettingsFragment.Companion.getLogTag()).requireView();
	}

	/** Picks region and street in the settings; returns the street picker's rows. */
	private static List<String> pick(FragmentActivity activity) throws Exception {
		touch(settingsView(activity).findViewById(R.id.txtLocation));
		RecyclerView regions = fragment(activity, ItemPickerDialog.Factory.getTAG()).requireView().findViewById(android.R.id.list);
		waitFor(() -> regions.getAdapter() != null);
		clickRow(regions, "Kernstadt", 0);
		touch(settingsView(activity).findViewById(R.id.txtStreet));
		// The picker is found again by the same tag after the second touch, instead of reusing the
		// region list.
		RecyclerView streets = fragment(activity, ItemPickerDialog.Factory.getTAG()).requireView().findViewById(android.R.id.list);
		waitFor(() -> streets.getAdapter() != null);
		// The street rows are read before the click selects Gartenweg.
		List<String> rows = rows(streets);
		clickRow(streets, "Gartenweg", 0);
		// Gartenweg has no organic waste collection this year
		CompoundButton bio = settingsView(activity).findViewById(R.id.rbBio);
		// Waiting until rbBio is disabled shows that the street's collection types have loaded.
		waitFor(() -> !bio.isEnabled());
		return rows;
	}

	private static GarbageOverviewActivity openSettingsFromIntro() throws Exception {
		GarbageOverviewActivity activity = openFromDrawer();
		// The intro is expected because setUp left no saved calendar.
		waitFor(() -> content(activity) instanceof GarbageIntroFragment);
		activity.findViewById(R.id.btnAddBig).performClick();
		idle();
		return activity;
	}

	private static void commit(GarbageOverviewActivity activity) {
		settingsView(activity).findViewById(R.id.btnCommit).performClick();
		// The content container switching to the overview marks the save as finished.
		waitFor(() -> content(activity) instanceof GarbageOverviewFragment);
	}

	private Cursor query(String sql) {
		// Runs raw SQL on the Room database's readable SQLite handle, bypassing any DAO. Callers
		// close the cursor.
		return GarbageModuleDatabase.Companion.getInstance(context).getOpenHelper().getReadableDatabase().query(sql);
	}

	@Test
	public void firstVisitShowsTheIntroWithItsDisclaimerWhoseAddButtonOpensTheSettings() throws Exception {
		GarbageOverviewActivity activity = openFromDrawer();
		waitFor(() -> content(activity) instanceof GarbageIntroFragment);
		TextView disclaimer = activity.findViewById(R.id.disclaimer);
		// The disclaimer must contain the app_name string.
		assertTrue(disclaimer.getText().toString().contains(activity.getString(R.string.app_name)));

		activity.findViewById(R.id.btnAddBig).performClick();
		idle();
		assertNotNull(settingsView(activity).findViewById(R.id.txtLocation));
	}

	@Test
	public void settingsPickRegionAndStreetSetTheReminderAndSaveTheCalendar() throws Exception {
		GarbageOverviewActivity activity = openSettingsFromIntro();
		// the street picker needs a region first
		touch(settingsView(activity).findViewById(R.id.txtStreet));
		assertNull(fragment(activity, ItemPickerDialog.Factory.getTAG()));

		touch(settingsView(activity).findViewById(R.id.txtLocation));
		View picker = fragment(activity, ItemPickerDialog.Factory.getTAG()).requireView();
		RecyclerView regions = picker.findViewById(android.R.id.list);
		waitFor(() -> regions.getAdapter() != null);
		assertEquals(List.of("Kernstadt", "Ortsteil Am Berg", "Ortsteil Talwiesen"), rows(regions));
		((EditText) picker.findViewById(R.id.txtSearch)).setText("tal");
		waitFor(() -> regions.getAdapter().getItemCount() == 1);
		assertEquals(List.of("Ortsteil Talwiesen"), rows(regions));
		((EditText) picker.findViewById(R.id.txtSearch)).setText("");
		// Clearing the search brings back all three regions before the dialog is dismissed without
		// a choice.
		waitFor(() -> regions.getAdapter().getItemCount() == 3);
		((DialogFragment) fragment(activity, ItemPickerDialog.Factory.getTAG())).dismiss();
		idle();

		List<String> streets = pick(activity);
		// The streets come back in alphabetical order.
		assertEquals(List.of("Bahnhofstraße", "Gartenweg", "Lange Straße", "Marktplatz", "Parkallee"), streets);
		View settings = settingsView(activity);
		assertEquals("Kernstadt", ((TextView) settings.findViewById(R.id.txtLocation)).getText().toString());
		// Gartenweg has no bio collection, so bio stays unchecked and the not-available note
		// shows, while residual waste stays selectable.
		assertFalse(((CompoundButton) settings.findViewById(R.id.rbBio)).isChecked());
		assertTrue(settings.findViewById(R.id.rbRestmull).isEnabled());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.txtGarbageTypesNotAvailable).getVisibility());

		// Sets the reminder to two days before and switches yellow bags off, which leaves only
		// residual waste enabled.
		settings.findViewById(R.id.rbTwoDays).performClick();
		((CompoundButton) settings.findViewById(R.id.rbGelber)).setChecked(false);
		settings.findViewById(R.id.txtTime).performClick();
		idle();
		// The time picker fragment has the tag "timePicker". Setting 7:30 and pressing the
		// dialog's positive button confirms the time as a user would.
		TimePickerDialog time = (TimePickerDialog) ((DialogFragment) fragment(activity, "timePicker")).getDialog();
		time.updateTime(7, 30);
		time.onClick(time, DialogInterface.BUTTON_POSITIVE);
		assertTrue(((TextView) settings.findViewById(R.id.txtTime)).getText().toString().contains("7:30"));

		commit(activity);
		try (Cursor c = query("SELECT c.title, a.notificationDayType, a.notificationHour, a.notificationMinute,"
				+ " a.restmullEnabled, a.bioEnabled, a.gelberEnabled FROM garbage_calendars c JOIN garbage_alarms a ON a.calendar_id = c.id")) {
			// Expected values are day type 2 from rbTwoDays, hour 7, minute 30, then residual
			// waste on and bio and yellow off stored as 1 and 0. The title joins region and street
			// with a comma.
			assertTrue(c.moveToFirst());
			assertEquals("Kernstadt, Gartenweg", c.getString(0));
			assertEquals(List.of(2, 7, 30, 1, 0, 0), List.of(c.getInt(1), c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(5), c.getInt(6)));
		}
	}

	@Test
	public void overviewListsTheYearsDaysUnderDateHeadersAndItsEditButtonOpensTheSavedChoices() throws Exception {
		GarbageOverviewActivity activity = openSettingsFromIntro();
		pick(activity);
		settingsView(activity).findViewById(R.id.rbTwoDays).performClick();
		commit(activity);

		RecyclerView list = activity.findViewById(android.R.id.list);
		GarbageCalendarAdapter adapter = (GarbageCalendarAdapter) list.getAdapter();
		// The adapter fills only after the saved calendar's days load, so the test waits for the
		// first item.
		waitFor(() -> adapter.getItemCount() > 0);
		assertEquals("Kernstadt, Gartenweg", ((TextView) content(activity).requireView().findViewById(R.id.txtTitle)).getText().toString());
		// Every listed day must fall in the current year.
		int year = new DateTime().getYear();
		int sameDay = 0;
		for (int i = 0; i < adapter.getItemCount(); i++) {
			DateTime date = adapter.getItem(i).getRemovalDate();
			assertEquals(year, date.getYear());
			// Each position's header text is its own date in dd.MM.yyyy, even when that position
			// is not a header.
			assertEquals(date.toString("dd.MM.yyyy"), adapter.getSectionCallback().getHeaderText(i).toString());
			boolean header = adapter.getSectionCallback().isHeaderPosition(i);
			// A position is a header only if it is first or its date differs from the previous
			// one. For example, two collections on one Monday give a header and then a non-header.
			assertEquals(i == 0 || !date.isEqual(adapter.getItem(i - 1).getRemovalDate()), header);
			sameDay += header ? 0 : 1;
		}
		// residual waste and yellow bags share a Monday every six weeks
		assertTrue(sameDay > 0);
		// The first row's title is the localized name of the first item's garbage type.
		assertEquals(activity.getString(adapter.getItem(0).getType().getStringResId()), rows(list).get(0));

		// this year's days are cached now; the next year's are fetched all the same
		LiveData<Resource<List<GarbageCollectDay>>> nextYear = ViewModelProviders.of(activity).get(GarbageCalendarViewModel.class).loadCollectDays(year + 1);
		// observeForever keeps the LiveData active without a lifecycle owner. The value is awaited
		// until SUCCESS and must include a day in the next year.
		nextYear.observeForever(days -> { });
		waitFor(() -> nextYear.getValue() != null && nextYear.getValue().getStatus() == Status.SUCCESS);
		assertTrue(nextYear.getValue().getData().stream().anyMatch(day -> day.getYear() == year + 1));

		// Edit reopens the settings and fills them from the saved calendar without blocking, hence
		// the wait on the street text.
		activity.findViewById(R.id.btnEdit).performClick();
		idle();
		TextView street = settingsView(activity).findViewById(R.id.txtStreet);
		waitFor(() -> "Gartenweg".contentEquals(street.getText()));
		assertEquals("Kernstadt", ((TextView) settingsView(activity).findViewById(R.id.txtLocation)).getText().toString());
		assertTrue(((CompoundButton) settingsView(activity).findViewById(R.id.rbTwoDays)).isChecked());
	}

	/** The first collection day whose reminder (two days before at 20:00) is not before from. */
	private DateTime nextDay(DateTime from, List<String> types) {
		// Walks street 105's removal days in date order. The first date whose reminder, two days
		// earlier at 20:00, is not before from becomes the day. For example, with from on a
		// Wednesday at 21:00, a Friday's reminder falls on Wednesday at 20:00, which is too early,
		// so a later date is taken.
		DateTime day = null;
		try (Cursor c = query("SELECT removalDate, type FROM garbage_removal_days WHERE street_id = 105 ORDER BY removalDate")) {
			while (c.moveToNext()) {
				DateTime date = new DateTime(c.getLong(0));
				if (day == null && !date.minusDays(2).withHourOfDay(20).isBefore(from)) {
					day = date;
				}
				// The ORDER BY puts rows with the chosen date right after it. Rows before any
				// match leave day null, so equals is false and nothing is added.
				if (date.equals(day)) {
					types.add(context.getString(GarbageType.Companion.ofId(c.getString(1)).getStringResId()));
				}
			}
		}
		return day;
	}

	@Test
	public void savingSchedulesTheNextReminderWhoseAlarmNotifiesAndSchedulesTheNextOne() throws Exception {
		GarbageOverviewActivity activity = openSettingsFromIntro();
		pick(activity);
		settingsView(activity).findViewById(R.id.rbTwoDays).performClick();
		commit(activity);

		WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
		// Exactly one unique work named NOTIFICATION_TAG exists after saving.
		List<WorkInfo> work = workManager.getWorkInfosForUniqueWork("NOTIFICATION_TAG").get();
		assertEquals(1, work.size());
		String id = work.get(0).getId().toString();
		WorkSpec spec = workManager.getWorkDatabase().workSpecDao().getWorkSpec(id);
		DateTime expected = nextDay(DateTime.now(), new ArrayList<>()).minusDays(2).withHourOfDay(20);
		// The scheduled run time must match the expected reminder within one minute, which allows
		// for time passing during the test.
		assertTrue(Math.abs(spec.calculateNextRunTime() - expected.getMillis()) < 60_000);

		// the alarm goes off: the worker shows the notification of that day's types
		workManager.startWork(id);
		// The expected types use the start of today as the cutoff instead of now, so a reminder
		// time earlier today still selects that day.
		List<String> types = new ArrayList<>();
		nextDay(DateTime.now().withTimeAtStartOfDay(), types);
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Workers run on their own executor thread, so the test polls until a notification is
		// posted.
		waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
		List<Notification> shown = shadowOf(notifications).getAllNotifications();
		assertEquals(1, shown.size());
		assertTrue(shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString().contains("Kernstadt, Gartenweg"));
		String text = shown.get(0).extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString();
		// Each type collected for that day must be named in the big text.
		for (String type : types) {
			assertTrue(text + " names " + type, text.contains(type));
		}

		// dismissing it reaches GarbageReceiver, which schedules the next reminder
		shown.get(0).deleteIntent.send();
		// Polls for enqueued unique work with a new id, that is, the reminder after the one that
		// just ran.
		waitFor(() -> {
			try {
				return workManager.getWorkInfosForUniqueWork("NOTIFICATION_TAG").get().stream()
						.anyMatch(info -> info.getState() == WorkInfo.State.ENQUEUED && !info.getId().toString().equals(id));
			} catch (Exception e) {
				// Checked exceptions from Future.get cannot leave the lambda, so they are rethrown
				// as assertion errors.
				throw new AssertionError(e);
			}
		});
	}
}
