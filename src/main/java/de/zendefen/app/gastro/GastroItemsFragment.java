/*
 * Shows gastro items in a list that can be filtered by category, and loads both categories and
 * items by posting request events to the event bus. Results come back through the Otto subscriber
 * methods, which receive events only between onResume and onPause, when the fragment is
 * registered. Loaded lists are cached: the unfiltered list goes in the inherited items field, and
 * per-category lists go in itemsByCategory keyed by category uid. loadItems checks these caches
 * before posting a request. onCreate must run before loadItems, because it creates the map.
 */
package de.zendefen.app.gastro;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.gastro.events.GastroCategoriesLoadedEvent;
import de.zendefen.app.gastro.events.GastroItemsLoadedEvent;
import de.zendefen.app.gastro.events.LoadGastroCategoriesEvent;
import de.zendefen.app.gastro.events.LoadGastroItemsEvent;
import de.zendefen.app.model.events.GastroListItem;
import de.zendefen.app.model.gastro.GastroCategory;
import de.zendefen.app.ui.recycler.BaseListAdapter;
import de.zendefen.app.ui.recycler.SimpleRecyclerWithCategoryFilterFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GastroItemsFragment extends SimpleRecyclerWithCategoryFilterFragment<GastroListItem, GastroCategory> {

    /**
     * Per-category cache filled by gastroItemsLoadedEvent. It survives configuration changes
     * because onCreate retains the instance.
     */
    public Map<String, List<GastroListItem>> itemsByCategory;

    private void loadCategories() {
        getEventBus().post(new LoadGastroCategoriesEvent());
    }

    /**
     * The category is stored under the class simple name, and onCreate reads it back from that
     * key. Passing null starts the fragment unfiltered.
     */
    public static GastroItemsFragment newInstance(GastroCategory filterCategory) {
        GastroItemsFragment f = new GastroItemsFragment();
        Bundle args = new Bundle();
        args.putParcelable(GastroCategory.class.getSimpleName(), filterCategory);
        f.setArguments(args);
        return f;
    }

    @Override
    protected BaseListAdapter createAdapter(List items) {
        return new GastroListAdapter(getActivity(), getEventBus(), items);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void loadData() {
        loadCategories();
        loadItems();
    }


    /**
     * A null uid means "all items". For example, selecting category "a" the first time posts
     * LoadGastroItemsEvent("a"); selecting it again is served from itemsByCategory with no
     * request.
     */
    public void loadItems() {
        setLoading(true);
        // discover if we have loaded all items (if selectedCategory is null)
        String uid = null;
        if (selectedCategory != null) {
            uid = ((GastroCategory)selectedCategory).getUid();
            if (itemsByCategory.containsKey(uid)) {
                setItems(itemsByCategory.get(uid));
                return;
            }
        } else {
            // A non-null items field means the unfiltered list has already arrived once.
            if (items != null) {
                setItems(items);
                return;
            }
        }

        // The loading indicator stays on until gastroItemsLoadedEvent handles the response.
        getEventBus().post(new LoadGastroItemsEvent(uid));

    }

    @Override
    protected void onCategorySelected(GastroCategory selected) {
        selectedCategory = selected;
        loadItems();
    }

    @com.squareup.otto.Subscribe
    public void gastroItemsLoadedEvent(GastroItemsLoadedEvent evt) {
        setLoading(false);
        if (evt.getCategoryUid() == null)
            items = evt.getItems();
        else
            itemsByCategory.put(evt.getCategoryUid(), evt.getItems());
        if (isSelectedCategory(evt.getCategoryUid()))
            setItems(evt.getItems());
        setLoading(false);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Retaining the instance keeps both caches alive across configuration changes, so they are
        // not requested again.
        setRetainInstance(true);
        itemsByCategory = new HashMap<>();
        if (getArguments() != null)
        selectedCategory = getArguments().getParcelable(GastroCategory.class.getSimpleName());
    }

    @com.squareup.otto.Subscribe
    public void onGastroCatsLoadedEvent(GastroCategoriesLoadedEvent evt) {
        // The category list fills the filter adapter; it does not touch the item caches.
        setupCategoryAdapter(evt.getCategories());
    }

    @Override
    public void onPause() {
        // Unregistering before pausing stops event delivery to a fragment that is no longer in the
        // foreground.
        getEventBus().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getEventBus().register(this);

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.simple_recycler_list_with_sort_options;
    }
}
