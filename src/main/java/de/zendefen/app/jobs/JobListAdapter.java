/*
 * Feeds JobListItem rows into a RecyclerView. onCreateViewHolder inflates job_list_item, and
 * onBindViewHolder passes the item at a position to ViewHolder.bind. A tap on a row sends a
 * JobListItemClickedEvent for that row's item to getLoader().post. The base holder's bind runs first;
 * this holder adds the company name and the top-job badge.
 */
package de.zendefen.app.jobs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.otto.Bus;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.jobs.events.JobListItemClickedEvent;
import de.zendefen.app.model.jobs.JobListItem;
import de.zendefen.app.ui.recycler.BaseListAdapter;
import de.zendefen.app.ui.recycler.SimpleTextViewHolder;
import de.zendefen.app.util.StringUtils;

import java.util.List;

public class JobListAdapter extends BaseListAdapter<JobListAdapter.ViewHolder, JobListItem> {
        public JobListAdapter(Context context, Bus eventBus, List<JobListItem> items) {
        super(context, eventBus, items);
    }

    @Override
    public void onBindViewHolder(JobListAdapter.ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public JobListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int pViewType) {
        return new JobListAdapter.ViewHolder(getInflater().inflate(R.layout.job_list_item, parent, false));
    }

    public class ViewHolder extends SimpleTextViewHolder<JobListItem> {
        
                @BindView(R.id.txtDescription)
        TextView txtDescription;
    
            @BindView(R.id.topJob)
        TextView topJobView;
    
        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(JobListItem item) {
            super.bind(item);
            this.txtDescription.setText(item.getCompanyName());
            // Holders are reused, so the badge is explicitly hidden (8, View.GONE) for non-top
            // jobs. A top job shows its own badge text or, if that is empty, the default
            // top_job_badge_text.
            if (item.isTopJob()) {
                this.topJobView.setVisibility(0);
                if (!StringUtils.isEmpty(item.getTopBadgeText())) {
                    this.topJobView.setText(item.getTopBadgeText());
                } else {
                    this.topJobView.setText(R.string.top_job_badge_text);
                }
            } else {
                this.topJobView.setVisibility(8);
            }
        }

        @Override
        public void onClick(View view) {
            super.onClick(view);
            // Uses the item stored by the last bind, so the event refers to the row that was
            // tapped.
            JobListAdapter.this.getLoader().post(new JobListItemClickedEvent(this.item));
        }
    }
}
