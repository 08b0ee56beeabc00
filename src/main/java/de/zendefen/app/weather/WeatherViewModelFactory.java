/*
 * Lets a lifecycle ViewModelProvider build a WeatherViewModel around a given weather repository,
 * so the view model receives its data source through its constructor.
 */
package de.zendefen.app.weather;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import de.zendefen.app.weather.data.WeatherInfoRepository;
import de.zendefen.app.weather.viewmodel.WeatherViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class WeatherViewModelFactory extends ViewModelProvider.NewInstanceFactory {
	/**
	 * Passed into every view model this factory creates.
	 */
	private final WeatherInfoRepository repository;

	public WeatherViewModelFactory(final WeatherInfoRepository repo) {
		Intrinsics.checkNotNullParameter(repo, "repo");

		this.repository = repo;
	}

	@Override
	public <T extends ViewModel> T create(final Class<T> modelClass) {
		Intrinsics.checkNotNullParameter(modelClass, "modelClass");

		// A WeatherViewModel is returned whatever modelClass is requested, so this factory must be
		// used only for WeatherViewModel.
		return (T) new WeatherViewModel(this.repository);
	}
}
