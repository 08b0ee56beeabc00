/*
 * Swipe handler for the favorites list that deletes a swiped favorite at once and offers an undo.
 * It removes the row from the adapter and the entry from the store, refreshes the empty state, and
 * then shows a snackbar for five seconds. The snackbar's undo action reads the last swiped item
 * and position from this callback's public fields.
 */
package de.zendefen.app.favorites;

import android.graphics.Color;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.model.favorites.FavoriteItem;
import de.zendefen.app.navigation.MessageFormatter;

class SwipeToRemoveCallback extends ItemTouchHelper.SimpleCallback {
    public FavoriteItem swipedItem;
    public int swipedPosition;
    final FavoritesFragment fragment;

    SwipeToRemoveCallback(FavoritesFragment fragment, final int dragDirs, final int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.fragment = fragment;
    }

    @Override
    public boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final RecyclerView.ViewHolder target) {
        // Returning false rejects moves; dragging is also disabled by the zero drag flags.
        return false;
    }

    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
        FavoritesListAdapter adapter = ((FavoritesListAdapter) fragment.getRecyclerView().getAdapter());
        // Captured before the row is removed, so an undo can reinsert the item at the same index.
        swipedPosition = viewHolder.getAdapterPosition();
        swipedItem = adapter.getItem(swipedPosition);
        adapter.removeItem(viewHolder.getAdapterPosition());

        fragment.store.remove2(swipedItem.getBaseItem().getUid());
        fragment.updateEmptyState();
        Snackbar.make(fragment.getRootView(), MessageFormatter.build(fragment.getActivity(), fragment.getString(R.string.profile_removed_from_favs)), 5000)
                .setActionTextColor(Color.WHITE)
                .setAction(R.string.reverse, new UndoClickListener(this, adapter)).show();
    }
}
