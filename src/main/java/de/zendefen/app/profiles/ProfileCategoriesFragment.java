/*
 * Shows profile categories in a searchable grid, built from a list passed in the fragment
 * arguments. onCreate copies that list and postpones the enter transition; onCreateView binds the
 * views and builds the adapter, which then releases the transition. Images load only for visible
 * rows and pause while the list scrolls down quickly. Searches filter the full kept list, and
 * clearing the search restores it.
 */
package de.zendefen.app.profiles;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.model.profiles.BaseCategory;
import de.zendefen.app.ui.LPListFragment;
import de.zendefen.app.ui.listview.ImageTextViewHolder;
import de.zendefen.app.ui.recycler.SpacingItemDecoration;
import de.zendefen.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ProfileCategoriesFragment extends LPListFragment {

    public static final String TAG = ProfileCategoriesFragment.class.getSimpleName();

    /**
     * The categories are copied into a Parcelable list under the "categories" key, which onCreate
     * reads back; a null list throws on that copy.
     */
    public static ProfileCategoriesFragment newInstance(List<? extends BaseCategory> categories) {
        ProfileCategoriesFragment fragment = new ProfileCategoriesFragment();

        Bundle args = new Bundle();
        args.putParcelableArrayList("categories", new ArrayList<Parcelable>(categories));
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Full unfiltered list; each search starts from it, so one query never narrows another query's
     * result.
     */
    private final List<BaseCategory> categories = new ArrayList<>();
    /**
     * The argument list as received, shown when the view is built and there is no adapter yet.
     */
    private final List<BaseCategory> initialCategories = new ArrayList<>();

    @BindView(android.R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.root)
    View root;
    private ProfileCategoriesAdapter adapter;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // dy is in pixels: dy 3, or a negative dy when scrolling up, turns image loading on
            // and binds the visible rows, while dy 20 turns it off and binds nothing.
            updateVisibleHolders(dy < 8);
        }
    };

    private void showCategories(List<BaseCategory> categories) {
        this.categories.clear();
        this.categories.addAll(categories);

        adapter = new ProfileCategoriesAdapter(getActivity(), getEventBus(), categories);
        recyclerView.setAdapter(new jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter(adapter));

        // Runs before the first layout, when no rows exist and both visible positions are -1
        // (RecyclerView.NO_POSITION), so nothing is bound now but image loading is left enabled.
        updateVisibleHolders(true);

        // Ends the postponement started in onCreate once the adapter is set.
        startPostponedEnterTransition();
    }

    private void updateVisibleHolders(boolean invalidate) {
        adapter.setLoadImages(invalidate);
        if (invalidate) {
            // The cast holds for the GridLayoutManager set in onCreateView, which is a subclass of
            // LinearLayoutManager.
            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            // The bound is inclusive, so the last visible position gets its image too. With first
            // 0 and last 5, positions 0 to 5 are loaded.
            for (int i = lm.findFirstVisibleItemPosition(), last = lm.findLastVisibleItemPosition(); i >= 0 && i <= last; i++) {
                ImageTextViewHolder holder = (ImageTextViewHolder) recyclerView.findViewHolderForLayoutPosition(i);
                adapter.bindImage(holder);
            }
        }
    }

    @Override
    protected void reload() {
        // NOOP
    }

    @Override
    protected void applyFilter(String query) {
        if (StringUtils.isEmpty(query)) {
            adapter.setItems(categories);
        } else {
            ArrayList<BaseCategory> filteredCategories = new ArrayList<>();
            for (BaseCategory category : categories) {
                if (category.matches(query)) {
                    filteredCategories.add(category);
                }
            }
            adapter.setItems(filteredCategories);
        }
    }

    @Override
    public View getRootView() {
        return root;
    }

    @Override
    public void onClearSearchClick() {
        super.onClearSearchClick();
        adapter.setItems(categories);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSearchEnabled(true);
        setHasOptionsMenu(true);

        postponeEnterTransition();

        if (getArguments() != null) {
            final ArrayList parcelableArrayList = getArguments().getParcelableArrayList("categories");
            if (parcelableArrayList != null) {
                categories.addAll(parcelableArrayList);
                initialCategories.addAll(parcelableArrayList);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding comes first; recyclerView and root stay null until ButterKnife assigns them.
        ButterKnife.bind(this, view);

        // Setup recyclerView
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.profileCategories_grid_span)));
        recyclerView.addItemDecoration(new SpacingItemDecoration(4));

        // A rebuilt view of a fragment that already has an adapter, such as one coming back from
        // the back stack, reuses that adapter directly, without the fade-in wrapper and without
        // running showCategories again.
        if (adapter == null) {
            showCategories(initialCategories);
        } else {
            recyclerView.setAdapter(adapter);
        }

        return view;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.profiles_categories;
    }

    @Override
    public void onPause() {
        getEventBus().unregister(this);
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getEventBus().register(this);
        // Added here and removed in onPause, so the listener is attached only once per resumed
        // period.
        recyclerView.addOnScrollListener(scrollListener);
    }
}
