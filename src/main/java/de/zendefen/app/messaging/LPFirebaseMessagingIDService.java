/*
 * Handles Firebase Cloud Messaging callbacks. Each incoming message is logged, turned into a
 * FeedMessage and shown as a notification on the news channel. When Firebase issues a new token
 * and messaging is enabled in MessagingPrefs, the device is either registered with the REST API or
 * has its token refreshed there, depending on whether a token is already known.
 */
package de.zendefen.app.messaging;

import android.content.Context;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import de.zendefen.app.ApplicationDelegate;
import de.zendefen.app.dal.api.RESTApiService;
import de.zendefen.app.messaging.events.SubscriptionKey;

public class LPFirebaseMessagingIDService extends FirebaseMessagingService {

	private static final String TAG = LPFirebaseMessagingIDService.class.getSimpleName();

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {

		Log.d(TAG, "From: " + remoteMessage.getFrom());
		if (remoteMessage.getData().size() > 0) {
			Log.d(TAG, "Message data payload: " + remoteMessage.getData());
		}

		if (remoteMessage.getNotification() != null) {
			Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
		}

		String feedUid = remoteMessage.getData().get("feedUid");
		FeedMessage message = FeedMessage.FACTORY.fromRemoteMessage(remoteMessage);
		sendNotification(this, message);
	}

	@Override
	public void onNewToken(String s) {
		super.onNewToken(s);
		// The token is read again from FirebaseInstanceId rather than taken from s.
		String newToken = FirebaseInstanceId.getInstance().getToken();
		Log.d(TAG, "onNewToken: " + newToken);
		// send token to server
		Context context = getApplicationContext();
		// Skipped while the MESSAGING_ENABLED preference is false, which is also its default.
		if (!MessagingPrefs.isMessagingEnabled(context)) {
			// messaging not enabled, don't care
			return;
		}

		String appToken = MessagingPrefs.getAppToken(context);
		// getAppToken already falls back to the live Firebase token, so null means neither a
		// stored nor a live token exists.
		if (appToken == null) {
			subscribeDevice(newToken);
		} else {
			// An unchanged token needs no server call; a different one is sent through
			// refreshToken.
			if (!appToken.equals(newToken)) {
				RESTApiService apiService = ((ApplicationDelegate) this.getApplication()).getApiService();
				// Without an API service the token change is not sent anywhere.
				if (apiService != null) {
					apiService.refreshToken(newToken);
				}
			}
		}
	}

	public void sendNotification(Context context, FeedMessage message) {
		Log.d(TAG, "sendNotification: " + message.getTitle());
		NotificationHelper.INSTANCE.showNotification(context, message, NotificationChannelNames.COMPANION.getNewsChannelName(context));
	}

	private void subscribeDevice(String deviceToken) {
		RESTApiService apiService = ((ApplicationDelegate) this.getApplication()).getApiService();
		if (apiService != null) {
			apiService.subscribeForMessaging(new SubscriptionKey(deviceToken));
		}
	}

}
