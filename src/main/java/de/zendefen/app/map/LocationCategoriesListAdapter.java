/*
 * Lists location categories as toggleable rows and tracks which ones are selected. The constructor
 * copies the category collection and any preselection into its own lists; each ViewHolder draws
 * its category with a colour-tinted icon and marks the row selected when the category is in the
 * selection list. A tap toggles the row's category in that list and rebinds the row, and
 * getSelected hands out that same live list. onSelectionChanged is an empty hook that subclasses
 * override, called from a tap only when notifyOnSelect is false.
 */
package de.zendefen.app.map;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.model.LocationType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class LocationCategoriesListAdapter extends RecyclerView.Adapter<LocationCategoriesListAdapter.ViewHolder> {

    private static final String TAG = LocationCategoriesListAdapter.class.getSimpleName();
    private final Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty so that a null preselection in the constructor still leaves a usable list.
     */
    private List<LocationType> selected = new ArrayList<>();
    private List<LocationType> categories;
    private boolean notifyOnSelect = true;


    public LocationCategoriesListAdapter(Context context, Collection<LocationType> categories, Collection<LocationType> preselected) {

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Copying keeps later changes to the caller's collection out of the adapter; a null
        // collection makes this constructor throw NullPointerException.
        this.categories = new ArrayList<>(categories);

        if (preselected != null) {
            Log.d(TAG, "LocationCategoriesListAdapter with +" + preselected.size() + " preselections");
            this.selected = new ArrayList<>(preselected);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.sort_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(categories.get(position));
    }

    public List<LocationType> getSelected() {
        // Returns the live list rather than a copy, so the caller sees later taps and any change
        // it makes alters the selection.
        return selected;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtTitle)
        TextView text;

        @BindView(R.id.icon)
        ImageView icon;

        private LocationType type;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            icon.setVisibility(View.VISIBLE);
        }

        public void bind(LocationType locationType) {
            type = locationType;
            text.setText(context.getString(locationType.stringResId));

            icon.setImageResource(locationType.iconRes);
            // SRC_ATOP paints the category colour only over the icon's opaque pixels, so the icon
            // keeps its shape.
            icon.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(locationType.colorResId), PorterDuff.Mode.SRC_ATOP));

            // The selected state is set on every bind because holders are recycled: a row that
            // last showed a selected category would otherwise keep looking selected.
            itemView.setSelected(selected.contains(locationType));
        }

        @OnClick(R.id.clickArea)
        public void onClick(View view) {

            // Example: with selection [A], tapping A's row leaves [] and tapping B's row gives [A,
            // B].
            if (type == null) {
                // a row without a type clears the selection
                selected.clear();

            } else if (selected.contains(type))
                selected.remove(type);
            else
                selected.add(type);

            // Rebinding the row runs bind again, which refreshes its selected state from the
            // updated list.
            notifyItemChanged(getAdapterPosition());

            if (!notifyOnSelect) {
                onSelectionChanged(selected);
            }
        }
    }

    public void onSelectionChanged(List<LocationType> selected) {

    }
}
