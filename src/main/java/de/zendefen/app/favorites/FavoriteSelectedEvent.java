/*
 * Bus event posted when a favorites row is tapped. It carries that FavoriteItem to the activity,
 * which opens the item's details.
 */
package de.zendefen.app.favorites;

import de.zendefen.app.model.favorites.FavoriteItem;

public class FavoriteSelectedEvent {
    private final FavoriteItem item;

    public FavoriteSelectedEvent(final FavoriteItem item) {
        this.item = item;
    }

    public FavoriteItem getItem() {
        return item;
    }
}
