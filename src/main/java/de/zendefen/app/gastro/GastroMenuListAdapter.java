/*
 * Binds the lunch menu of a gastro place into display-only rows. Each bind sets all four text
 * views from the GastroMenuItem at that position. No listeners are set and nothing is posted to
 * the bus, even though a bus is passed to the base adapter.
 */
package de.zendefen.app.gastro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Bus;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.model.events.GastroMenuItem;
import de.zendefen.app.ui.recycler.BaseListAdapter;

import java.util.List;

/**
 * Rows of the lunch menu (gastro_menu_list_item): day, dish, price and description.
 */
public class GastroMenuListAdapter extends BaseListAdapter<GastroMenuListAdapter.ViewHolder, GastroMenuItem> {

    public GastroMenuListAdapter(Context context, Bus bus, List<GastroMenuItem> items) {
        super(context, bus, items);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.gastro_menu_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every field is written on every bind, so a recycled row shows nothing from the dish it
        // showed before.
        GastroMenuItem item = getItem(position);
        // The date comes already formatted from the item, so the adapter does no date handling.
        holder.txtDate.setText(item.getMenuDateFormatted());
        holder.txtTitle.setText(item.getName());
        holder.txtPrice.setText(item.getPrice());
        holder.txtDescription.setText(item.getDescription());
    }

    /**
     * A static holder, since rows need nothing from the adapter once their views are looked up.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtDate;
        final TextView txtTitle;
        final TextView txtPrice;
        final TextView txtDescription;

        ViewHolder(View itemView) {
            super(itemView);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtPrice = itemView.findViewById(R.id.txtPrice);
            txtDescription = itemView.findViewById(R.id.txtDescription);
        }
    }
}
