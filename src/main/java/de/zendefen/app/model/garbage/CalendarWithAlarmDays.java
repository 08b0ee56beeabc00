/*
 * Bundles one garbage calendar with its alarms and collection days and works out the next
 * reminder. Only the first alarm is used. getNextNotificationAlert picks the earliest collection
 * date whose reminder time is not yet past, and gathers every garbage type collected at that same
 * instant. Region and street ids come from the calendar, which must be set before they are read.
 */
package de.zendefen.app.model.garbage;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import org.joda.time.DateTime;

public final class CalendarWithAlarmDays {
	public GarbageCalendar calendar;
	private List<GarbageAlarm> alarms = CollectionsKt.emptyList();
	private List<GarbageCollectDay> collectDays = CollectionsKt.emptyList();
	

	public List<GarbageAlarm> getAlarms() {
		return alarms;
	}

	public GarbageCalendar getCalendar() {
        return calendar;
	}

	public List<GarbageCollectDay> getCollectDays() {
		return collectDays;
	}

	public GarbageAlarm getFirstAlarm() {
		// Returns null when the alarm list is empty, which turns off reminders.
		return CollectionsKt.firstOrNull(alarms);
	}

	public void setAlarms(List<GarbageAlarm> alarms) {
		this.alarms = alarms;
	}

	public void setCalendar(GarbageCalendar calendar) {
		this.calendar = calendar;
	}

	public void setCollectDays(List<GarbageCollectDay> collectDays) {
		this.collectDays = collectDays;
	}

	/**
	 * Get the next notification date
	 * 
	 * @param t
	 *            the current date
	 * @return null if there is no next notification
	 */
	public NotificationAlert getNextNotificationAlert(DateTime t) {
        HashSet<GarbageType> notifyTypes = new HashSet<>();
		GarbageAlarm alarm = getFirstAlarm();
		if (alarm == null) {
			return null;
		}

		// find next date
		DateTime lastCollectDate = null;
		// never assigned before the loop ends; isBefore(null) compares with the current time
		DateTime notificationDate = null;

		GarbageAlarm firstAlarm = getFirstAlarm();
        // sort by date ascending
		collectDays = CollectionsKt.sortedWith(collectDays,
                new Comparator<GarbageCollectDay>() {
                @Override
                public int compare(GarbageCollectDay o, GarbageCollectDay o1) {
                    return ComparisonsKt.compareValues(o.getRemovalDate(), o1.getRemovalDate());
                }
            
        });

        for (GarbageCollectDay removalDay : collectDays) {
			if (!firstAlarm.containsGarbageType(removalDay.getType())) {
                // don't care
				continue;
			}
			// The reminder time is the removal date moved back by the alarm's day count, set to
			// its hour and minute. Seconds and milliseconds stay those of the removal date.
			// Example: removal on Tuesday at 07:00, with a day count of 1 and 18:00, gives Monday
			// at 18:00.
			DateTime notificationCandidateDate = removalDay.getRemovalDate()
					.minusDays(firstAlarm.getNotificationDayType())
					.withHourOfDay(firstAlarm.getNotificationHour())
					.withMinuteOfHour(firstAlarm.getNotificationMinute());

			if (notificationCandidateDate.isBefore(t)) {
				continue;
			}

			DateTime removalDateWithoutTime = removalDay.getRemovalDate()
					.withTimeAtStartOfDay();

			if (lastCollectDate != null) {
				// result is not used
				lastCollectDate.isEqual(removalDay.getRemovalDate());
			}

			// The first kept day fixes the target date. Example: at Monday 12:00, with the alarm
			// above covering Bio and Gelb, a Bio day and a Gelb day both on Tuesday at 07:00 give
			// Tuesday with both types. A Friday day is not equal and adds nothing.
			if (lastCollectDate == null
					&& !removalDay.getRemovalDate().isBefore(t)) {
				lastCollectDate = removalDay.getRemovalDate();
                if (firstAlarm.containsGarbageType(removalDay.getType())) {
					notifyTypes.add(removalDay.getType());
				}
				continue;
			}

			if (lastCollectDate != null
					&& removalDay.getRemovalDate()
							.isEqual(lastCollectDate)) {
				// mark all of types
				lastCollectDate = removalDay.getRemovalDate();
                if (firstAlarm.containsGarbageType(removalDay.getType())) {
					notifyTypes.add(removalDay.getType());
				}
				continue;
			}

			if (t.isBefore(removalDateWithoutTime)
					&& lastCollectDate != null
					&& t.isBefore(notificationDate)) {
				// end loop, later days can't share the collect date
				break;
			}

		}

		if (lastCollectDate == null) {
			return null;
		}

		notificationDate = lastCollectDate
                .minusDays(firstAlarm.getNotificationDayType())
                .withHourOfDay(firstAlarm.getNotificationHour())
				.withMinuteOfHour(firstAlarm.getNotificationMinute());

		// The reminder time is recomputed from the chosen date, and the alert is returned only
		// while that time still lies after t.
		if (t.isBefore(notificationDate)) {
            return new NotificationAlert(lastCollectDate,
					notificationDate, CollectionsKt.toList(notifyTypes));
		}

		return null;

	}

    public Long getRegionId() {
        // Throws NullPointerException when no calendar is set.
        return calendar.getRegionId();
    }

    public Long getStreetId() {
        return calendar.getStreetId();
    }
}
