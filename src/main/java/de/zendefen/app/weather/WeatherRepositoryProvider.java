/*
 * Wires the weather stack together. It builds the Retrofit WeatherService once per process, with a
 * password derived from the Firebase instance id and the apiPassword string resource. It hands out
 * view-model factories whose repository combines the DAO of the shared database, that service and
 * a new AppExecutors. Reuse happens through the static weatherApi field and through
 * WeatherInfoRepository.getOrCreate.
 */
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

import kotlin.jvm.internal.Intrinsics;

public final class WeatherRepositoryProvider {
    public static final WeatherRepositoryProvider INSTANCE = new WeatherRepositoryProvider();
    /**
     * Built on the first getWeatherApi call and kept for the life of the process.
     */
    private static WeatherService weatherApi;

    private WeatherRepositoryProvider() {
    }

    public final WeatherService getWeatherApi(Context applicationContext) {
        Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        if (weatherApi == null) {
            Resources resources = applicationContext.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "applicationContext.resources");
            HostUrlKt.getHostUrl(resources);
            FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
            Intrinsics.checkNotNullExpressionValue(instanceId, "FirebaseInstanceId.getInstance()");
            // The instance id is sent as the client id and also prefixes the hashed password.
            String clientId = instanceId.getId();
            // The password is the SHA-256 of the instance id followed by the apiPassword resource;
            // for example, id "abc" with resource "xyz" hashes the string "abcxyz". Only the hash
            // is passed on to the generator.
            String sha256 = Sha256Hasher.instance.sha256(clientId + applicationContext.getString(R.string.apiPassword));
            String string = applicationContext.getString(R.string.api_version);
            Intrinsics.checkNotNullExpressionValue(string, "applicationContext.getString(R.string.api_version)");
            Resources hostResources = applicationContext.getResources();
            Intrinsics.checkNotNullExpressionValue(hostResources, "applicationContext.resources");
            String hostUrl = HostUrlKt.getHostUrl(hostResources);
            // Throws here if the instance id came back null, before any service is built.
            Intrinsics.checkNotNullExpressionValue(clientId, "clientId");
            weatherApi = new WeatherApiServiceGenerator(hostUrl, clientId, sha256, string).buildService(WeatherService.class);
        }
        WeatherService weatherService = weatherApi;
        // If buildService produced null, an exception naming weatherApi is thrown; the throw null
        // line is never reached because that call always throws.
        if (weatherService != null) {
            return weatherService;
        }
        Intrinsics.throwUninitializedPropertyAccessException("weatherApi");
        throw null;
    }

    public final WeatherViewModelFactory getWeatherViewModelFactory(Context applicationContext) {
        Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        // Each call creates a new factory, but the repository inside it comes from getOrCreate.
        return new WeatherViewModelFactory(getWeatherRepository(applicationContext));
    }

    /**
     * The database, API and repository are shared singletons; the AppExecutors built here are used
     * only by the call that creates the repository.
     */
    public final WeatherInfoRepository getWeatherRepository(Context applicationContext) {
        Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        // Uses the shared database instance and its single DAO.
        WeatherDao weatherDao = WeatherModuleDatabase.Companion.getInstance(applicationContext).weatherDao();
        WeatherInfoRepository.Companion companion2 = WeatherInfoRepository.Companion;
        String string = applicationContext.getString(R.string.api_version);
        Intrinsics.checkNotNullExpressionValue(string, "applicationContext.getString(R.string.api_version)");
        // getWeatherApi builds the service here if no earlier call has done so.
        return companion2.getOrCreate(string, weatherDao, getWeatherApi(applicationContext), new AppExecutors());
    }
}
