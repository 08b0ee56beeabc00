/*
 * The social feed as a list, the second page of NewsOverviewFragment. loadData posts a
 * NewsRefreshEvent, and the FBFeedLoadedEvent that answers it fills the list; an ApiErrorEvent
 * shows its message. The bus calls in onResume and onPause bracket the time this fragment takes
 * those events.
 */
package de.zendefen.app.news;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.otto.Subscribe;

import de.zendefen.app.dal.events.ApiErrorEvent;
import de.zendefen.app.model.news.fb.FBFeedEntry;
import de.zendefen.app.news.events.FBFeedLoadedEvent;
import de.zendefen.app.news.events.NewsRefreshEvent;
import de.zendefen.app.ui.recycler.BaseListAdapter;
import de.zendefen.app.ui.recycler.SimpleRecyclerFragment;

import java.util.List;

public class SocialNewsListFragment extends SimpleRecyclerFragment<FBFeedEntry> {

    @Override
    protected BaseListAdapter<?, FBFeedEntry> createAdapter(List<FBFeedEntry> items) {
        return new SocialNewsListAdapter(getActivity(), getEventBus(), items);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void loadData() {
        getEventBus().post(new NewsRefreshEvent());
    }

    @Subscribe
    public void onFeedLoaded(FBFeedLoadedEvent event) {
        setItems(event.getItems());
    }

    @Subscribe
    public void onApiError(ApiErrorEvent event) {
        Snackbar.make(getRootView(), event.getMessage(), Snackbar.LENGTH_LONG).show();
        setRefreshing(false);
        setLoading(false);
    }

    @Override
    public void onPause() {
        getEventBus().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getEventBus().register(this);
    }
}
