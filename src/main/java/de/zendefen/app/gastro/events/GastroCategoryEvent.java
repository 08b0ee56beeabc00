/*
 * Abstract base for events that each carry a single gastro category.
 */
package de.zendefen.app.gastro.events;

import de.zendefen.app.model.gastro.GastroCategory;

public abstract class GastroCategoryEvent {
    public abstract GastroCategory getCategory();
}
