/*
 * Tests the push message service by calling its callbacks directly, with the test server running.
 * push builds the data bundle the service reads, hands it over and returns the notification posted
 * with id 0. The first test checks that notification's title and text and the two-activity stack
 * its tap starts. The token test turns messaging on with an old token and gives the service a new
 * one. It then asks the server which of the two tokens it holds settings for.
 */
package de.zendefen.app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ApplicationDelegate;
import de.zendefen.app.TestSupport;
import de.zendefen.app.dal.api.ZendefenApi;

@RunWith(RobolectricTestRunner.class)
public class LPFirebaseMessagingIDServiceTest {

	private Context app;
	private LPFirebaseMessagingIDService service;

	@Before
	public void setUp() {
		TestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
		// Creates and starts the service so its callbacks can be called directly.
		service = Robolectric.setupService(LPFirebaseMessagingIDService.class);
	}

	/** Hands the service a push message, as the push service does, and returns the notification. */
	private Notification push(String category, String target) {
		Bundle data = new Bundle();
		data.putString("from", "server");
		data.putString("feedUid", category);
		// A null target leaves targetUid out of the bundle entirely.
		if (target != null) {
			data.putString("targetUid", target);
		}
		data.putString("title", "Stadtfest");
		data.putString("body", "Am Samstag auf dem Marktplatz");
		service.onMessageReceived(new RemoteMessage(data));
		// Looks up the notification by id 0 with no tag; if the service posted nothing this gives
		// null, and the caller's next access fails.
		return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
	}

	@Test
	public void messageShowsNotificationThatOpensTheTarget() {
		Notification notification = push("News", "news-1");
		assertEquals("Stadtfest", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Am Samstag auf dem Marktplatz", notification.extras.getString(Notification.EXTRA_TEXT));
		// The content intent holds a back stack: the dashboard first, with the target screen on
		// top.
		Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
		assertEquals(2, stack.length);
		assertEquals("de.zendefen.app.dashboard.DashboardActivity", stack[0].getComponent().getClassName());
		assertEquals("de.zendefen.app.news.details.NewsDetailsActivity", stack[1].getComponent().getClassName());
		assertEquals("news-1", stack[1].getStringExtra("UID"));

		// A message without a target opens the screen for its feed category, with no UID extra.
		stack = shadowOf(push("Event", null).contentIntent).getSavedIntents();
		assertEquals("de.zendefen.app.events.EventsActivity", stack[1].getComponent().getClassName());
		assertNull(stack[1].getStringExtra("UID"));
	}

	/**
	 * Returns the HTTP status the server gives when asked for this token's subscription settings.
	 */
	private int knows(String token) throws IOException {
		ZendefenApi api = ((ApplicationDelegate) app).getApiService().getApi();
		return api.getFeedSubscriptionSettings(app.getString(R.string.api_version), "android", token).execute().code();
	}

	/** Messaging on with the token the server knows (or not), then the push service hands a new one. */
	private void newToken(boolean registered) throws IOException {
		// nanoTime keeps tokens unique across calls, so the second run does not meet the first
		// run's tokens on the server.
		String old = "old-" + registered + System.nanoTime();
		if (registered) {
			ZendefenApi api = ((ApplicationDelegate) app).getApiService().getApi();
			// Only in the registered case does the server learn the old token before the change.
			api.registerDevice(app.getString(R.string.api_version), "android", "35", app.getString(R.string.api_version), old).execute();
		}
		app.getSharedPreferences("PREFS_MESSAGING", Context.MODE_PRIVATE).edit()
				.putBoolean("MESSAGING_ENABLED", true).putString("APP_TOKEN", old).commit();
		String fresh = "new-" + System.nanoTime();
		app.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE).edit().putString("token", fresh).commit();
		service.onNewToken(fresh);
		// The stored app token turning into the fresh value is taken as the sign that the service
		// has finished.
		TestSupport.waitFor(() -> fresh.equals(MessagingPrefs.getAppToken(app)));
		// Afterwards the server must hold settings for the fresh token and answer 461 for the old
		// one.
		assertEquals(200, knows(fresh));
		assertEquals(461, knows(old));
	}

	@Test
	public void newTokenIsSentAsUpdateOrRegisteredWhenTheOldIsUnknown() throws IOException {
		// Runs once where the server knows the old token and once where it never did; both runs
		// must end with only the new token on the server.
		newToken(true);
		newToken(false);
	}
}
