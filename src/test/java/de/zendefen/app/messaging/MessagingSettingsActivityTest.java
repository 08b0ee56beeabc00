/*
 * Walks the messaging settings screen through a full cycle against the test server. Switching
 * messaging on registers the device token and lists the server's feeds, and unticking one feed
 * sends that single choice. A rebuilt activity then shows the stored state, and switching off
 * removes the device from the server. An Otto bus subscriber counts each subscription change the
 * screen posts, so the test can show that only the user's tap sent one.
 */
package de.zendefen.app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ApplicationDelegate;
import de.zendefen.app.TestSupport;
import de.zendefen.app.bus.BusProvider;
import de.zendefen.app.dal.api.ZendefenApi;
import de.zendefen.app.messaging.events.SubscriptionHolder;
import de.zendefen.app.model.messaging.FeedSubscription;
import de.zendefen.app.model.messaging.FeedSubscriptionSettings;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class MessagingSettingsActivityTest {

	private Context app;
	private ZendefenApi api;

	@Before
	public void setUp() {
		TestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
		api = ((ApplicationDelegate) app).getApiService().getApi();
	}

	/** The device's settings as the server keeps them. */
	private Response<FeedSubscriptionSettings> server(String token) {
		try {
			return api.getFeedSubscriptionSettings(app.getString(R.string.api_version), "android", token).execute();
		} catch (IOException e) {
			// Rethrows as an unchecked error so the helper fits inside waitFor lambdas, which
			// cannot throw IOException.
			throw new AssertionError(e);
		}
	}

	private static List<CheckBox> rows(MessagingSettingsActivity activity) {
		RecyclerView list = activity.findViewById(R.id.feedCategoriesList);
		// Measures and lays out the list at a fixed 1000 by 3000 size so that it creates child
		// views; without a layout pass it has no children to read.
		list.measure(0, 0);
		list.layout(0, 0, 1000, 3000);
		List<CheckBox> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Each row view is itself a CheckBox; only the rows this layout created are returned.
			rows.add((CheckBox) list.getChildAt(i));
		}
		return rows;
	}

	@Test
	public void switchRegistersListsAndUnregisters() {
		ActivityController<MessagingSettingsActivity> controller = Robolectric.buildActivity(MessagingSettingsActivity.class).setup();
		MessagingSettingsActivity activity = controller.get();
		// The token the screen is expected to register and store.
		String token = FirebaseInstanceId.getInstance().getToken();
		List<FeedSubscription> sent = new ArrayList<>();
		// Collects every subscription request posted on the bus while the test runs.
		BusProvider.getBus().register(new Object() {
			@Subscribe
			public void onSent(SubscriptionHolder request) {
				sent.add(request.getSubscription());
			}
		});

		((CompoundButton) activity.findViewById(R.id.switchMessagesEnabled)).performClick();
		List<FeedSubscription> feeds = new ArrayList<>();
		TestSupport.waitFor(() -> rows(activity).size() > 0);
		// Feed order and titles come from the server, so rows are compared with its answer
		// position by position.
		feeds.addAll(server(token).body().getFeeds());
		assertEquals(token, MessagingPrefs.getAppToken(app));
		assertEquals(feeds.size(), rows(activity).size());
		// Right after switching on, every feed is allowed and every row is ticked and enabled.
		for (int i = 0; i < feeds.size(); i++) {
			assertEquals(feeds.get(i).getTitle(), rows(activity).get(i).getText().toString());
			assertTrue(rows(activity).get(i).isChecked());
			assertTrue(rows(activity).get(i).isEnabled());
		}

		// unticking sends that choice, and only that one
		assertTrue(feeds.get(0).isAllowed());
		rows(activity).get(0).performClick();
		// Waits until the server reports the first feed as not allowed.
		TestSupport.waitFor(() -> !server(token).body().getFeeds().get(0).isAllowed());
		// One request in all, for the row that was tapped.
		assertEquals(1, sent.size());

		// the choice survives a restart
		controller.pause().stop().destroy();
		// A fresh activity reads the state again; its first row must stay unticked and the switch
		// must stay on.
		MessagingSettingsActivity again = Robolectric.buildActivity(MessagingSettingsActivity.class).setup().get();
		TestSupport.waitFor(() -> rows(again).size() == feeds.size());
		assertFalse(rows(again).get(0).isChecked());
		assertTrue(((CompoundButton) again.findViewById(R.id.switchMessagesEnabled)).isChecked());

		((CompoundButton) again.findViewById(R.id.switchMessagesEnabled)).performClick();
		// Switching off unregisters the token, so the server then answers with the not-found code
		// for it.
		TestSupport.waitFor(() -> server(token).code() == ErrorCode.DEVICE_TOKEN_NOT_FOUND.getCode());
		// The rows then show unticked and disabled.
		TestSupport.waitFor(() -> !rows(again).get(1).isChecked());
		assertFalse(rows(again).get(1).isEnabled());
		assertFalse(MessagingPrefs.isMessagingEnabled(again));
		assertEquals("showing the list sends no choices", 1, sent.size());
	}
}
