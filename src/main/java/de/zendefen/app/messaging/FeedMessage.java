/*
 * Turns the data map of a Firebase push message into a read-only message with feed, target, title,
 * body and media fields. Instances come only from FACTORY, which returns null when the message has
 * no data map. The feed category is not stored; each getCategory call resolves it from the feedUid
 * text through FeedCategory.LOOKUP.
 */
package de.zendefen.app.messaging;

import com.google.firebase.messaging.RemoteMessage;

import de.bds.unserbaddriburg.R;

import kotlin.jvm.internal.Intrinsics;

public final class FeedMessage {
	private String feedUid;

	private final String targetUid;
	private final String title;
	private final String body;
	private String mediaUrl;

	public final String getBody() {
		return body;
	}

	public final String getMediaUrl() {
		return mediaUrl;
	}

	public final FeedCategory getCategory() {
		// For example, feedUid "News" gives News, while "news" or a missing key gives Unknown.
		return FeedCategory.LOOKUP.fromName(feedUid);
	}

	public final String getTargetUid() {
		return targetUid;
	}

	public final String getTitle() {
		return title;
	}

	/**
	 * Each field is null when its key is absent from the data map.
	 */
	private FeedMessage(RemoteMessage remoteMessage) {
		this.feedUid = remoteMessage.getData().get("feedUid");
		this.targetUid = remoteMessage.getData().get("targetUid");
		this.body = remoteMessage.getData().get("body");
		this.title = remoteMessage.getData().get("title");
		String from = remoteMessage.getData().get("from");
		this.mediaUrl = remoteMessage.getData().get("mediaUrl");
	}

	public static final FeedMessageFactory FACTORY = new FeedMessageFactory();

	public enum FeedCategory {


		Job(Integer.valueOf(R.drawable.ic_jobs)),
		News(Integer.valueOf(R.drawable.ic_news)),
		Event(Integer.valueOf(R.drawable.ic_events)),
		Profile(Integer.valueOf(R.drawable.ic_companies)),
		Gastro(Integer.valueOf(R.drawable.ic_gastro)),
		Unknown;


		FeedCategory(Integer iconId) {
		}

		FeedCategory() {
			this(null);
		}


		public static final FeedCategoryLookup LOOKUP = new FeedCategoryLookup();


		static public final class FeedCategoryLookup {
			private FeedCategoryLookup() {
			}

			/**
			 * valueOf matches only the exact constant name and throws for any other text; that
			 * case and null both map to Unknown.
			 */
			public final FeedCategory fromName(String name) {
				if (name==null)
					return Unknown;
				try {
					return valueOf(name);
				} catch (IllegalArgumentException ex) {
					return Unknown;
				}
			}
		}

	}

	static public final class FeedMessageFactory {
		private FeedMessageFactory() {
		}

		public final FeedMessage fromRemoteMessage(RemoteMessage remoteMessage) {
			Intrinsics.checkNotNullParameter(remoteMessage, "remoteMessage");
			// Callers must handle the null result returned when getData is null.
			return remoteMessage.getData() != null ? new FeedMessage(remoteMessage) : null;
		}
	}
}
