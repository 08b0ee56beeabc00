/*
 * RecyclerView adapter listing parking lots. The constructor writes two resource colours into the
 * static ParkingColors, which each holder reads while binding. Each holder binds one lot: title,
 * capacity, free count, street, a navigation button, a distance when the user location is known,
 * and a status-coloured count button. setUserLocation only changes the location used by later
 * binds.
 */
package de.zendefen.app.parking;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.location.Location;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ViewIds;
import de.zendefen.app.exceptions.DataException;
import de.zendefen.app.model.parking.ParkingLot;
import de.zendefen.app.navigation.NavigationHelper;
import de.zendefen.app.ui.recycler.BaseListAdapter;
import de.zendefen.app.ui.widget.CustomFontTextView;
import de.zendefen.app.util.DistanceFormatter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ParkingLotAdapter extends BaseListAdapter<ParkingLotAdapter.ParkingLotViewHolder, ParkingLot> {

    /**
     * Null until setUserLocation is called; while it is null, every bound row hides its distance.
     */
    private Location userLocation;

    /**
     * Keeps the lot from the latest bind so the navigation click handler reads it through itemOf
     * when it is clicked.
     */
    public final static class ParkingLotViewHolder extends RecyclerView.ViewHolder {

        private ParkingLot item;

        public ParkingLotViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * @param item                  the parking lot to display
         * @param currentUserLocation   the current location of the user
         */
        public void bind(ParkingLot item, Location currentUserLocation) {
            // Stored before the listener is set, so a click always navigates to the lot bound
            // last.
            this.item = item;
            ((TextView) itemView.findViewById(ViewIds.txtTitle)).setText(item.getTitle());
            ((CustomFontTextView) itemView.findViewById(ViewIds.txtCountTotal)).setText(String.format("%s Parkplätze insgesamt",
                    new Object[]{item.getCapacity()}));
            ((AppCompatButton) itemView.findViewById(ViewIds.txtCountCurrent)).setText(String.format("%d freie Plätze",
                    new Object[]{item.getCurrentFree()}));
            ((TextView) itemView.findViewById(ViewIds.txtAddress)).setText(item.getLocation() != null ? item.getLocation().getStreet() : null);

            ((AppCompatButton) itemView.findViewById(ViewIds.btnNavigation)).setEnabled(item.getLocation() != null);
            ((AppCompatButton) itemView.findViewById(ViewIds.btnNavigation)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The location is checked again at click time, even though the button is
                    // disabled when bind finds no location.
                    if (ParkingLotViewHolder.itemOf(ParkingLotViewHolder.this).getLocation() != null) try {
                        NavigationHelper.startNavigation(itemView.getContext(),
                                ParkingLotViewHolder.itemOf(ParkingLotViewHolder.this).getLocation().getLat(),
                                ParkingLotViewHolder.itemOf(ParkingLotViewHolder.this).getLocation().getLon(),
                                ParkingLotViewHolder.itemOf(ParkingLotViewHolder.this).getLocation().getStreet());
                    } catch (DataException e) {
                        Snackbar.make(view, R.string.err_navigation_not_available, Snackbar.LENGTH_LONG).show();
                    }
                }
            });

            // The distance is shown only when a user location is known; otherwise it is set to
            // GONE so the row takes no space for it.
            if (currentUserLocation != null) {
                Spannable distance = DistanceFormatter.formatDistance(item.getDistanceMeter(currentUserLocation));
                ((TextView) itemView.findViewById(ViewIds.txtDistance)).setText(distance);
                ((TextView) itemView.findViewById(ViewIds.txtDistance)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) itemView.findViewById(ViewIds.txtDistance)).setVisibility(View.GONE);
            }

            // NearClosed and Open tint the count button with the available colour and keep the
            // "freie Plätze" text. Every other status tints it with the full colour and replaces
            // that text with "BESETZT".
            switch (item.getCalcstatus()) {
                default:
                    ((AppCompatButton) itemView.findViewById(ViewIds.txtCountCurrent))
                            .getBackground().setColorFilter(new PorterDuffColorFilter(ParkingColors.getFullColor(), PorterDuff.Mode.SRC_ATOP));
                    ((AppCompatButton) itemView.findViewById(ViewIds.txtCountCurrent)).setText("BESETZT");
                    break;
                case NearClosed:
                case Open:
                    ((AppCompatButton) itemView.findViewById(ViewIds.txtCountCurrent)).getBackground().setColorFilter(
                            new PorterDuffColorFilter(ParkingColors.getAvailableColor(), PorterDuff.Mode.SRC_ATOP));
                    break;
            }
        }

        /**
         * Reports through Intrinsics.throwUninitializedPropertyAccessException when item is null, that is, before bind has run.
         */
        public static ParkingLot itemOf(ParkingLotViewHolder holder) {
            ParkingLot item = holder.item;

            if (item == null) {
                Intrinsics.throwUninitializedPropertyAccessException("item");
            }
            return item;
        }
    }

    /**
     * The colours are read from resources on every construction and overwrite the shared values
     * used by all holders.
     */
    public ParkingLotAdapter(Context ctx, com.squareup.otto.Bus bus, List<ParkingLot> items) {
        super(ctx, bus, items);

        ParkingColors.setDenyColor(ctx.getResources().getColor(R.color.deny_red));
        ParkingColors.setAcceptColor(ctx.getResources().getColor(R.color.accept_green));
    }

    @Override
    public void onBindViewHolder(ParkingLotViewHolder holder, int position) {

        //noinspection ConstantConditions
        holder.bind(getItems().get(position), this.userLocation);
    }

    @Override
    public ParkingLotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With attachToRoot set to false, the parent's layout parameters still apply, while
        // RecyclerView attaches the view itself.
        View view = getInflater().inflate(R.layout.parkinglot_listitem, parent, false);

        return new ParkingLotViewHolder(view);
    }

    public final void setUserLocation(Location location) {
        this.userLocation = location;
    }
}
