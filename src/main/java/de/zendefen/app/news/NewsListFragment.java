/*
 * Shows a paged news list that can be filtered by category. Loading runs in two steps: loadData
 * passes a LoadNewsCategoryListEvent to getAppComponent().post, then onCategroiesLoaded rebuilds the
 * id-to-category map and calls loadMore for a page. Each page handler advances offset by pageSize
 * and either replaces the items, on first load or after reload, or appends them to the adapter.
 * setItems attaches each item's category from the map, so categories have to be loaded before
 * items arrive.
 */
package de.zendefen.app.news;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;

import com.squareup.otto.Subscribe;

import de.zendefen.app.dal.events.ApiErrorEvent;
import de.zendefen.app.dal.events.LoadNewsCategoryListEvent;
import de.zendefen.app.dal.events.LoadNextNewsPageItemsEvent;
import de.zendefen.app.dal.events.NewsCategoryListLoadedEvent;
import de.zendefen.app.dal.events.NewsItemsLoadedEvent;
import de.zendefen.app.dal.events.NextNewsPageLoadedEvent;
import de.zendefen.app.model.news.NewsCategory;
import de.zendefen.app.model.news.NewsListItem;
import de.zendefen.app.ui.recycler.BaseListAdapter;
import de.zendefen.app.ui.recycler.NoPredictiveAnimLinLayoutManager;
import de.zendefen.app.ui.recycler.SimpleRecyclerWithCategoryFilterFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsListFragment extends SimpleRecyclerWithCategoryFilterFragment<NewsListItem, NewsCategory> {

    private static final String TAG = NewsListFragment.class.getSimpleName();

    private NewsItemsListAdapter adapter;

    /**
     * Added in onResume and removed in onPause, so it is attached only while the fragment is
     * resumed.
     */
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Set by reload and cleared in setItems; while it is true, the next page replaces the list
     * instead of being appended.
     */
    private boolean refreshing;

    private NewsCategory selectedCategory;

    /**
     * Keyed by category uid, created in onCreate, refilled only in onCategroiesLoaded, and read in
     * setItems to attach categories to items.
     */
    Map<String, NewsCategory> categories;

    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    }

    private void updateLoadingItem() {
        // Looks at the last adapter position; only when that row is currently laid out with view
        // type 1 is animation turned off on the adapter.
        RecyclerView.ViewHolder showingFooter = getRecyclerView().findViewHolderForAdapterPosition(adapter.getItemCount() - 1);

        if (showingFooter != null && showingFooter.getItemViewType() == 1) {
            adapter.setAnimated(false);
        }
    }

    private void requestCategories() {
        getAppComponent().post(new LoadNewsCategoryListEvent());
    }

    @Override
    protected BaseListAdapter createAdapter(List<NewsListItem> items) {
        adapter = new NewsItemsListAdapter(getActivity(), getAppComponent(), items);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new NoPredictiveAnimLinLayoutManager(getActivity());
    }

    @Override
    protected void loadData() {
        requestCategories();
    }

    @Override
    protected void loadMore() {
        Log.d(TAG, "loadMoreItems: " + (adapter == null || adapter.isLoadingVisible()));
        setLoading(true);
        // Asks for the range from offset to offset plus pageSize under the current filter, for
        // example 20 to 30 with offset 20 and pageSize 10; offset itself moves only when the page
        // arrives.
        getAppComponent().post(new LoadNextNewsPageItemsEvent(super.selectedCategory, offset, offset + pageSize));
    }

    @Override
    public void setItems(List<NewsListItem> items) {
        this.items = items;
        this.refreshing = false;

        // Empties the adapter's current list first so that rows from before the refresh are not
        // kept.
        if (adapter != null) adapter.getItems().clear();

        for (NewsListItem item : this.items) {
            // An item whose category id is not in the map gets null as its category.
            item.setCategory(categories.get(item.getNewsCategoryId()));
        }

        super.setItems(items);
    }

    @Override
    protected void onCategorySelected(NewsCategory category) {
        // Compared by reference, so picking the same object again neither collapses the sheet nor
        // reloads.
        if (selectedCategory != category) {
            selectedCategory = category;

            getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);

            offset = 0;
            setLoading(true);
            reload();
        }
    }

    @Override
    protected void reload() {
        // Resets paging and flags a refresh, then restarts from the category request, so every
        // reload fetches categories before items.
        offset = 0;
        refreshing = true;
        selectedCategory = super.selectedCategory;
        loadData();
        Log.d(TAG, "Refreshing");
    }

    @Subscribe
    public void onApiError(ApiErrorEvent loadEvent) {
        // Shows the error text, ends both the refresh and the loading indicators, and adjusts the
        // footer row if the list already exists.
        Snackbar.make(getRootView(), loadEvent.getMessage(), Snackbar.LENGTH_LONG).show();
        setRefreshing(false);
        setLoading(false);

        if (adapter != null) {
            updateLoadingItem();
        }
    }

    @Subscribe
    public void onCategroiesLoaded(NewsCategoryListLoadedEvent event) {
        List<NewsCategory> categoryList = event.getList();

        // The map is rebuilt rather than merged, so categories absent from the new list drop out.
        categories.clear();
        
        for (NewsCategory category : categoryList) {
            categories.put(category.getUid(), category);
        }

        setupCategoryAdapter(categoryList);

        // The first or next page is requested only after the categories are in place.
        loadMore();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.scrollListener = new ScrollListener();

        this.categories = new HashMap<>();

        setHasOptionsMenu(true);
        setPagingEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Subscribe
    public void onNewsItemsLoaded(NewsItemsLoadedEvent event) {
        setRefreshing(false);
        setItems(event.getItems());
    }

    @Subscribe
    public void onNextNewsPageLoaded(NextNewsPageLoadedEvent event) {
        setLoading(false);

        if (event.getNewsItemsList() != null) {
            offset += pageSize;
            List<NewsListItem> items = event.getNewsItemsList();

            // With no adapter yet or a refresh pending, the page replaces the list and setItems
            // clears refreshing; otherwise it is appended.
            if (adapter == null || refreshing) {
                setItems(items);
            } else {
                adapter.addItems(items);

                // A short page, for example 7 items with pageSize 10, turns off animation on the
                // adapter.
                if (items != null && items.size() < pageSize) {
                    adapter.setAnimated(false);
                }
            }
        }

        setLoading(false);
    }

    @Override
    public void onPause() {
        getAppComponent().unregister(this);
        getRecyclerView().removeOnScrollListener(scrollListener);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getAppComponent().register(this);
        getRecyclerView().addOnScrollListener(scrollListener);
    }
}
