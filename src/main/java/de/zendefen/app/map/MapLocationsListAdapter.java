/*
 * Shows a list of locations in a RecyclerView and passes every row the latest user location when
 * it is bound. A tap on a row runs the holder's own click handling, then posts a
 * LocationSelectedEvent with that row's location on the Otto bus given as loader. The row layout
 * is fixed at construction, while updateUserLocation and sortByTitle change shared state and then
 * rebind every row.
 */
package de.zendefen.app.map;

import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.map.comparators.LocationDistanceComparator;
import de.zendefen.app.map.events.LocationSelectedEvent;
import de.zendefen.app.model.BaseLocation;
import de.zendefen.app.poi.BaseLocationViewHolder;
import de.zendefen.app.ui.recycler.BaseListAdapter;

import java.util.Collections;
import java.util.List;

public class MapLocationsListAdapter<L extends BaseLocation> extends BaseListAdapter<BaseLocationViewHolder<L>,L> {

    private Location userLocation;
    private boolean selectable;
    private boolean enabled=true;
    /**
     * Default row layout; the four-argument constructor replaces it.
     */
    private int layoutRes=R.layout.location_list_item;

    public MapLocationsListAdapter(Context context, com.squareup.otto.Bus loader, List<L> pointsOfInterest) {
        super(context, loader, pointsOfInterest);
    }

    public MapLocationsListAdapter(Context context, com.squareup.otto.Bus loader, List<L> pointsOfInterest, int layoutRes) {
        super(context, loader, pointsOfInterest);
        this.layoutRes=layoutRes;
    }

    @Override
    public void onBindViewHolder(BaseLocationViewHolder<L> holder, int position) {
        // userLocation is still null here until updateUserLocation has been called once.
        holder.bind(getItem(position), this.userLocation);
    }

    @Override
    public BaseLocationViewHolder<L> onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseLocationViewHolder<L> RSVP;
        View v = getInflater().inflate(layoutRes, parent, false);
        // Only the bottom-sheet layout gets a fixed size: width is the parent width divided by 1.3
        // and rounded, so 1040 px gives 800 px, and height equals the parent's.
        if (layoutRes == R.layout.maps_bottomsheet_list_item) {
            ViewGroup.LayoutParams layoutParams = new RecyclerView.LayoutParams((int) Math.round((double) parent.getWidth() / 1.3), parent.getHeight());
            v.setLayoutParams(layoutParams);
        }
        // enabled is passed as true, since nothing in this class changes it.
        RSVP= new BaseLocationViewHolder<L>(v, enabled) {
            @Override
            public void bind(L location, Location userLocation) {
                super.bind(location, userLocation);
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                // Posted after super.onClick, so the holder's own handling runs first.
                MapLocationsListAdapter.this.getLoader().post(new LocationSelectedEvent(getLocation()));
            }
        };
        return RSVP;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void sortByTitle(Location location) {
        // Sorts the item list in place with a LocationDistanceComparator built from the given
        // location, then rebinds all rows to show the new order.
        Collections.sort(getItems(), new LocationDistanceComparator(location));
        notifyDataSetChanged();
    }

    public void updateUserLocation(Location location) {
        Log.d("MapLocationsListAdapter", "updateUserLocation "+location);
        // Stored for later binds; notifyDataSetChanged makes rows already on screen rebind with
        // it.
        this.userLocation = location;
        notifyDataSetChanged();
    }



}
