package de.zendefen.app.dashboard.event;

import de.zendefen.app.model.BaseDataObject;

/**
 * Bus event for a tapped dashboard item; the dashboard opens the screen matching its type.
 */
public class ItemClickEvent {

    private final BaseDataObject value;

    public ItemClickEvent(BaseDataObject value) {
        this.value = value;
    }

    public BaseDataObject getValue() {
        return value;
    }
}
