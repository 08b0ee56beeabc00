/*
 * Snackbar undo action that writes the last swiped favorite back to the store and reinserts it at
 * its old adapter position.
 */
package de.zendefen.app.favorites;

import android.view.View;

class UndoClickListener implements View.OnClickListener {
    final SwipeToRemoveCallback callback;
    final FavoritesListAdapter adapter;


    UndoClickListener(final SwipeToRemoveCallback callback, FavoritesListAdapter adapter) {
        this.callback = callback;
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        callback.fragment.store.save(callback.swipedItem);
        adapter.insertItem(callback.swipedItem, callback.swipedPosition);
        // Refreshing afterwards lets the empty state reflect the restored row.
        callback.fragment.updateEmptyState();
    }
}
