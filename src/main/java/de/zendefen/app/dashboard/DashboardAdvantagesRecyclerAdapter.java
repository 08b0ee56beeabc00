/*
 * Shows advantage entries as cards with title, description, image and, once a location is known, a
 * distance label. Setting a location sorts the items nearest first and redraws every row. A tap on
 * a card posts an ItemClickEvent carrying the bound entry on the bus passed in as loader.
 */
package de.zendefen.app.dashboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import de.zendefen.app.dashboard.event.ItemClickEvent;
import de.zendefen.app.model.contracts.DashboardInformation;
import de.zendefen.app.model.contracts.LocationContract;
import de.zendefen.app.model.dashboard.AdvantageInformation;
import de.zendefen.app.ui.recycler.BaseListAdapter;
import de.zendefen.app.util.StringUtils;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public class DashboardAdvantagesRecyclerAdapter extends BaseListAdapter<DashboardAdvantagesRecyclerAdapter.ViewHolder, AdvantageInformation> implements View.OnClickListener {

    private final Context context;
    /**
     * Null until updateLocation supplies one; while it is null the list keeps its order and
     * distance labels stay hidden.
     */
    private Location lastLocation;

    public DashboardAdvantagesRecyclerAdapter(Context context, com.squareup.otto.Bus loader, List<AdvantageInformation> items) {
        super(context, loader, items);

        this.context = context;
        this.context.getString(de.bds.unserbaddriburg.R.string.host);
    }

    /**
     * The thresholds treat the distance as metres and format with a German locale, so 1234 gives
     * "1,2 km", 640.4 gives "640 m", and anything above 50000 gives "> 50 km".
     */
    private String formatDistance(LocationContract entry) {

        String strdistance;
        float distance = entry.getDistanceMeter(lastLocation);
        if (distance > 50000) {
            strdistance = "> 50 km";
        } else if (distance >= 1000) {
            strdistance = String.format(Locale.GERMANY, "%.1f km", distance / 1000);
        } else {
            strdistance = String.format(Locale.GERMANY, "%.0f m", distance);
        }
        return strdistance;
    }

    /**
     * Hides the row's spinner whether loading succeeds or fails; returning false leaves Glide to
     * update the image view as usual.
     */
    private void bindImage(final ViewHolder holder, DashboardInformation information) {
        final RequestListener listener = new RequestListener<Drawable>() {

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                holder.progress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                holder.progress.setVisibility(View.GONE);
                return false;
            }
        };

        //Set image
        if (!StringUtils.isEmpty(information.getImageUrl())) {
            ImageLoader.loadImageWithListener(context, holder.iv, information.getImageUrl(), listener);
        } else {
            // With no image URL the app logo is loaded through the same listener, so the spinner
            // is still hidden.
            com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(context).load(de.bds.unserbaddriburg.R.drawable.logo);
            request.listener(listener);
            request.into(holder.iv);
        }
    }

    /**
     * Not static, so bindDistance can read the adapter's current lastLocation and its formatter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @SuppressWarnings("unused")
        @BindView(de.bds.unserbaddriburg.R.id.card)
        View card;

        @SuppressWarnings("unused")
        @BindView(de.bds.unserbaddriburg.R.id.image)
        ImageView iv;

        @SuppressWarnings("unused")
        @BindView(de.bds.unserbaddriburg.R.id.title)
        TextView txtTitle;

        @SuppressWarnings("unused")
        @BindView(de.bds.unserbaddriburg.R.id.description)
        TextView txtDescription;


        @SuppressWarnings("unused")
        @BindView(de.bds.unserbaddriburg.R.id.distance)
        TextView txtDistance;

        @SuppressWarnings("unused")
        @BindView(de.bds.unserbaddriburg.R.id.progress)
        ProgressBar progress;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindDistance(AdvantageInformation entry) {

            // Without a location the label is removed from the layout rather than left blank.
            if (lastLocation != null) {

                String strdistance = formatDistance(entry);

                txtDistance.setText(strdistance);
                txtDistance.setVisibility(View.VISIBLE);
            } else {
                txtDistance.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sorts the list returned by getItems in place with DistanceComparator; with no location
     * nothing is reordered.
     */
    private void sortByDistance() {
        if (lastLocation != null) {
            Collections.sort(getItems(), new DistanceComparator(this.lastLocation));
        }
    }

    @Override
    public void onClick(View v) {
        // The card's tag holds the entry set during binding, so one listener serves every row.
        AdvantageInformation entry = (AdvantageInformation) v.getTag();
        getLoader().post(new ItemClickEvent(entry));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        AdvantageInformation data = getItem(position);

        //Bind title and text
        holder.txtDescription.setText(data.getDescription());
        holder.txtTitle.setText(data.getTitle());
        // Distance is bound again on every bind because a recycled holder may still show the label
        // state of an earlier row.
        holder.bindDistance(data);

        //Bind listener and tag
        holder.card.setOnClickListener(this);
        holder.card.setTag(data);

        bindImage(holder, data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = getInflater().inflate(de.bds.unserbaddriburg.R.layout.dashboard_advantage_item, parent, false);

        return new ViewHolder(view);
    }

    public void updateLocation(Location lastKnownLocation) {
        this.lastLocation = lastKnownLocation;
        // Sorting comes before notifyDataSetChanged so every row rebinds in the new order with
        // fresh distances.
        sortByDistance();

        notifyDataSetChanged();
    }
}
