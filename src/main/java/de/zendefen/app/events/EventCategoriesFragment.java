/*
 * Recycler screen for event categories that gets its data over the Otto bus rather than directly.
 * loadData posts a request event, and the loaded event that answers it is turned into the list by
 * onEventCategoriesLoaded, which also clears the loading state. The subscription exists only
 * between onResume and onPause, so an answer posted while paused does not reach this fragment.
 */
package de.zendefen.app.events;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;

import de.zendefen.app.events.bus.EventCategoriesLoadedEvent;
import de.zendefen.app.events.bus.EventCategoriesRequestEvent;
import de.zendefen.app.model.events.EventCategory;
import de.zendefen.app.ui.recycler.BaseListAdapter;
import de.zendefen.app.ui.recycler.SimpleRecyclerFragment;

import java.util.List;

public class EventCategoriesFragment extends SimpleRecyclerFragment<EventCategory> {

    public static final String TAG = EventCategoriesFragment.class.getSimpleName();
    @Override
    protected BaseListAdapter createAdapter(final List<EventCategory> items) {
        return new CategoryAdapter(getActivity(), getEventBus(), items);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void loadData() {

        getEventBus().post(new EventCategoriesRequestEvent());
    }


    @Subscribe
    public void onEventCategoriesLoaded(final EventCategoriesLoadedEvent eventCategoriesLoadedEvent){
        // The shown items are replaced with the loaded categories before the loading indicator is
        // turned off.
        setItems(eventCategoriesLoadedEvent.getCategories());
        setLoading(false);

    }

    @Override
    public void onPause() {
        getEventBus().unregister(this);        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        getEventBus().register(this);
    }


}
