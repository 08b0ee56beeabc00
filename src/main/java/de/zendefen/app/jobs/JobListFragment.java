/*
 * Lists jobs with a category filter sheet. loadData requests the categories and the unfiltered job
 * list. JobCategoriesLoadedEvent fills the category adapter, and JobListLoadedEvent shows the jobs.
 * Choosing a category stores it, requests that category's jobs and collapses the bottom sheet. The
 * fragment is passed to getEventBus().register in onResume and to getEventBus().unregister in onPause.
 */
package de.zendefen.app.jobs;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.squareup.otto.Subscribe;

import de.zendefen.app.dal.BaseDataObjectWithTitle;
import de.zendefen.app.jobs.events.JobCategoriesLoadedEvent;
import de.zendefen.app.jobs.events.JobListLoadedEvent;
import de.zendefen.app.jobs.events.LoadJobCategoriesEvent;
import de.zendefen.app.jobs.events.LoadJobsEvent;
import de.zendefen.app.model.jobs.JobCategory;
import de.zendefen.app.model.jobs.JobListItem;
import de.zendefen.app.ui.recycler.BaseListAdapter;
import de.zendefen.app.ui.recycler.SimpleRecyclerWithCategoryFilterFragment;

import java.util.List;

public class JobListFragment extends SimpleRecyclerWithCategoryFilterFragment<JobListItem, JobCategory> {
        /**
         * Asks for the categories, not the jobs; onCategoriesLoad handles the resulting
         * JobCategoriesLoadedEvent.
         */
        private void loadJobs() {
        getEventBus().post(new LoadJobCategoriesEvent());
    }

    /**
     * A null category sends LoadJobsEvent with a null uid, the same request loadData uses for the
     * full list.
     */
    private void loadJobsForCategory(JobCategory category) {
        if (category != null) {
            getEventBus().post(new LoadJobsEvent(category.getUid()));
        } else {
            getEventBus().post(new LoadJobsEvent(null));
        }
    }

    /**
     * KEY_CAT is always put, even as null, so the arguments exist and onCreate does not throw.
     */
    public static JobListFragment newInstance(JobCategory category) {
        JobListFragment fragment = new JobListFragment();
        Bundle data = new Bundle();
        data.putParcelable("KEY_CAT", category);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected BaseListAdapter createAdapter(List<JobListItem> items) {
        return new JobListAdapter(getActivity(), getEventBus(), items);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void loadData() {
        loadJobs();
        // Starts with the jobs of the category from the arguments, or all jobs without one.
        loadJobsForCategory(selectedCategory);
    }

    @Override
    protected void onCategorySelected(JobCategory category) {
        this.selectedCategory = category;
        loadJobsForCategory(category);
        // Closes the filter sheet after a choice.
        getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Subscribe
    public void onCategoriesLoad(JobCategoriesLoadedEvent event) {
        setupCategoryAdapter(event.getItems());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setRetainInstance(true);
        // A fragment created without newInstance has no arguments and fails here with
        // IllegalStateException. A null KEY_CAT value leaves selectedCategory null.
        if (getArguments() != null) {
            this.selectedCategory = getArguments().getParcelable("KEY_CAT");
            return;
        }
        throw new IllegalStateException("No arguments, must add arguments with a JobCategory object wit KEY_CAT as key");
    }

    @Subscribe
    public void onJobItemsListLoaded(JobListLoadedEvent event) {
        // Only the unfiltered result (null category uid) is kept in items. A result is shown only
        // if it belongs to the currently selected category.
        if (event.getCategoryUid() == null) {
            this.items = event.getItems();
        }
        if (isSelectedCategory(event.getCategoryUid())) {
            setItems(event.getItems());
        }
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
