package de.zendefen.app.model.favorites;

import de.zendefen.app.model.contracts.Matchable;
import de.zendefen.app.model.profiles.ProfileBaseItem;
import de.zendefen.app.util.StringUtils;

/**
 * A profile saved as favourite (stored as JSON by FavoritesStore), with the line shown under its
 * title.
 */
public class FavoriteItem implements Matchable {

    private ProfileBaseItem baseItem;

    private String subTitle;

    public FavoriteItem(ProfileBaseItem baseItem, String subTitle) {
        this.baseItem = baseItem;
        this.subTitle = subTitle;
    }

    public ProfileBaseItem getBaseItem() {
        return baseItem;
    }

    public String getSubTitle() {
        return subTitle;
    }

    /**
     * Matches the profile (title or city) or the subtitle.
     */
    @Override
    public boolean matches(String searchTerm) {
        return baseItem.matches(searchTerm) || StringUtils.contains(subTitle, searchTerm);
    }
}
