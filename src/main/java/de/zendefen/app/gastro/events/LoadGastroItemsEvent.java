/*
 * Request for gastro items filtered by category uid; GastroItemsFragment passes null for all
 * items.
 */
package de.zendefen.app.gastro.events;

import de.zendefen.app.dal.events.LoadDataEvent;

public class LoadGastroItemsEvent extends LoadDataEvent {
    public LoadGastroItemsEvent(String categoryUid) {
        super(categoryUid);
    }
}
