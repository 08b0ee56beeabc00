/*
 * Binds titled items to simple text rows and forwards row taps to the listener given at
 * construction. BaseListAdapter holds the items and also receives the context and the event bus.
 * Each holder keeps the item last bound to it and reports that item when its row is clicked.
 */
package de.zendefen.app.garbage.alarmsettings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ViewIds;
import de.zendefen.app.bus.BusProvider;
import de.zendefen.app.dal.BaseDataObjectWithTitle;
import de.zendefen.app.ui.recycler.BaseListAdapter;

import java.util.List;

public final class SelectableItemAdapter
        extends BaseListAdapter<SelectableItemAdapter.ItemViewHolder, BaseDataObjectWithTitle> {
    private final BaseListAdapter.ItemClickListener<BaseDataObjectWithTitle> listener2;

    public SelectableItemAdapter(Context ctx, List<? extends BaseDataObjectWithTitle> items,
            BaseListAdapter.ItemClickListener<BaseDataObjectWithTitle> listener) {
        // The double cast lets a list of a subtype, such as regions or streets, be stored as a
        // list of the base element type.
        super(ctx, BusProvider.getBus(), (List<BaseDataObjectWithTitle>) (List<?>) items);
        this.listener2 = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.simple_list_item, parent, false);
        // Each holder gets its click listener once, at creation; a recycled holder reports
        // whichever item bind stored last.
        return new ItemViewHolder(view, listener2);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        BaseDataObjectWithTitle item = getItem(position);
        holder.bind(item);
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        private BaseDataObjectWithTitle item;

        public ItemViewHolder(View itemView, final BaseListAdapter.ItemClickListener<BaseDataObjectWithTitle> listener) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // item is null until bind has run for this holder.
                    listener.onItemClick(item);
                }
            });
        }

        public final void bind(BaseDataObjectWithTitle item) {
            this.item = item;

            // The row layout has to contain a txtTitle view that is an AppCompatTextView, or this
            // cast throws.
            TextView txtTitle = (AppCompatTextView) itemView.findViewById(ViewIds.txtTitle);
            txtTitle.setText(item.getTitle());
        }
    }
}
