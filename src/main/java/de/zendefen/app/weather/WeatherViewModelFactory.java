package de.zendefen.app.weather;

import androidx.lifecycle.t;
import androidx.lifecycle.u;

import de.zendefen.app.weather.data.WeatherInfoRepository;
import de.zendefen.app.weather.viewmodel.WeatherViewModel;

import f.h0.d.k;

public final class WeatherViewModelFactory extends u.d_2 {
	private final WeatherInfoRepository repository;

	public WeatherViewModelFactory(final WeatherInfoRepository repo) {
		k.c(repo, "repo");

		this.repository = repo;
	}

	@Override
	public <T extends t> T a(final Class<T> modelClass) {
		k.c(modelClass, "modelClass");

		return (T) new WeatherViewModel(this.repository);
	}
}
