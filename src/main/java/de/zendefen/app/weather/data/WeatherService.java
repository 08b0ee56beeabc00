/*
 * Retrofit declaration of the weather forecast endpoint, whose reply is delivered as LiveData of
 * ApiResponse.
 */
package de.zendefen.app.weather.data;

import androidx.lifecycle.LiveData;

import de.zendefen.app.dal.ApiResponse;
import de.zendefen.app.model.weather.WeatherInformation;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Service interface to access weather data.
 */
public interface WeatherService {

    /**
     * version fills the path segment. lat and lon become query parameters and are left out when
     * null.
     */
    @GET("/api/weather/forecast/byposition/{version}")
    LiveData<ApiResponse<WeatherInformation>> getWeatherInfoByPosition(
            @Path("version") String version,
            @Query("lat") Double lat,
            @Query("lon") Double lon);
}
