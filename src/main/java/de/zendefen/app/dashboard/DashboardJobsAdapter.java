/*
 * Lists job entries on the dashboard as rows that use the shared image-and-text holder, plus a
 * badge marking top jobs. Binding a row first lets the holder fill its text and badge, then starts
 * the image request with a listener tied to the row's progress view. A tap on a row posts an
 * ItemClickEvent carrying that row's item through the adapter's getLoader(). The badge state is
 * rewritten on every bind, so a reused holder never keeps the previous item's badge.
 */
package de.zendefen.app.dashboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ProgressBarRequestListener;
import de.zendefen.app.dashboard.event.ItemClickEvent;
import de.zendefen.app.model.dashboard.JobDashboardInformation;
import de.zendefen.app.ui.listview.ImageTextViewHolder;
import de.zendefen.app.ui.recycler.BaseListAdapter;
import de.zendefen.app.util.StringUtils;

import java.util.List;

public class DashboardJobsAdapter extends BaseListAdapter<ImageTextViewHolder<JobDashboardInformation>, JobDashboardInformation> {

    public DashboardJobsAdapter(Context context, com.squareup.otto.Bus bus, List<JobDashboardInformation> items) {
        super(context, bus, items);
    }

    @Override
    public void onBindViewHolder(final ImageTextViewHolder<JobDashboardInformation> holder, int position) {
        JobDashboardInformation data = getItem(position);
        holder.bindItem(data);

        // The Glide request finishes asynchronously, so text and badge are already set even if the
        // image is slow or fails.
        ImageLoader.loadImageWithListener(getContext(), holder.iv, data.getImageUrl(), new ProgressBarRequestListener<>(holder.getProgress()));
    }

    @Override
    public ImageTextViewHolder<JobDashboardInformation> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent only for its layout parameters (attachToRoot false),
        // because RecyclerView attaches the view itself.
        return new ViewHolder(getInflater().inflate(R.layout.dashboard_jobs_item, parent, false)) {
        };
    }

    class ViewHolder extends ImageTextViewHolder<JobDashboardInformation> {
        @BindView(R.id.topJob)
        TextView topJobView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onItemClick(JobDashboardInformation data) {
            // Goes through the outer adapter instance, so all rows post to the same getLoader()
            // target.
            DashboardJobsAdapter.this.getLoader().post(new ItemClickEvent(data));
        }

        @Override
        public void bindItem(JobDashboardInformation item) {
            super.bindItem(item);

            // Three cases: a top job with badge text shows that text, a top job with empty badge
            // text shows the default top_job_badge_text string, and any other job hides the badge
            // with GONE so it takes no space.
            if (item.isTopJob()) {
                topJobView.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(item.getTopBadgeText())) {
                    topJobView.setText(item.getTopBadgeText());
                } else {
                    topJobView.setText(R.string.top_job_badge_text);
                }
            } else {
                topJobView.setVisibility(View.GONE);
            }
        }
    }
}
