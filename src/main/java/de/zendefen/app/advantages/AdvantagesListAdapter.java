/*
 * Adapter that shows Advantage items and, once a Location is known, sorts them by distance and
 * shows a distance label; clicks become AdvantageClickEvent objects.
 */
package de.zendefen.app.advantages;

import android.content.Context;
import android.location.Location;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.advantages.list.AdvantageClickEvent;
import de.zendefen.app.model.profiles.Advantage;
import de.zendefen.app.ui.recycler.BaseListAdapter;
import de.zendefen.app.util.DistanceFormatter;
import de.zendefen.app.util.Logger;

import java.util.Collections;
import java.util.List;

public class AdvantagesListAdapter extends BaseListAdapter<AdvantagesListAdapter.ViewHolder, Advantage> {
    static {
        String tag = AdvantagesListAdapter.class.getSimpleName();
        Logger.companion.truncateTag(tag);
    }

    /**
     * Null until setLocation gets a fix; while it is null, the items keep their given order and no
     * distance text is set.
     */
    private Location location;

    AdvantagesListAdapter(Context context,
                          com.squareup.otto.Bus bus,
                          List<Advantage> initialItems) {
        super(context, bus, initialItems);
    }

    private Spannable formatDistance(Advantage advantage) {
        // Takes the distance from getDistanceMeter for the current location and turns it into
        // display text with DistanceFormatter; callers only reach this with a non-null location.
        return DistanceFormatter.format(advantage.getDistanceMeter(this.location));
    }

    private void sortByDistance() {
        if (this.location != null) {
            // Sorts the list from getItems in place with DistanceComparator; it does not notify
            // the adapter, so callers must refresh the rows.
            Collections.sort(this.getItems(), new DistanceComparator(this.location));
        }
    }

    @Override
    public void onBindViewHolder(AdvantagesListAdapter.ViewHolder holder, int position) {
        Advantage advantage = this.getItem(position);
        holder.bind(advantage);
    }

    @Override
    public AdvantagesListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.getInflater().inflate(R.layout.advantage_list_item, parent, false);
        return new AdvantagesListAdapter.ViewHolder(view);
    }

    /**
     * Storing a null location skips sorting; the fragment calls notifyDataSetChanged after each
     * fix.
     */
    public void setLocation(Location location) {

        this.location = location;
        this.sortByDistance();
    }

    /**
     * An inner class, so bind reads the adapter's current location and onClick reaches getLoader.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtTitle)
        TextView txtTitle;
        @BindView(R.id.txtSubtitle)
        TextView subtitle;
        @BindView(R.id.imageView)
        ImageView iv;
        @BindView(R.id.txtDistance)
        TextView txtDistance;
        /**
         * Set on every bind, so a recycled holder reports the item it shows now.
         */
        private Advantage advantage;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the @BindView fields and the click handler through
            // AdvantagesListAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }

        public void bind(Advantage item) {
            this.advantage = item;
            this.subtitle.setText(item.getTitle());
            this.txtTitle.setText(item.getDescription());
            if (location != null) {
                Spannable distance = formatDistance(item);
                this.txtDistance.setText(distance);
            }
        }

        @OnClick({R.id.clickArea})
        public void onClick(View view) {
            getLoader().post(new AdvantageClickEvent(this.advantage));
        }
    }
}
