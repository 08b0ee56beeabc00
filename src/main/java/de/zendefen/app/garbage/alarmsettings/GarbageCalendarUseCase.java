/*
 * Builds GarbageCalendarViewModel instances around the repository it was given, acting as the
 * factory passed to ViewModelProviders.
 */
package de.zendefen.app.garbage.alarmsettings;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import de.zendefen.app.garbage.repository.GarbageDataRepository;

public final class GarbageCalendarUseCase extends ViewModelProvider.NewInstanceFactory {
    private final GarbageDataRepository garbageRepository;

    public GarbageCalendarUseCase(GarbageDataRepository garbageRepository) {
        super();
        this.garbageRepository = garbageRepository;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new GarbageCalendarViewModel(garbageRepository);
    }
}
