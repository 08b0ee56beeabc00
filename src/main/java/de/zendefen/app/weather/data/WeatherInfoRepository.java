/*
 * Serves WeatherInformation by combining the Room cache from WeatherDao with network calls through
 * WeatherService, wired together by a NetworkBoundResource. A single RateLimiter slot, keyed by
 * the WeatherInformation class name, decides whether the network is called. A successful save
 * stamps the fetch time, replaces the cached row and updates the limiter. The Companion keeps one
 * process-wide instance, built with the arguments of the first getOrCreate call.
 */
package de.zendefen.app.weather.data;

import android.util.Log;

import androidx.lifecycle.LiveData;

import de.zendefen.app.dal.ApiResponse;
import de.zendefen.app.dal.Resource;
import de.zendefen.app.dal.livedata.AppExecutors;
import de.zendefen.app.dal.livedata.RateLimiter;
import de.zendefen.app.garbage.dal.NetworkBoundResource;
import de.zendefen.app.model.weather.Coordinates;
import de.zendefen.app.model.weather.WeatherInformation;

import kotlin.jvm.internal.Reflection;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Repository to access weather informations either from network or from persistent database.
 */
public final class WeatherInfoRepository {

    /**
     * Written only under the Companion lock. volatile makes a published instance visible to the
     * unlocked first read in getOrCreate.
     */
    private static volatile WeatherInfoRepository instance;

    public static final Companion Companion = new Companion();
    private final String apiVersion;
    private final RateLimiter<String> rateLimiter;
    private final AppExecutors appExecutors;
    private final WeatherService service;
    private final WeatherDao dao;
    private static String TAG = "WeatherInfoRepo";

    public WeatherInfoRepository(String apiVersion, WeatherDao dao, WeatherService service,
                                 AppExecutors appExecutors) {
        this.apiVersion = apiVersion;
        this.dao = dao;
        this.service = service;
        this.appExecutors = appExecutors;
        // Rate-limit window handed to RateLimiter: 10 minutes.
        this.rateLimiter = new RateLimiter(10, TimeUnit.MINUTES);
    }

    public final LiveData<Resource<WeatherInformation>> loadWeatherInfo(final Coordinates coordinates) {
        // The key is the class simple name, so requests for any coordinates share one rate-limit
        // slot.
        final String key = Reflection.getOrCreateKotlinClass(WeatherInformation.class).getSimpleName();

        return new NetworkBoundResource<WeatherInformation, WeatherInformation>(this.appExecutors) {
            @Override
            protected void saveCallResult( WeatherInformation item) {
                // Clearing first keeps at most one row, so the DAO's LIMIT 1 query returns this
                // item.
                dao.clear();
                // The fetch time is in epoch milliseconds and is set before the insert, so it is
                // saved with the row.
                item.setDtFetchDate(new Date().getTime());
                dao.insert(item);
                // The timestamp is updated after the row is written, so the limit window starts at
                // the save.
                rateLimiter.updateTimeStamp(key);
            }

            @Override
            protected boolean shouldFetch(WeatherInformation data) {
                boolean shouldFetch = rateLimiter.shouldFetch(key);
                Log.w(TAG, "Weather shouldFetch: " + shouldFetch + " ");
                // Fetches when the limiter allows it or when no row is cached, so an empty cache
                // is filled even inside the window.
                return shouldFetch || data == null;
            }

            @Override
            protected LiveData<WeatherInformation> loadFromDb() {
                return dao.getLatestWeatherInfo();
            }

            @Override
            protected LiveData<ApiResponse<WeatherInformation>> createCall() {
                // With null coordinates, lat and lon are sent as null, and Retrofit leaves them
                // out of the query string.
                if (coordinates != null) {
                    return service.getWeatherInfoByPosition(apiVersion, coordinates.getLat(), coordinates.getLon());
                }
                return service.getWeatherInfoByPosition(apiVersion, null, null);
            }
        }.asLiveData();
    }

    public final boolean shouldRefresh() {
        // Uses the same key as loadWeatherInfo, so it checks the same limiter slot.
        String key = Reflection.getOrCreateKotlinClass(WeatherInformation.class).getSimpleName();
        return rateLimiter.shouldFetch(key);
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Double-checked locking: the unlocked read skips synchronizing once an instance exists,
         * and the second read under the lock stops two threads from both building one. Arguments
         * passed to later calls are ignored.
         */
        public final WeatherInfoRepository getOrCreate(String apiVersion, WeatherDao dao, WeatherService service, AppExecutors appExecutors) {
            WeatherInfoRepository result = instance;
            if (result == null) {
                synchronized (this) {
                    result = instance;
                    if (result == null) {
                        result = new WeatherInfoRepository(apiVersion, dao, service, appExecutors);
                        instance = result;
                    }
                }
            }
            return result;
        }
    }
}
