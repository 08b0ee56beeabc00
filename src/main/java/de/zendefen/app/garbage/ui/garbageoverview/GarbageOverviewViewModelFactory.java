/*
 * Builds a GarbageOverviewViewModel around the repository it was given, whatever modelClass the
 * provider asks for.
 */
package de.zendefen.app.garbage.ui.garbageoverview;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import de.zendefen.app.garbage.repository.GarbageDataRepository;

public final class GarbageOverviewViewModelFactory extends ViewModelProvider.NewInstanceFactory {
	private final GarbageDataRepository repository;

	public GarbageOverviewViewModelFactory(final GarbageDataRepository repository) {
		this.repository = repository;
	}

	@Override
	public <T extends ViewModel> T create(final Class<T> modelClass) {
		// modelClass is not checked. The cast to T is unchecked, so asking this factory for any
		// other class fails only where the result is used.
		return (T) new GarbageOverviewViewModel(this.repository);
	}
}
