/*
 * Says how many days before collection a reminder fires, with the string resource used to name
 * that day.
 */
package de.zendefen.app.model.garbage;

import de.bds.unserbaddriburg.R;

public enum NotificationDayType {

	OneDayBefore(1, R.string.tomorrow), TwoDaysBefore(2,
			R.string.dayAfterTomorrow);

    public final static class Companion {
        private Companion() {
        }
        /**
         * Any id other than 1 or 2, such as 0 or 3, falls back to OneDayBefore.
         */
        public static NotificationDayType byId(int id) {
            for (NotificationDayType type : NotificationDayType.values()) {
                if (type.getId() == (id)) {
                    return type;
                }
            }
            return OneDayBefore;
        }
    }

    public static final NotificationDayType.Companion Companion = new Companion();

	/**
	 * Equals the number of days before collection.
	 */
	private final int id;
	private final int notificationStringRes;

	NotificationDayType(int id, int notificationStringRes) {
		this.id = id;
		this.notificationStringRes = notificationStringRes;
	}


    public int getId() {
        return id;
    }

    public int getNotificationStringRes() {
        return notificationStringRes;
    }
}
