/*
 * Shows sponsor images. A tap on a row opens the sponsor's website when the item has a non-empty
 * URL. Each holder creates its own click listener once, in its constructor, and that listener
 * reads whichever item the latest bind stored. No event is posted on the bus for sponsor taps.
 */
package de.zendefen.app.dashboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ProgressBarRequestListener;
import de.zendefen.app.model.dashboard.SimpleDashboardUrlInformation;
import de.zendefen.app.navigation.NavigationHelper;
import de.zendefen.app.ui.recycler.BaseListAdapter;
import de.zendefen.app.util.StringUtils;

import java.util.List;

public class DashboardSponsorsRecyclerAdapter extends BaseListAdapter<DashboardSponsorsRecyclerAdapter.ViewHolder, SimpleDashboardUrlInformation> {

    public DashboardSponsorsRecyclerAdapter(Context context, com.squareup.otto.Bus bus, List<SimpleDashboardUrlInformation> items) {
        super(context, bus, items);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.dashboard_sponsors_item, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image) ImageView iv;
        @BindView(R.id.progress) ProgressBar progressBar;

        /**
         * Replaced on every bind and read by the click listener, so a reused row opens the URL of
         * the sponsor it currently shows.
         */
        private SimpleDashboardUrlInformation information;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The whole row is clickable, not a dedicated click area.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty URL makes the tap do nothing.
                    if (!StringUtils.isEmpty(information.getUrl())) {
                        NavigationHelper.openWebsite(getContext(), information.getUrl());
                    }
                }
            });
        }

        /**
         * Only the image is shown; the URL is kept for the click handler.
         */
        public void bind(SimpleDashboardUrlInformation item) {
            information = item;
            ImageLoader.loadImageWithListener(getContext(), iv, item.getImageUrl(), new ProgressBarRequestListener<>(progressBar));
        }
    }
}
