/*
 * Declares the operations the weather repository uses to read the cached weather entry as
 * LiveData, add one and delete all.
 */
package de.zendefen.app.weather.data;

import androidx.lifecycle.LiveData;

import de.zendefen.app.model.weather.WeatherInformation;

/**
 * Dao for weather info database entries.
 */
public interface WeatherDao {
    LiveData<WeatherInformation> getLatestWeatherInfo();

    void insert(WeatherInformation weatherInformation);

    void clear();
}
