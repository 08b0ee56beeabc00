package de.zendefen.app.model.keywords;

import de.zendefen.app.model.contracts.Matchable;
import de.zendefen.app.util.StringUtils;

/**
 * One entry of the search list (/api/base/search/entitytitlelist): the title of an entity, its
 * uid and its type.
 */
public class KeywordsItem implements Matchable {

    private String title;
    private String uid;
    private KeywordsItemType type;

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public KeywordsItemType getType() {
        return type;
    }

    /**
     * True when the title contains the search term, ignoring case and accents.
     */
    @Override
    public boolean matches(String searchTerm) {
        return StringUtils.matches(title, searchTerm);
    }
}
