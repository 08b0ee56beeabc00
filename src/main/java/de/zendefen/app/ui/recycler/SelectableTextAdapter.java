/*
 * Adapter for titled items that shows each one in a sort_category row and marks at most one row as
 * selected. The selection is tracked by adapter position, with -1 meaning none. A row click first
 * calls the subclass's onItemClick, then rebinds the old and new rows so that onBindViewHolder
 * moves the selected state.
 */
package de.zendefen.app.ui.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.dal.BaseDataObjectWithTitle;

import java.util.List;

public abstract class SelectableTextAdapter<S extends RecyclerView.ViewHolder, T extends BaseDataObjectWithTitle> extends BaseListAdapter<SimpleTextViewHolder<T>, T> {
	private int selectedPosition = -1;


	public SelectableTextAdapter(Context context, @Nullable com.squareup.otto.Bus loader, List<T> items) {
		super(context, loader, items);
	}

	public void clearSelection() {
		final int selectedItem = selectedPosition;
		selectedPosition = -1;
		notifyItemChanged(selectedItem);
	}

	protected abstract void onItemClick(T item);

	@Override
	public void onBindViewHolder(@NonNull SimpleTextViewHolder<T> holder, int position) {
		holder.bind(getItem(position));
		holder.itemView.setSelected(position == selectedPosition);
	}

	@Override
	public SimpleTextViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new SimpleTextViewHolder<T>(getInflater().inflate(R.layout.sort_category, parent, false)) {
			@Override
			public void onClick(View v) {
				super.onClick(v);
				SelectableTextAdapter.this.onItemClick(item);
				// Rebinding the previous row before selectedPosition changes clears its highlight;
				// setSelected(true) shows the new one at once, ahead of its own rebind.
				notifyItemChanged(selectedPosition);
				selectedPosition = getAdapterPosition();
				itemView.setSelected(true);
				notifyItemChanged(selectedPosition);
			}
		};
	}
}
