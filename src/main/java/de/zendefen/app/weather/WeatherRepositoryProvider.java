package de.zendefen.app.weather;

import android.content.Context;
import android.content.res.Resources;

import com.google.firebase.iid.FirebaseInstanceId;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.endpoint.HostUrlKt;
import de.zendefen.app.dal.livedata.AppExecutors;
import de.zendefen.app.util.Sha256Hasher;
import de.zendefen.app.weather.data.WeatherDao;
import de.zendefen.app.weather.data.WeatherInfoRepository;
import de.zendefen.app.weather.data.WeatherService;

import f.h0.d.k;

public final class WeatherRepositoryProvider {
    public static final WeatherRepositoryProvider INSTANCE = new WeatherRepositoryProvider();
    private static WeatherService weatherApi;

    private WeatherRepositoryProvider() {
    }

    /**
     * The service is cached in a static field without locking, so concurrent first calls may each
     * build one; the last write wins.
     */
    public final WeatherService getWeatherApi(Context applicationContext) {
        k.c(applicationContext, "applicationContext");
        if (weatherApi == null) {
            Resources resources = applicationContext.getResources();
            k.b(resources, "applicationContext.resources");
            // This result is discarded; the host URL is fetched again below.
            HostUrlKt.getHostUrl(resources);
            FirebaseInstanceId instanceId = FirebaseInstanceId.b();
            k.b(instanceId, "FirebaseInstanceId.getInstance()");
            // The Firebase instance id becomes the client id sent to the token authenticator.
            String clientId = instanceId.a();
            // The password passed on is a SHA-256 hash of the client id joined to the apiPassword
            // resource, not the raw resource value.
            String sha256 = Sha256Hasher.instance.sha256(clientId + applicationContext.getString(R.string.apiPassword));
            String string = applicationContext.getString(R.string.api_version);
            k.b(string, "applicationContext.getString(R.string.api_version)");
            Resources hostResources = applicationContext.getResources();
            k.b(hostResources, "applicationContext.resources");
            String hostUrl = HostUrlKt.getHostUrl(hostResources);
            k.b(clientId, "clientId");
            weatherApi = new WeatherApiServiceGenerator(hostUrl, clientId, sha256, string).buildService(WeatherService.class);
        }
        WeatherService weatherService = weatherApi;
        if (weatherService != null) {
            return weatherService;
        }
        // Unreachable in practice, since the field was assigned above; reports the uninitialised
        // property if it ever happens.
        k.k("weatherApi");
        throw null;
    }

    public final WeatherViewModelFactory getWeatherViewModelFactory(Context applicationContext) {
        k.c(applicationContext, "applicationContext");
        return new WeatherViewModelFactory(getWeatherRepository(applicationContext));
    }

    /**
     * The database and API are shared singletons, but each call builds a new repository and new
     * AppExecutors.
     */
    public final WeatherInfoRepository getWeatherRepository(Context applicationContext) {
        k.c(applicationContext, "applicationContext");
        WeatherDao weatherDao = WeatherModuleDatabase.Companion.getInstance(applicationContext).weatherDao();
        WeatherInfoRepository.Companion companion2 = WeatherInfoRepository.Companion;
        String string = applicationContext.getString(R.string.api_version);
        k.b(string, "applicationContext.getString(R.string.api_version)");
        return companion2.create(string, weatherDao, getWeatherApi(applicationContext), new AppExecutors());
    }
}
