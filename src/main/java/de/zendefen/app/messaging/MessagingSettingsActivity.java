/*
 * Screen where the user turns push messaging on or off and picks which feeds to receive. It works
 * only through bus events: it posts requests such as SubscriptionKey, UnsubscribeRequest,
 * PushToken and SubscriptionHolder, and reacts to SubscriptionEvent, ApiErrorEvent and the
 * SubscriptionState posted by FeedSubscriptionAdapter rows. It receives events only between
 * onResume and onPause, while it is registered on the bus. State kept across runs lives in
 * PREFS_MESSAGING: the token in use, the enabled flag and the last settings.
 */
package de.zendefen.app.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import de.bds.unserbaddriburg.R;
import de.zendefen.app.BaseActivity;
import de.zendefen.app.bus.BusProvider;
import de.zendefen.app.dal.GsonFacade;
import de.zendefen.app.dal.events.ApiErrorEvent;
import de.zendefen.app.messaging.events.PushToken;
import de.zendefen.app.messaging.events.SubscriptionEvent;
import de.zendefen.app.messaging.events.SubscriptionHolder;
import de.zendefen.app.messaging.events.SubscriptionKey;
import de.zendefen.app.messaging.events.SubscriptionMarker;
import de.zendefen.app.messaging.events.SubscriptionState;
import de.zendefen.app.model.messaging.FeedSubscription;
import de.zendefen.app.model.messaging.FeedSubscriptionSettings;

public class MessagingSettingsActivity extends BaseActivity {

	private static final String TAG = MessagingSettingsActivity.class.getSimpleName();

	@BindView(R.id.feedCategoriesList)
	RecyclerView recyclerView;
	@BindView(R.id.switchMessagesEnabled)
	CompoundButton switchMessagesEnabled;
	@BindView(R.id.settingsLoadProgress)
	View settingsLoadProgress;

	private FeedSubscriptionAdapter adapter;

	private FeedSubscriptionSettings settings;
	private String appToken;
	private SharedPreferences prefs;
	private Gson gson;
	private boolean selectable;

	/**
	 * Called when the server reports the token as unknown; it re-sends the subscribe request only
	 * if messaging is switched on.
	 */
	private void resubscribeIfEnabled() {
		boolean enabled = prefs.getBoolean("MESSAGING_ENABLED", false);
		if (enabled) {
			BusProvider.getBus().post(new SubscriptionKey(appToken));
		}
	}

	private String getDeviceToken() {
		return FirebaseInstanceId.getInstance().getToken();
	}

	/**
	 * The progress view shown here is hidden again by the next SubscriptionEvent, or by an API
	 * error other than the two token codes.
	 */
	private void requestSettings() {
		getBus().post(new PushToken(appToken));
		settingsLoadProgress.setVisibility(View.VISIBLE);
	}

	/**
	 * Writes the token in use as APP_TOKEN, so the next onCreate reuses it instead of the live
	 * device token.
	 */
	private void saveSettings() {
		MessagingPrefs.saveSettings(this, settings);
		prefs.edit().putString("APP_TOKEN", appToken).apply();
	}

	private void setAdapterSelectable(boolean selectable) {
		// Kept even when no adapter exists yet, so setSettings can apply it to the adapter it
		// creates.
		this.selectable = selectable;
		if (recyclerView != null && adapter != null) {
			adapter.setSelectable(selectable);
		}
	}

	private void setMessagingEnabled(boolean isChecked) {
		// Stored before the request is posted, so MESSAGING_ENABLED already matches the switch for
		// anything that reads it afterwards.
		prefs.edit().putBoolean("MESSAGING_ENABLED", isChecked).apply();
		if (isChecked) {
			getBus().post(new SubscriptionKey(appToken));
		} else {
			getBus().post(new UnsubscribeRequest(appToken));
		}
		setAdapterSelectable(isChecked);
	}

	private void applySettings(FeedSubscriptionSettings feedSubscriptionSettings) {
		setSettings(feedSubscriptionSettings);
	}

	/**
	 * Replaces the whole adapter on each call instead of updating it; null empties the list.
	 */
	public void setSettings(FeedSubscriptionSettings settings) {
		this.settings = settings;
		if (this.settings == null) {
			adapter = null;
			recyclerView.setAdapter(null);
		} else {
			adapter = new FeedSubscriptionAdapter(this, getBus(), settings);
			adapter.setSelectable(selectable);
			recyclerView.setAdapter(adapter);
		}
	}


	@Subscribe
	public void onApiError(ApiErrorEvent apiErrorEvent) {
		Log.d(TAG, "onApiError: " + apiErrorEvent.getMessage());
		// A null status code is only logged and leaves the progress view as it is.
		if (apiErrorEvent.getStatusCode() != null) {
			ErrorCode errorCode = ErrorCode.fromCode(apiErrorEvent.getStatusCode());

			// For example, 461 maps to DEVICE_TOKEN_NOT_FOUND and triggers a resubscribe when
			// messaging is enabled, and 462 is only logged. Any other code, such as 500 mapped to
			// Unknown, hides the progress view.
			switch (errorCode) {
				case DEVICE_TOKEN_EXISTS:
					Log.d(TAG, "subscribe for messaging failed, because the device token already exists");
					break;
				case DEVICE_TOKEN_NOT_FOUND:
					Log.d(TAG, "device token not registered");
					resubscribeIfEnabled();
					break;
				default:
					Log.d(TAG, "Error occured: " + errorCode);
					settingsLoadProgress.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messaging_settings);
		ButterKnife.bind(this);
		gson = GsonFacade.INSTANCE.createGson();
		appToken = getDeviceToken();
		// Built with the live device token, before a stored token may replace appToken below. No
		// adapter is set here, so the list stays empty until setSettings runs.
		this.settings = new FeedSubscriptionSettings(appToken);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));


		prefs = getSharedPreferences("PREFS_MESSAGING", Context.MODE_PRIVATE);
		// A stored token is the one the server knows; else the live device token is used.
		if (prefs.contains("APP_TOKEN")) {
			appToken = prefs.getString("APP_TOKEN", appToken);
		}
		boolean enabled = prefs.getBoolean("MESSAGING_ENABLED", false);
		if (enabled) {
			requestSettings();
		}
		// Checked before the listener is attached, so restoring the saved state posts no subscribe
		// or unsubscribe request.
		switchMessagesEnabled.setChecked(enabled);
		switchMessagesEnabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				setMessagingEnabled(b);
			}
		});
		setAdapterSelectable(switchMessagesEnabled.isChecked());
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(R.string.messaging);


	}

	@Subscribe
	public void onItemChecked(SubscriptionState subscriptionState) {

		FeedSubscription feedSubscription = subscriptionState.getSubscription();
		// Copies the toggle into the held settings, which onPause persists, and requests the
		// server-side change through SubscriptionHolder.
		settings.setFeedEnabled(subscriptionState.getSubscription(), subscriptionState.isAllowed());
		getBus().post(new SubscriptionHolder(subscriptionState.getSubscription()));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);

		}

	}

	@Override
	protected void onPause() {
		// Unregisters first, so no event can change the settings while they are being saved.
		getBus().unregister(this);
		saveSettings();
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Otto delivers nothing to this activity while it is unregistered, so events posted during
		// a pause are missed.
		getBus().register(this);

	}


	@Subscribe
	public void onSubscriptonChangeEvent(SubscriptionEvent subscriptionEvent) {
		FeedSubscriptionSettings feedSubscriptionSettings = subscriptionEvent.getSettings();
		settingsLoadProgress.setVisibility(View.GONE);
		switch (subscriptionEvent.getType()) {
			// After a successful subscribe, fresh settings are requested and every row shown is
			// enabled and checked, without per-row SubscriptionState posts.
			case Subscribed:
				requestSettings();
				getBus().post(new SubscriptionMarker());
				setAdapterSelectable(true);
				if (adapter != null) {
					adapter.setAllAllowed(true);
				}
				break;
			case SubscriptionSettingsChanged:
				// The server's settings replace the local ones, are saved, and rebuild the
				// adapter.
				settings = feedSubscriptionSettings;
				MessagingPrefs.saveSettings(this, settings);
				prefs.edit().putString("SUBSCRIPTION_SETTINGS", gson.toJson(settings)).apply();
				applySettings(feedSubscriptionSettings);
				break;
			case Unsubscribed:
				// Clears the stored settings and disables and unchecks all rows; the in-memory
				// settings stay until replaced.
				prefs.edit().remove("SUBSCRIPTION_SETTINGS").apply();
				setAdapterSelectable(false);
				if (adapter != null) {
					adapter.setAllAllowed(false);
				}

				break;

		}

	}


}
