/*
 * Shows a searchable list of keyword search results and opens the screen that matches whichever
 * result is tapped. newInstance stores the initial search text in the arguments, and onCreateView
 * copies it into the visible search field. loadData posts LoadKeywordsEvent on the event bus, and
 * the answer arrives as KeywordsLoadedEvent, which fills the list and re-applies the current
 * search text as a filter. The adapter receives the same event bus, its rows raise
 * KeywordSelectedEvent, and this fragment turns that event into navigation; both subscriptions are
 * live only between onResume and onPause.
 */
package de.zendefen.app.keywords;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;

import de.zendefen.app.gastro.GastroMenuFragment;
import de.zendefen.app.keywords.events.KeywordSelectedEvent;
import de.zendefen.app.keywords.events.KeywordsLoadedEvent;
import de.zendefen.app.keywords.events.LoadKeywordsEvent;
import de.zendefen.app.model.keywords.KeywordsItem;
import de.zendefen.app.navigation.NavigationHelper;
import de.zendefen.app.ui.recycler.BaseListAdapter;
import de.zendefen.app.ui.recycler.SimpleRecyclerFragment;

import java.util.List;

public class KeywordsFragment extends SimpleRecyclerFragment<KeywordsItem> {

    public static final String TAG = KeywordsFragment.class.getSimpleName();

    @Override
    protected void applyFilter(String str) {
        super.applyFilter(str);
    }

    /**
     * The search text travels in the arguments Bundle so it survives the system recreating the
     * fragment; onCreateView reads it back, and getArguments() is null for an instance made with
     * the plain constructor, so the fragment must come from here.
     */
    public static KeywordsFragment newInstance(final String searchText) {
        final KeywordsFragment fragment = new KeywordsFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("searchText", searchText);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseListAdapter createAdapter(List<KeywordsItem> items) {
        return new KeywordsListAdapter(getActivity(), getEventBus(), items);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void loadData() {
        // The loading indicator stays on until onKeyWordsLoaded switches it off after the results
        // arrive.
        setLoading(true);
        getEventBus().post(new LoadKeywordsEvent());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setSearchEnabled(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View localView = super.onCreateView(inflater, container, savedInstanceState);
        // A missing "searchText" entry yields null, which the TextView shows as empty text.
        getSearchField().setText(getArguments().getString("searchText"));
        getSearchContainer().setVisibility(View.VISIBLE);
        return localView;
    }

    @Subscribe
    public void onKeyWordsLoaded(KeywordsLoadedEvent evt) {
        this.setItems(evt.getItems());
        setLoading(false);
        // The filter is re-applied after setItems so results that arrive late still honour what
        // the user has typed; trim drops surrounding spaces, so " pizza " filters as "pizza".
        if (null != this.getSearchField() && null != this.getSearchField().getText()) {
            this.applyFilter(this.getSearchField().getText().toString().trim());
        }
    }

    @Subscribe
    public void onKeywordSelectedEvent(KeywordSelectedEvent evt) {
        KeywordsItem item = evt.getItem();

        // Advantage and Profile share the profile screen, GastroMenu opens as a dialog owned by
        // this fragment's child fragment manager instead of a new screen, and unlisted types are
        // ignored.
        switch (item.getType()) {
            case News:
                NavigationHelper.openNewsDetails(getActivity(), item.getUid());
                break;

            case Event:
                NavigationHelper.openEventDetails(getActivity(), item.getUid());
                break;

            case Job:
                NavigationHelper.openJobDetails(getActivity(), item.getUid());
                break;

            case Advantage:
            case Profile:
                NavigationHelper.openProfileDetails(getActivity(), item.getUid());
                break;

            case Gastro:
                NavigationHelper.openGastroDetails(getActivity(), item.getUid());
                break;

            case GastroMenu:
                GastroMenuFragment.newInstance(item.getUid()).show(getChildFragmentManager(), GastroMenuFragment.TAG);
                break;

            case Poi:
                NavigationHelper.openPoiDetails(getActivity(), item.getUid());
                break;

            default:
                break;
        }
    }


    @Override
    public void onPause() {
        // Registration is paired with onResume, so events posted while the fragment is paused are
        // not delivered to it, including a KeywordsLoadedEvent answering an earlier loadData.
        getEventBus().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getEventBus().register(this);
    }
}
