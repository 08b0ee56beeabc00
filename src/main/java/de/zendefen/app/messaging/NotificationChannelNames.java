package de.zendefen.app.messaging;

import android.content.Context;

import de.bds.unserbaddriburg.R;

import f.h0.d.b0;
import f.h0.d.k;

import java.util.Arrays;

/**
 * Builds user-visible notification channel names from string resources.
 */
public final class NotificationChannelNames {
	public static final ChannelNameProvider COMPANION = new ChannelNameProvider();

	static public final class ChannelNameProvider {

		private ChannelNameProvider() {
		}

		/**
		 * The result is the app name and the news channel string joined by a space.
		 */
		public final String getNewsChannelName(Context context) {
			k.c(context, "context");
			String appName = context.getString(R.string.app_name);
			b0 stringCompanion = b0.a;
			String format = "%s %s";
			String channelName = String.format(format, Arrays.copyOf(new Object[]{appName, context.getString(R.string.news_channel_id)}, 2));
			k.b(channelName, "java.lang.String.format(format, *args)");
			return channelName;
		}

		public final String getGarbageChannelName(Context context) {
			k.c(context, "context");
			// The garbage channel name is just the resource string, without the app name.
			String channelName = context.getString(R.string.garbage_notification_channel);
			k.b(channelName, "context.getString(R.stri…age_notification_channel)");
			return channelName;
		}
	}
}
