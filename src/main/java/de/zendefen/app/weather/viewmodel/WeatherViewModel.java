/*
 * Gives fragments weather data by passing calls straight through to the repository it is given.
 */
package de.zendefen.app.weather.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import de.zendefen.app.dal.Resource;
import de.zendefen.app.model.weather.Coordinates;
import de.zendefen.app.model.weather.WeatherInformation;
import de.zendefen.app.util.Logger;
import de.zendefen.app.weather.data.WeatherInfoRepository;

import kotlin.jvm.internal.Reflection;

/**
 * ViewModel for Fragments to observe weather informations.
 */
public final class WeatherViewModel extends ViewModel {

    private final WeatherInfoRepository repository;

    public WeatherViewModel(WeatherInfoRepository repo) {
        this.repository = repo;
        Logger.Companion.truncateTag(Reflection.getOrCreateKotlinClass(WeatherViewModel.class).getSimpleName());
    }

    /**
     * Each call starts a new load through the repository and returns a new LiveData.
     */
    public final LiveData<Resource<WeatherInformation>> getWeatherInfo(Coordinates coordinates) {
        return repository.loadWeatherInfo(coordinates);
    }

    /**
     * Asks the repository's rate limiter whether the cached weather is due for a refresh.
     */
    public final boolean isRefreshNeeded() {
        return repository.shouldRefresh();
    }
}
