/*
 * Holds the state behind the garbage calendar editing screen: one calendar with its alarm list in
 * a LiveData, plus the region and street lists fetched from the repository. The calendar comes
 * from loadCalendar or createCalendar. loadStreets, loadCollectDays, saveCalendar and the
 * notification setters all read whatever calendar value is current when they run, so they give
 * empty results or change nothing until one of those two has produced a value. Text searches over
 * the cached regions and streets run one after another on a single background thread and post
 * their matches to a fresh LiveData.
 */
package de.zendefen.app.garbage.alarmsettings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.dal.Resource;
import de.zendefen.app.dal.Status;
import de.zendefen.app.garbage.repository.GarbageDataRepository;
import de.zendefen.app.model.garbage.CalendarWithAlarmDays;
import de.zendefen.app.model.garbage.GarbageAlarm;
import de.zendefen.app.model.garbage.GarbageCalendar;
import de.zendefen.app.model.garbage.GarbageCollectDay;
import de.zendefen.app.model.garbage.GarbageRegion;
import de.zendefen.app.model.garbage.GarbageRegionStreet;
import de.zendefen.app.util.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GarbageCalendarViewModel extends ViewModel {
    private final ExecutorService executor;
    /**
     * Replaced wholesale by createCalendar and loadCalendar, so an observer of a LiveData returned
     * earlier by getCalendar does not see the new instance.
     */
    private LiveData<CalendarWithAlarmDays> calendar;
    /**
     * Sorted region list, null until the first loadRegions call; findRegions searches its current
     * value.
     */
    private LiveData<Resource<List<GarbageRegion>>> regions;
    /**
     * Set by each loadStreets call; findStreets searches whatever value it holds when its task
     * runs.
     */
    private LiveData<Resource<List<GarbageRegionStreet>>> streets;
    private final String tag;
    private final GarbageDataRepository repository;

    public GarbageCalendarViewModel(GarbageDataRepository garbageRepository) {
        super();
        this.repository = garbageRepository;
        this.tag = Logger.Companion.truncateTag(GarbageCalendarViewModel.class.getSimpleName());
        this.calendar = new MutableLiveData();
        // One thread runs the find searches in the order they are submitted.
        this.executor = Executors.newSingleThreadExecutor();
    }

    public final LiveData<CalendarWithAlarmDays> getCalendar() {
        return this.calendar;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Queued searches still finish after shutdown, but the executor rejects any search
        // submitted afterwards.
        this.executor.shutdown();
    }

    /**
     * Reuses the cached regions LiveData unless its last value is an ERROR resource, in which case
     * it requests the list again. A cache that has no value yet is kept, so a load still in
     * progress is not started a second time.
     */
    public final LiveData<Resource<List<GarbageRegion>>> loadRegions() {
        if (this.regions == null) {
            // Each emitted resource passes through RegionSorter, which replaces its data with a
            // copy sorted by title.
            LiveData mapped = Transformations.map(this.repository.loadRegions(), RegionSorter.INSTANCE);
            this.regions = mapped;
        } else  {
            Resource<List<GarbageRegion>> cached = this.regions.getValue();
            if( cached!=null) {
                Status status = cached.getStatus();
                if (status == Status.ERROR) {

                    LiveData reloaded = Transformations.map(this.repository.loadRegions(), RegionSorter.INSTANCE);
                    this.regions = reloaded;
                }
            }
        }
        return this.regions;
    }

    /**
     * Fetches the streets for the current calendar's region id. With no calendar value, no
     * calendar or no region id, it returns an empty MutableLiveData that never emits. Either way
     * the result replaces the streets field that findStreets searches.
     */
    public final LiveData<Resource<List<GarbageRegionStreet>>> loadStreets() {
        Object streetData;
        CalendarWithAlarmDays days = this.calendar.getValue();
        if (days != null) {
            GarbageCalendar garbageCalendar = days.getCalendar();
            if (garbageCalendar != null) {
                Number regionId = garbageCalendar.getRegionId();
                if (regionId != null) {
                    long id = regionId.longValue();
                    this.repository.loadRegionStreets(id);
                }
            }
        }

        days = this.calendar.getValue();
        Object currentRegionId =null;
        if (days != null) {
            GarbageCalendar currentCalendar = days.getCalendar();
            if (currentCalendar != null)
                currentRegionId = currentCalendar.getRegionId();
        }

        if (currentRegionId != null) {
            GarbageDataRepository repo = this.repository;
            CalendarWithAlarmDays value = this.calendar.getValue();
            if (value == null) {
                throw new NullPointerException();
            }
            streetData = repo.loadRegionStreets(value.getCalendar().getRegionId());
        } else {
            streetData = new MutableLiveData();
        }

        this.streets = (LiveData<Resource<List<GarbageRegionStreet>>>) streetData;

        LiveData result = this.streets;
        return result;
    }

    /**
     * Starts a new, unsaved calendar with null ids and names, an empty title and one default
     * alarm, because the notification setters always edit alarm index 0. The value is set
     * synchronously, so getValue works as soon as this returns; setValue must be called on the
     * main thread.
     */
    public final CalendarWithAlarmDays createCalendar() {
        MutableLiveData cal = new MutableLiveData();
        CalendarWithAlarmDays calDays = new CalendarWithAlarmDays();
        calDays.setCalendar(new GarbageCalendar((Long)null, (String)null, (Long)null, (String)null, (Long)null, ""));
        ArrayList alarms = new ArrayList();
        alarms.add(new GarbageAlarm());
        calDays.setAlarms((List)alarms);
        cal.setValue(calDays);
        this.calendar = (LiveData)cal;

        return calDays;
    }

    /**
     * Swaps in the repository's LiveData for this id. Its value may arrive later, so methods that
     * read the calendar right afterwards can still see null.
     */
    public final LiveData<CalendarWithAlarmDays> loadCalendar(long id) {
        this.calendar = this.repository.loadCalendar(id);
        return this.calendar;
    }

    /**
     * Requests numToLoad collection days for the calendar's street id. With no street id yet, the
     * returned LiveData stays empty.
     */
    public final LiveData<Resource<List<GarbageCollectDay>>> loadCollectDays(int numToLoad) {
        Object result = null;

        CalendarWithAlarmDays days = this.calendar != null ? this.calendar.getValue() : null;
        if( days!=null) {
            GarbageCalendar garbageCalendar = days.getCalendar();
            if (garbageCalendar != null) {
                result = garbageCalendar.getStreetId();
            }
        }
        if( result != null) {
            result = this.repository.loadGarbageDays(((Number) result).longValue(), numToLoad);
        }
        else {
            result = new MutableLiveData();
        }
        return (LiveData)result;
    }

    /**
     * Filters the cached regions with GarbageRegion.matches on the background thread and posts the
     * hits in list order, which is title order after RegionSorter. Missing resource data yields an
     * empty list. The regions field is read when the task runs, so loadRegions must have set it.
     */
    public final LiveData<List<GarbageRegion>> findRegions(String text) {
        MutableLiveData result = new MutableLiveData();
        this.executor.execute(new Runnable() {
            @Override
            public final void run() {
                ArrayList matchingRegions = new ArrayList();
                Resource value = (Resource)GarbageCalendarViewModel.regionsOf(GarbageCalendarViewModel.this).getValue();
                Collection temp = value != null ? (Collection) value.getData() : null;
                if( temp!=null) {
                    for (Iterator iterator = ((Iterable)(List<GarbageRegion>)temp).iterator(); iterator.hasNext();) {
                        GarbageRegion region = (GarbageRegion) iterator.next();

                        if (region.matches(text))
                            matchingRegions.add(region);
                    }
                }

                // Uses postValue because this runs off the main thread.
                result.postValue(matchingRegions);
            }
        });

        return (LiveData)result;
    }

    /**
     * Works like findRegions, but over the street list from the last loadStreets call.
     */
    public final LiveData<List<GarbageRegionStreet>> findStreets(String text) {
        MutableLiveData result = new MutableLiveData();
        this.executor.execute(new Runnable() {
            @Override
            public final void run() {
                ArrayList matchingRegions = new ArrayList();
                Resource value = (Resource)GarbageCalendarViewModel.streetsOf(GarbageCalendarViewModel.this).getValue();
                Collection temp = value != null ? (Collection) value.getData() : null;
                if( temp!=null) {
                    for (Iterator iterator = ((Iterable)(List<GarbageRegionStreet>)temp).iterator(); iterator.hasNext();) {
                        GarbageRegionStreet street = (GarbageRegionStreet) iterator.next();

                        if (street.matches(text))
                            matchingRegions.add(street);
                    }
                }

                result.postValue(matchingRegions);
            }
        });

        return (LiveData)result;
    }

    /**
     * Sets the title to the region name, a comma and the street name before saving: region A with
     * street B gives "A, B", and a null name prints as "null". The whole calendar LiveData goes to
     * the repository, whose LiveData is returned.
     */
    public final LiveData<CalendarWithAlarmDays> saveCalendar() {
        if( this.calendar.getValue() !=null) {
            GarbageCalendar garbageCalendar = this.calendar.getValue().getCalendar();
            if (garbageCalendar != null) {
                Object[] args = new Object[]{garbageCalendar.getRegionName(), garbageCalendar.getStreetName()};
                String format = "%s, %s";
                String title = String.format(format, Arrays.copyOf(args, args.length));
                garbageCalendar.setTitle(title);
            }
        }
        return this.repository.saveCalendar(this.calendar);
    }

    /**
     * Writes the time onto the first alarm only. Nothing happens when the calendar value or its
     * alarm list is null.
     */
    public final void setNotificationTime(int hour, int minute) {
        if(( (CalendarWithAlarmDays)this.calendar.getValue() !=null) && (((CalendarWithAlarmDays) this.calendar.getValue()).getAlarms() !=null) && ((((CalendarWithAlarmDays) this.calendar.getValue()).getAlarms().get(0))!=null)) {
            ((CalendarWithAlarmDays)this.calendar.getValue()).getAlarms().get(0).setNotificationHour(hour);
            ((CalendarWithAlarmDays)this.calendar.getValue()).getAlarms().get(0).setNotificationMinute(minute);
        }
    }

    /**
     * id is the view id of one of four radio buttons. Each case sets the matching flag on the
     * first alarm only, and any other id is just logged.
     */
    public final void setNotificationEnabled(int id, boolean enabled) {
        if(( (CalendarWithAlarmDays)this.calendar.getValue() !=null) && (((CalendarWithAlarmDays) this.calendar.getValue()).getAlarms() !=null) && ((((CalendarWithAlarmDays) this.calendar.getValue()).getAlarms().get(0))!=null)) {


            switch (id) {
                case R.id.rbRestmull:
                    ((CalendarWithAlarmDays) this.calendar.getValue()).getAlarms().get(0).setRestmullEnabled(enabled);
                    break;
                case R.id.rbBio:
                    ((CalendarWithAlarmDays) this.calendar.getValue()).getAlarms().get(0).setBioEnabled(enabled);
                    break;
                case R.id.rbGelber:
                    ((CalendarWithAlarmDays) this.calendar.getValue()).getAlarms().get(0).setGelberEnabled(enabled);
                    break;
                case R.id.rbAltpapier:
                    ((CalendarWithAlarmDays) this.calendar.getValue()).getAlarms().get(0).setAltpapierEnabled(enabled);
                    break;
                default:
                    Logger.Companion.log(this.tag, "unknown notificaiton type");
                    break;
            }
        }
    }

    /**
     * The Runnables in findRegions and findStreets call these, so the field is read when the task
     * runs rather than when it is submitted.
     */
    public static final LiveData regionsOf(GarbageCalendarViewModel viewModel) {
        return viewModel.regions;
    }

    public static final LiveData streetsOf(GarbageCalendarViewModel viewModel) {
        return viewModel.streets;
    }
}
