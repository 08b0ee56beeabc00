/*
 * Binds job categories into simple rows. onCreateViewHolder inflates the row and binds the
 * holder's views with ButterKnife. onBindViewHolder sets the title and a fresh click listener for
 * the row's category. A tap posts, through getLoader, an anonymous JobCategoryProvider that
 * returns that category.
 */
package de.zendefen.app.jobs;

import android.content.Context;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.squareup.otto.Bus;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.jobs.events.JobCategoryProvider;
import de.zendefen.app.model.jobs.JobCategory;
import de.zendefen.app.ui.recycler.BaseListAdapter;

import java.util.List;

/**
 * Rows of job categories; a tap posts a JobCategoryProvider for the row's category, which
 * JobsActivity turns into a category list.
 */
public class JobCategoriesAdapter extends BaseListAdapter<JobCategoriesAdapter$ViewHolder, JobCategory> {

    public JobCategoriesAdapter(Context context, Bus bus, List<JobCategory> items) {
        super(context, bus, items);
    }

    @Override
    public JobCategoriesAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        JobCategoriesAdapter$ViewHolder holder = new JobCategoriesAdapter$ViewHolder(
                getInflater().inflate(R.layout.simple_category_list_item, parent, false));
        // Fills the holder's view fields from itemView. This must happen here, before
        // onBindViewHolder reads holder.text and holder.clickArea.
        ButterKnife.bind(holder, holder.itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(JobCategoriesAdapter$ViewHolder holder, int position) {
        // Final, so the anonymous provider below can capture it. The listener is replaced on each
        // bind, so a recycled row posts its current category.
        final JobCategory category = getItem(position);
        holder.text.setText(category.getTitle());
        // Each tap posts a new provider object, which hands back the category captured when the
        // row was bound.
        holder.clickArea.setOnClickListener(v -> getLoader().post(new JobCategoryProvider() {
            @Override
            public JobCategory getCategory() {
                return category;
            }
        }));
    }
}
