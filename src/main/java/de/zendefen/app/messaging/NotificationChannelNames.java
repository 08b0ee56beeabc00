/*
 * Builds the user-visible names of the app's notification channels from string resources.
 */
package de.zendefen.app.messaging;

import android.content.Context;

import de.bds.unserbaddriburg.R;

import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class NotificationChannelNames {
	public static final ChannelNameProvider COMPANION = new ChannelNameProvider();

	static public final class ChannelNameProvider {

		private ChannelNameProvider() {
		}

		public final String getNewsChannelName(Context context) {
			// Throws at once on a null context instead of failing later inside getString.
			Intrinsics.checkNotNullParameter(context, "context");
			String appName = context.getString(R.string.app_name);
			StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
			String format = "%s %s";
			// Joins the app name and the news channel string with one space; for the strings "A"
			// and "B" the result is "A B".
			String channelName = String.format(format, Arrays.copyOf(new Object[]{appName, context.getString(R.string.news_channel_id)}, 2));
			Intrinsics.checkNotNullExpressionValue(channelName, "java.lang.String.format(format, *args)");
			return channelName;
		}

		public final String getGarbageChannelName(Context context) {
			Intrinsics.checkNotNullParameter(context, "context");
			// Returned unchanged, without the app-name prefix the news channel name gets.
			String channelName = context.getString(R.string.garbage_notification_channel);
			Intrinsics.checkNotNullExpressionValue(channelName, "context.getString(R.stri…age_notification_channel)");
			return channelName;
		}
	}
}
