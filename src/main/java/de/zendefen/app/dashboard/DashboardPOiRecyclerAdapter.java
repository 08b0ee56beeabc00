/*
 * Each row shows a point-of-interest title and image from the dashboard_profile_item layout. The
 * holder keeps the item it was last bound to, and its click handler passes that item's uid to
 * NavigationHelper. Click wiring comes from the @OnClick binding rather than from a listener set
 * in the adapter. onClick depends on bind having run first, because information is set only there.
 */
package de.zendefen.app.dashboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ProgressBarRequestListener;
import de.zendefen.app.bus.BusProvider;
import de.zendefen.app.model.dashboard.POIDashboardInformation;
import de.zendefen.app.navigation.NavigationHelper;
import de.zendefen.app.ui.recycler.BaseListAdapter;

import java.util.List;

/**
 * Points-of-interest list; always uses the shared bus, and a tap opens the POI details directly
 * instead of posting an event.
 */
class DashboardPOiRecyclerAdapter extends BaseListAdapter<DashboardPOiRecyclerAdapter.ViewHolder, POIDashboardInformation> {

    public DashboardPOiRecyclerAdapter(Context context, List<POIDashboardInformation> items) {
        super(context, BusProvider.getBus(), items);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.dashboard_profile_item, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text) TextView txtTitle;
        @BindView(R.id.image) ImageView image;
        @BindView(R.id.progress) ProgressBar progressBar;

        /**
         * Null until the first bind and replaced on each rebind; it is the item a tap navigates
         * to.
         */
        private POIDashboardInformation information;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(POIDashboardInformation item) {
            information = item;

            // The title is read from the public field, not through a getter.
            txtTitle.setText(item.title);
            // Loads with the progress listener even when the URL is empty; in that case
            // ImageLoader loads the placeholder drawable and still notifies the listener.
            ImageLoader.loadImageWithListener(getContext(), image, item.getImageUrl(), new ProgressBarRequestListener<>(progressBar));
        }

        /**
         * The generated binding wires this handler with debouncing, so rapid double taps open the
         * details once.
         */
        @OnClick(R.id.clickArea)
        public void onClick(View view) {
            NavigationHelper.openPoiDetails(getContext(), information.getUid());
        }
    }
}
