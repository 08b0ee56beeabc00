/*
 * Recycler screen that lists saved favorites, with swipe-to-remove and an empty-state text.
 * onCreate builds the preference-backed store, and loadData reads all favorites off the main
 * thread with an AsyncTask and hands them to the list. onResume attaches the swipe helper, whose
 * callback and undo listener reach back into this fragment's store, list and empty state.
 * Pull-to-refresh is switched off on each resume.
 */
package de.zendefen.app.favorites;

import android.os.AsyncTask;
import android.os.Bundle;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.model.favorites.FavoriteItem;
import de.zendefen.app.ui.recycler.BaseListAdapter;
import de.zendefen.app.ui.recycler.SimpleRecyclerFragment;

import java.util.List;

public class FavoritesFragment extends SimpleRecyclerFragment<FavoriteItem> {

    public static final String TAG = FavoritesFragment.class.getSimpleName();
    /**
     * Package-visible so that the swipe callback and the undo listener can remove and re-save
     * entries. It is null until onCreate has run.
     */
    FavoritesStore store;
    /**
     * No drag directions and both horizontal swipe directions. The callback keeps this fragment so
     * it can reach the list and the store.
     */
    private ItemTouchHelper.SimpleCallback swipeCallback = new SwipeToRemoveCallback(this, 0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT);
    private final ItemTouchHelper swipeToRemoveHelper = new ItemTouchHelper(swipeCallback);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setEmptyViewEnabled(true);
        store = new FavoritesStore(getActivity());

    }

    @Override
    protected BaseListAdapter createAdapter(final List<FavoriteItem> items) {

        return new FavoritesListAdapter(getActivity(), getEventBus(), items, R.layout.favorites_list_item);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected String getEmptyText() {
        return getActivity().getString(R.string.no_favorites);
    }

    @Override
    protected void loadData() {

        setLoading(false);
        loadFavoritesAsync();
    }

    private void loadFavoritesAsync() {


        AsyncTask<Void, Void, List<FavoriteItem>> t = new AsyncTask<Void, Void, List<FavoriteItem>>() {
            @Override
            protected List<FavoriteItem> doInBackground(final Void... voids) {
                // Runs on a background thread because the store parses every saved entry from
                // JSON.
                return store.loadAll();
            }

            @Override
            protected void onPostExecute(final List<FavoriteItem> items) {
                super.onPostExecute(items);
                // onPostExecute runs on the main thread, so the adapter can be updated here.
                setItems(items);
                setLoading(false);
            }
        };

        t.execute();

    }


    @Override
    public void onResume() {
        super.onResume();
        // The one helper is attached again on each resume; attaching to the same list is a no-op.
        swipeToRemoveHelper.attachToRecyclerView(getRecyclerView());
        getSwipeRefreshLayout().setEnabled(false);

    }

    @Override
    public void onPause() {
        super.onPause();

    }

}
