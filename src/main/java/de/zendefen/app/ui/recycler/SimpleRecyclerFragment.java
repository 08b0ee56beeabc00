/*
 * Base list screen that loads items and shows them through an adapter built by the subclass. It
 * can also filter them by search text and request more when scrolling nears the end. setItems
 * stores the full list, applyFilter narrows it into displayedItems, and refreshAdapter rebuilds
 * the adapter and switches between list and empty view. The scroll listener marks loading and
 * calls loadMore. Nothing here resets loading, so the next page is requested only after
 * setLoading(false). On resume, data is loaded only while nothing has been shown yet and the
 * network is available.
 */
package de.zendefen.app.ui.recycler;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ApplicationDelegate;
import de.zendefen.app.events.bus.FoundEventsEvent;
import de.zendefen.app.model.contracts.Matchable;
import de.zendefen.app.ui.LPListFragment;
import de.zendefen.app.util.NetworkUtils;
import de.zendefen.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleRecyclerFragment<T extends Matchable> extends LPListFragment {

    protected static final String LOG_TAG = SimpleRecyclerFragment.class.getSimpleName();

    @BindView(R.id.emptyView)
    protected View emptyView;

    @BindView(R.id.txtEmptyText)
    protected TextView txtEmptyText;

    /**
     * Rebuilt whenever refreshAdapter runs with items; otherwise the last one built stays
     * attached.
     */
    private BaseListAdapter<? extends RecyclerView.ViewHolder, T> adapter;

    /**
     * Application-wide bus taken in onCreate; null before that.
     */
    private com.squareup.otto.Bus eventBus;

    /**
     * visibleThreshold is how many rows before the end the next page is requested.
     */
    private int itemCount, lastVisiblePosition,
            visibleThreshold = 5;
    /**
     * loading blocks further page requests until it is reset through setLoading(false). Paging is
     * off until setPagingEnabled(true).
     */
    private boolean loading, pagingEnabled;

    /**
     * pageSize gates both paging and adapter animation; offset is not changed in this class.
     */
    protected int pageSize = 20, offset = 0;

    /**
     * allItems is the unfiltered list. displayedItems is either that same list or a filtered copy,
     * and both stay null until the first setItems.
     */
    protected List<T> allItems;

    protected List<T> displayedItems;

    private boolean emptyViewEnabled = true;

    public void setEmptyViewEnabled(boolean enabled) {
        emptyViewEnabled = enabled;
    }

    /**
     * Null and empty both count as empty. With the empty view disabled, neither the list nor the
     * empty view is visible.
     */
    public void updateEmptyState(){
        if(displayedItems == null || displayedItems.isEmpty()){
            getRecyclerView().setVisibility(View.GONE);
            txtEmptyText.setText(getEmptyText());
            emptyView.setVisibility(emptyViewEnabled ? View.VISIBLE : View.GONE);
        } else {
            getRecyclerView().setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    protected String getEmptyText(){
        return getResources().getString(R.string.no_data);
    }

    protected void loadMore(){
        Log.d(LOG_TAG, "Load more items");
    }

    /**
     * The list is kept by reference, not copied, and any active filter is dropped until
     * applyFilter runs again.
     */
    public void setItems(List<T> items){
        this.allItems = items;
        this.displayedItems = this.allItems;
        refreshAdapter();
        setRefreshing(false);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    /**
     * A null or empty list keeps the old adapter attached; updateEmptyState then hides the list
     * instead.
     */
    protected void refreshAdapter() {
        if(displayedItems != null && !displayedItems.isEmpty()) {
            adapter = createAdapter(displayedItems);
            getRecyclerView().setAdapter(adapter);
            // A staggered grid's layout manager is replaced with a new one after each adapter
            // swap.
            if(getRecyclerView().getLayoutManager() instanceof StaggeredGridLayoutManager){
                getRecyclerView().setLayoutManager(createLayoutManager());
            }
        }
        // Fewer items than one page turn adapter animation off, for example 12 items with pageSize
        // 20.
        if(adapter != null && displayedItems.size() < pageSize){
            adapter.setAnimated(false);
        }
        updateEmptyState();
    }

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    protected abstract BaseListAdapter<?, T> createAdapter(List<T> items);

    @Override
    public com.squareup.otto.Bus getEventBus() {
        return eventBus;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.simple_recycler_list;
    }

    /**
     * Does nothing until items exist. Empty text restores the full list; otherwise each item's own
     * matches decides. The hit count is posted on the bus before the list is redrawn.
     */
    @Override
    protected void applyFilter(String newText) {
        if(allItems == null){
            return;
        }
        if(StringUtils.isEmpty(newText)){
            displayedItems = allItems;
        } else {
            displayedItems = new ArrayList<>();
            for(T item : allItems){
                if(item.matches(newText)){
                    displayedItems.add(item);
                }
            }
        }
        getEventBus().post(new FoundEventsEvent(displayedItems.size()));
        refreshAdapter();

    }

    @Override
    protected void reload() {
        loadData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object must be an ApplicationDelegate, or this cast throws.
        eventBus = ((ApplicationDelegate)(getActivity().getApplication())).getBus();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The layout manager must be set before items arrive, since refreshAdapter replaces it
        // only for staggered grids.
        getRecyclerView().setLayoutManager(createLayoutManager());
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                itemCount = recyclerView.getLayoutManager().getItemCount();

                if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    // Staggered grids report one last position per span, and the last array entry
                    // is taken.
                    int[] positions = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPositions(null);
                    lastVisiblePosition = positions[positions.length - 1];
                }
                else {
                    // Any other layout manager must be a LinearLayoutManager or a subclass, or
                    // this cast throws.
                    lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                }

                // With 20 items, pageSize 20 and a threshold of 5, the request fires once the last
                // visible position reaches 15, since 20 <= 15 + 5. Lists shorter than one page
                // never page.
                if (pagingEnabled && !loading && itemCount >= pageSize && itemCount <= (lastVisiblePosition + visibleThreshold))
                {
                    // End has been reached
                    setLoading(true);
                    loadMore();
                }
            }
        });
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Check for network connectivity
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // A fragment that already has items only stops the refresh indicator, so returning to
            // the screen keeps the old data.
            if(this.displayedItems == null) {
                loadData();
            } else {
                setRefreshing(false);
            }
        } else {
            // Without network nothing is loaded, and the refresh indicator is left as it was.
            Snackbar.make(getRootView(), R.string.err_no_network_connection, Snackbar.LENGTH_SHORT).show();
        }
    }

    protected abstract void loadData();
}
