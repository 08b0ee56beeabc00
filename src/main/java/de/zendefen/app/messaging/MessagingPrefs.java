/*
 * Static accessors for the PREFS_MESSAGING preferences file, which holds the server-side app
 * token, the messaging switch and the feed subscription settings as JSON.
 * MessagingSettingsActivity also reads and writes these keys directly, so the key names must stay
 * the same in both places.
 */
package de.zendefen.app.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;

import com.google.gson.Gson;
import de.zendefen.app.dal.GsonFacade;
import de.zendefen.app.model.messaging.FeedSubscriptionSettings;

public class MessagingPrefs {

	public static String getAppToken(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("PREFS_MESSAGING", Context.MODE_PRIVATE);
		String token = prefs.getString("APP_TOKEN", null);

		// Falls back to the live Firebase token when none is stored, so callers get null only if
		// both are missing.
		return token == null ? FirebaseInstanceId.getInstance().getToken() : token;

	}

	public static boolean isMessagingEnabled(Context context) {
		return context.getSharedPreferences("PREFS_MESSAGING", Context.MODE_PRIVATE).getBoolean("MESSAGING_ENABLED", false);
	}

	public static void clearAppToken(Context context, String appToken) {
		SharedPreferences prefs = context.getSharedPreferences("PREFS_MESSAGING", Context.MODE_PRIVATE);
		String token = prefs.getString("APP_TOKEN", null);
		// Removes the stored token only when it equals the given one, so an older token cannot
		// clear a newer one. A null argument does nothing.
		if (appToken != null && appToken.equals(token)) {
			prefs.edit().remove("APP_TOKEN").apply();
		}
	}

	public static void saveAppToken(Context context, String appToken) {
		SharedPreferences prefs = context.getSharedPreferences("PREFS_MESSAGING", Context.MODE_PRIVATE);
		prefs.edit().putString("APP_TOKEN", appToken).apply();
	}

	public static void saveSettings(Context context, FeedSubscriptionSettings settings) {
		SharedPreferences prefs = context.getSharedPreferences("PREFS_MESSAGING", Context.MODE_PRIVATE);
		Gson gson = GsonFacade.INSTANCE.createGson();
		// Stored as JSON text produced by the Gson instance from GsonFacade.
		prefs.edit().putString("SUBSCRIPTION_SETTINGS", gson.toJson(settings)).apply();
	}
}
