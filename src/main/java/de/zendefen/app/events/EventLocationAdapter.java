/*
 * Selectable text list of event locations. A tap on a location is published on the bus as a
 * location-selected event, so other components can react to the choice.
 */
package de.zendefen.app.events;

import android.content.Context;

import com.squareup.otto.Bus;

import de.zendefen.app.events.bus.EventLocationSelectedEvent;
import de.zendefen.app.model.events.EventLocation;
import de.zendefen.app.ui.recycler.SelectableTextAdapter;
import de.zendefen.app.ui.recycler.SimpleTextViewHolder;

import java.util.List;

public class EventLocationAdapter extends SelectableTextAdapter<SimpleTextViewHolder<EventLocation>, EventLocation> {

    public EventLocationAdapter(final Context context, final Bus eventBus, final List<EventLocation> items) {
        super(context, eventBus, items);
    }

    @Override
    protected void onItemClick(final EventLocation eventLocation) {
        // The event carries the whole location object, not just an id.
        getLoader().post(new EventLocationSelectedEvent(eventLocation));
    }
}
