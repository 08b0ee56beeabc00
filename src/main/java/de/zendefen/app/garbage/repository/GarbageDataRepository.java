/*
 * Gives one access point to garbage data by combining two DAOs, a CalendarApi service, a token in
 * SharedPreferences and a 10-minute RateLimiter. Region, street and collect-day lists go through
 * NetworkBoundResource. Database LiveData is served, shouldFetch decides whether to call the API,
 * and saveCallResult writes the response and stamps the rate limiter under the entity's simple
 * class name. Calendar reads go straight to the calendar DAO. saveCalendar writes the calendar and
 * then its alarms on the disk executor and posts the reloaded result. The Companion keeps one
 * shared instance through double-checked locking.
 */
package de.zendefen.app.garbage.repository;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.zendefen.app.dal.ApiResponse;
import de.zendefen.app.dal.Resource;
import de.zendefen.app.dal.livedata.AppExecutors;
import de.zendefen.app.dal.livedata.RateLimiter;
import de.zendefen.app.garbage.dal.CalendarApi;
import de.zendefen.app.garbage.dal.GarbageCalendarDao;
import de.zendefen.app.garbage.dal.GarbageDao;
import de.zendefen.app.garbage.dal.NetworkBoundResource;
import de.zendefen.app.model.garbage.CalendarWithAlarmDays;
import de.zendefen.app.model.garbage.GarbageAlarm;
import de.zendefen.app.model.garbage.GarbageCalendar;
import de.zendefen.app.model.garbage.GarbageCollectDay;
import de.zendefen.app.model.garbage.GarbageRegion;
import de.zendefen.app.model.garbage.GarbageRegionStreet;
import de.zendefen.app.util.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class GarbageDataRepository {
    /**
     * volatile so the unlocked first read in Companion.getInstance sees a fully built repository
     * published by another thread.
     */
    private static volatile GarbageDataRepository instance;
    public static final Companion Companion = new Companion(null);
    private final GarbageDao garbageDao;
    private final GarbageCalendarDao garbageCalendarDao;
    private final CalendarApi service;
    private final SharedPreferences prefs;
    private final AppExecutors appExecutors;
    private final String tokenKey;
    /**
     * All three network-bound loaders share this limiter, each under its own key:
     * "GarbageCollectDay", "GarbageRegion" or "GarbageRegionStreet".
     */
    private final RateLimiter<String> rateLimiter;

    public static final class Companion {
        private Companion() {
        }

        /**
         * The first read happens without a lock; the second happens inside synchronized on the
         * Companion, so only one repository is ever built. Once an instance exists, the arguments
         * of later calls are ignored.
         */
        public final GarbageDataRepository getInstance(GarbageDao garbageDao, GarbageCalendarDao garbageCalendarDao, CalendarApi calendarApi, SharedPreferences sharedPreferences, AppExecutors appExecutors) {
            GarbageDataRepository peekInstance = GarbageDataRepository.getInstance();
            if (peekInstance == null) {
                synchronized (this) {
                    peekInstance = GarbageDataRepository.getInstance();
                    if (peekInstance == null) {
                        peekInstance = new GarbageDataRepository(garbageDao, garbageCalendarDao, calendarApi, sharedPreferences, appExecutors);
                        GarbageDataRepository.setInstance(peekInstance);
                    }
                }
            }
            return peekInstance;
        }

        /**
         * Returns null until the five-argument overload has created the instance.
         */
        public final GarbageDataRepository getInstance() {
            return GarbageDataRepository.getInstance();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public GarbageDataRepository(GarbageDao garbageDao2, GarbageCalendarDao garbageCalendarDao2, CalendarApi calendarApi, SharedPreferences sharedPreferences, AppExecutors appExecutors2) {
        this.garbageDao = garbageDao2;
        this.garbageCalendarDao = garbageCalendarDao2;
        this.service = calendarApi;
        this.prefs = sharedPreferences;
        this.appExecutors = appExecutors2;
        this.tokenKey = "KEY_TOKEN";
        Logger.Companion companion = Logger.companion;
        String simpleName = GarbageDataRepository.class.getSimpleName();
        companion.truncateTag(simpleName);
        // The window is 10 minutes; how timestamps are judged is up to RateLimiter.
        this.rateLimiter = new RateLimiter<>(10, TimeUnit.MINUTES);
    }

    /**
     * Reads from the database only, with no network call and no rate limiting.
     */
    public final LiveData<CalendarWithAlarmDays> loadCalendar(long calendarId) {
        return this.garbageCalendarDao.getCalendarWithAlarmDaysById(calendarId);
    }

    /**
     * Serves a street's collect days from the database and refreshes them from the API for the
     * given year when shouldFetch allows.
     */
    public final LiveData<Resource<List<GarbageCollectDay>>> loadGarbageDays(final long streetId, final int year) {
        return new NetworkBoundResource<List<GarbageCollectDay>, List<GarbageCollectDay>>(appExecutors) {
            @Override
            protected void saveCallResult(List<GarbageCollectDay> item) {
                // Deletes the street's days for this year before inserting the response, so the
                // response replaces them; an empty response leaves that street and year with no
                // days. Each received day gets the year via setNewYear and the street id before it
                // is inserted.
                GarbageDataRepository.getGarbageDao(GarbageDataRepository.this).deleteCollectDaysByStreetAndYear(year, streetId);
                for (GarbageCollectDay day : item) {
                    day.setNewYear(year);
                    day.setStreetId(streetId);
                }
                GarbageDataRepository.getGarbageDao(GarbageDataRepository.this).insertCollectDays(item);
                RateLimiter limiter = GarbageDataRepository.getRateLimiter(GarbageDataRepository.this);
                String name = Reflection.getOrCreateKotlinClass(GarbageCollectDay.class).getSimpleName();
                // Kotlin reflection yields the simple name "GarbageCollectDay", the same key
                // shouldFetch checks.
                limiter.updateTimeStamp(name);
            }

            @Override
            protected LiveData<ApiResponse<List<GarbageCollectDay>>> createCall() {
                // Mask 60 leaves the four trailing request parameters at their default values
                return CalendarApi.DefaultImpls.getCollectionDays(GarbageDataRepository.getService(GarbageDataRepository.this), streetId, String.valueOf(year), 0, 0, 0, 0, 60, null);
            }

            @Override
            protected LiveData<List<GarbageCollectDay>> loadFromDb() {
                // Returns the street's days for every year; shouldFetch then checks whether the
                // requested year is among them.
                return GarbageDataRepository.getGarbageDao(GarbageDataRepository.this).getCollectDaysByStreet(streetId);
            }

            @Override
            protected boolean shouldFetch(List<GarbageCollectDay> list) {
                RateLimiter limiter = GarbageDataRepository.getRateLimiter(GarbageDataRepository.this);
                String name = Reflection.getOrCreateKotlinClass(GarbageCollectDay.class).getSimpleName();
                // The rate limit key is per class, not per street or year. A fresh fetch for one
                // street therefore holds off refetches for other streets for 10 minutes, unless
                // their cached list holds no day of the requested year.
                boolean yearCached = false;
                if (list != null) {
                    for (GarbageCollectDay day : list) {
                        // yearCached becomes true as soon as any cached day matches the requested
                        // year. A null list, or one holding only days of other years, leaves it
                        // false.
                        yearCached |= day.getYear() == year;
                    }
                }
                // Fetches when the limiter allows or the year is missing. For example, a list with
                // days only from another year triggers a fetch even inside the 10-minute window.
                return limiter.shouldFetch(name) || !yearCached;
            }
        }.asLiveData();
    }

    /**
     * Follows the calendar the DAO exposes, without an id; loadCalendar selects one by id.
     */
    public final LiveData<CalendarWithAlarmDays> loadCalendarWithAlarmDays() {
        return this.garbageCalendarDao.observeCalendarWithAlarmDays();
    }

    public final LiveData<Resource<List<GarbageRegion>>> loadRegions() {
        return new NetworkBoundResource<List<GarbageRegion>, List<GarbageRegion>>(appExecutors) {
            @Override
            protected LiveData<ApiResponse<List<GarbageRegion>>> createCall() {
                return GarbageDataRepository.getService(GarbageDataRepository.this).getRegions();
            }

            @Override
            protected LiveData<List<GarbageRegion>> loadFromDb() {
                return GarbageDataRepository.getGarbageDao(GarbageDataRepository.this).getAllRegions();
            }

            @Override
            protected void saveCallResult(List<GarbageRegion> item) {
                // Regions are inserted without clearing existing rows first; conflicts are left to
                // the DAO's insert.
                GarbageDataRepository.getGarbageDao(GarbageDataRepository.this).insertRegions(item);
                RateLimiter limiter = GarbageDataRepository.getRateLimiter(GarbageDataRepository.this);
                String name = Reflection.getOrCreateKotlinClass(GarbageRegion.class).getSimpleName();
                limiter.updateTimeStamp(name);
            }

            @Override
            protected boolean shouldFetch(List<GarbageRegion> list) {
                // A null or empty cache always fetches; a filled cache fetches only when the
                // limiter allows.
                if (list != null && !list.isEmpty()) {
                    RateLimiter limiter = GarbageDataRepository.getRateLimiter(GarbageDataRepository.this);
                    String name = Reflection.getOrCreateKotlinClass(GarbageRegion.class).getSimpleName();
                    if (!limiter.shouldFetch(name)) {
                        return false;
                    }
                }
                return true;
            }
        }.asLiveData();
    }

    public final LiveData<Resource<List<GarbageRegionStreet>>> loadRegionStreets(final long regionId) {
        return new NetworkBoundResource<List<GarbageRegionStreet>, List<GarbageRegionStreet>>(appExecutors) {
            @Override
            protected LiveData<ApiResponse<List<GarbageRegionStreet>>> createCall() {
                return GarbageDataRepository.getService(GarbageDataRepository.this).getRegionStreets(regionId);
            }

            @Override
            protected LiveData<List<GarbageRegionStreet>> loadFromDb() {
                return GarbageDataRepository.getGarbageDao(GarbageDataRepository.this).getStreetsByRegion(regionId);
            }

            @Override
            protected void saveCallResult(List<GarbageRegionStreet> item) {
                // Clears the region's streets and then inserts only the streets that pass isValid,
                // each given the region id. For example, 5 received streets with 2 invalid leave 3
                // rows for the region.
                GarbageDataRepository.getGarbageDao(GarbageDataRepository.this).deleteStreetsByRegion(regionId);
                List<GarbageRegionStreet> list = new ArrayList<>();
                for (GarbageRegionStreet street : item) {
                    if (street.isValid()) {
                        street.setRegionId(regionId);
                        list.add(street);
                    }
                }
                GarbageDataRepository.getGarbageDao(GarbageDataRepository.this).insertStreets(list);
                // This literal key equals the simple class name used by the other loaders' key
                // style.
                GarbageDataRepository.getRateLimiter(GarbageDataRepository.this).updateTimeStamp("GarbageRegionStreet");
            }

            @Override
            protected boolean shouldFetch(List<GarbageRegionStreet> list) {
                // Same rule as regions: fetch when nothing is cached or when the limiter allows.
                return list == null || list.isEmpty() || GarbageDataRepository.getRateLimiter(GarbageDataRepository.this).shouldFetch("GarbageRegionStreet");
            }
        }.asLiveData();
    }

    /**
     * Static accessors that the anonymous NetworkBoundResource subclasses and the Runnable use to
     * reach this repository's fields.
     */
    public static final GarbageCalendarDao getGarbageCalendarDao(GarbageDataRepository garbageDataRepository) {
        return garbageDataRepository.garbageCalendarDao;
    }

    public static final GarbageDao getGarbageDao(GarbageDataRepository garbageDataRepository) {
        return garbageDataRepository.garbageDao;
    }

    /**
     * Reads the field without creating anything, so it returns null before the first
     * Companion.getInstance call with arguments.
     */
    public static final GarbageDataRepository getInstance() {
        return instance;
    }

    public static final RateLimiter getRateLimiter(GarbageDataRepository garbageDataRepository) {
        return garbageDataRepository.rateLimiter;
    }

    public static final CalendarApi getService(GarbageDataRepository garbageDataRepository) {
        return garbageDataRepository.service;
    }

    public static final void setInstance(GarbageDataRepository garbageDataRepository) {
        instance = garbageDataRepository;
    }

    public final String getToken() {
        // Returns null when no token has been saved.
        return this.prefs.getString(this.tokenKey, null);
    }

    /**
     * Reads the given LiveData's current value on the disk executor. If the value or its calendar
     * is null, nothing is written or posted, and the returned LiveData never gets a value.
     * Otherwise the calendar is inserted and gets the id insertCalendar returns. Its alarms, if
     * any, are linked to that id before saveAlarms, so the calendar must be inserted first.
     */
    public final LiveData<CalendarWithAlarmDays> saveCalendar(final LiveData<CalendarWithAlarmDays> liveData) {
        final MutableLiveData<CalendarWithAlarmDays> saved = new MutableLiveData<>();
        this.appExecutors.diskIO().execute(new Runnable() {
            @Override
            public final void run() {
                GarbageCalendar calendar;
                List<GarbageAlarm> alarms;
                CalendarWithAlarmDays calendarWithAlarmDays = liveData.getValue();
                if (calendarWithAlarmDays != null && (calendar = calendarWithAlarmDays.getCalendar()) != null) {
                    calendar.setId(GarbageDataRepository.getGarbageCalendarDao(GarbageDataRepository.this).insertCalendar(calendar));
                    CalendarWithAlarmDays calendarWithAlarmDays2 = liveData.getValue();
                    if (!(calendarWithAlarmDays2 == null || (alarms = calendarWithAlarmDays2.getAlarms()) == null)) {
                        Iterator<GarbageAlarm> iterator = alarms.iterator();
                        while (iterator.hasNext()) {
                            iterator.next().setCalendarId(calendar.getId());
                        }
                        GarbageDataRepository.getGarbageCalendarDao(GarbageDataRepository.this).saveAlarms(alarms);
                    }
                    // Read back with its collect days, which the reminder scheduling needs.
                    saved.postValue(GarbageDataRepository.getGarbageCalendarDao(GarbageDataRepository.this).getCalendarWithAlarmDays());
                }
            }
        });
        return saved;
    }

    public final void saveToken(String str) {
        // apply updates the in-memory preferences at once, so getToken sees the new value right
        // away; the disk write happens in the background.
        this.prefs.edit().putString(this.tokenKey, str).apply();
    }
}
